/*
 * Horizontal, centered bar showing a small indeterminate spinner drawn with
 * R.drawable.progressbar, followed by a single-line gray label that starts as "Loading...". The
 * public methods forward to the label or spinner, and setBackgroundResource2 simply calls
 * setBackgroundResource. Only the Context constructor exists, so the view is built in code rather
 * than inflated from XML.
 */
package com.dralenex.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnorix.apputils.AppUtils;
import com.dralenex.dralenex.R;

public class MProgressBar extends LinearLayout {
	private TextView mTxtMsg;
	private ProgressBar mProgressBar;

	public MProgressBar(Context context) {
		super(context);
		initBar(context);
	}

	private void initBar(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams linearParams;
		// ProgressBar
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Both children keep weight 0, so they stay at their wrapped sizes and the pair sits
		// centered by the parent gravity.
		linearParams.weight = 0.0f;
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		mProgressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleSmall);
		mProgressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progressbar));
		addView(mProgressBar, linearParams);
		// TextView
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		linearParams.weight = 0.0f;
		linearParams.leftMargin = AppUtils.pxToDpi720P(14);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		mTxtMsg = new TextView(context);
		mTxtMsg.setText("Loading...");
		mTxtMsg.setTextColor(0xff959595);
		mTxtMsg.setSingleLine();
		mTxtMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addView(mTxtMsg, linearParams);
	}

	public void setText(String strMsg) {
		mTxtMsg.setText(strMsg);
	}

	/**
	 * Takes a View visibility constant such as View.GONE and applies it to the spinner only; the
	 * label stays visible.
	 */
	public void setProgressBarsetVisibility(int parint) {
		mProgressBar.setVisibility(parint);
	}

	public void setText(int resId) {
		mTxtMsg.setText(resId);
	}

	public String getText() {
		return mTxtMsg.getText().toString();
	}

	public void setTextColor(int color) {
		mTxtMsg.setTextColor(color);
	}

	public void setBackgroundResource2(int resid) {
		setBackgroundResource(resid);
	}

	public void setTextSize(int unit, float size) {
		mTxtMsg.setTextSize(unit, size);
	}
}
