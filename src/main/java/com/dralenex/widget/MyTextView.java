/*
 * Wraps one TextView centered in a FrameLayout, wrapping its width and filling the height, and
 * forwards text, color, size, single-line and ellipsize settings to it. With only a Context
 * constructor it is built in code, not inflated.
 */
package com.dralenex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MyTextView extends FrameLayout {
	private TextView mTextBtn;

	public MyTextView(Context context) {
		super(context);
		inLayout();
	}

	private void inLayout() {
		FrameLayout.LayoutParams frameParams;
		frameParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		frameParams.gravity = Gravity.CENTER;
		mTextBtn = new TextView(getContext());
		mTextBtn.setGravity(Gravity.CENTER);
		addView(mTextBtn, frameParams);
	}

	public void setText(String text) {
		mTextBtn.setText(text);
	}

	public void setText(int resText) {
		mTextBtn.setText(resText);
	}

	public void setTextColor(int color) {
		mTextBtn.setTextColor(color);
	}

	public void setTextSize(int unit, float size) {
		mTextBtn.setTextSize(unit, size);
	}

	public void setSingleLine() {
		mTextBtn.setSingleLine();
	}

	/**
	 * Ellipsizing usually needs setSingleLine or a line limit as well to take effect.
	 */
	public void setEllipsize(TextUtils.TruncateAt where) {
		mTextBtn.setEllipsize(where);
	}
}
