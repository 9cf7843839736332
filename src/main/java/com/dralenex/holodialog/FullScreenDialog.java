/*
 * Builds a dialog whose root is a full-window frame holding one inner frame of fixed width and
 * height, taken in portrait form from the activity's display or given by the caller. The
 * constructors set mSceenW and mScreenH before initView builds both frames, since the inner
 * frame's size is read there; onCreate then installs the outer frame. Callers place children and
 * backgrounds on the inner frame only.
 */
package com.dralenex.holodialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.dralenex.dralenex.R;

public class FullScreenDialog extends Dialog {

	protected FrameLayout mContent;
	protected FrameLayout mContentPanel;
	protected int mSceenW;
	protected int mScreenH;

	@SuppressWarnings("deprecation")
	public FullScreenDialog(Activity activity) {
		super(activity, R.style.FullScreenDialog);
		initDisplayData(activity);
		initView();
	}

	/**
	 * Uses the caller's size as is, without the portrait swap done on the activity path.
	 */
	public FullScreenDialog(Context context, int width, int heigth) {
		super(context, R.style.FullScreenDialog);
		this.mSceenW = width;
		this.mScreenH = heigth;
		initView();
	}
	
	@SuppressWarnings("deprecation")
	private void initDisplayData(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mSceenW = dm.widthPixels;
		mScreenH = dm.heightPixels;
		// 竖屏状态下修正
		if (mSceenW > mScreenH) {
			mSceenW += mScreenH;
			mScreenH = mSceenW - mScreenH;
			mSceenW -= mScreenH;
		}
	}

	protected void initView() {
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mContentPanel = new FrameLayout(getContext());
		mContentPanel.setLayoutParams(frameLayoutParams);
		mContent = new FrameLayout(getContext());
		// The fixed pixel size sits inside the MATCH_PARENT outer panel, which fills the window
		// around it.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mSceenW, mScreenH);
		mContent.setLayoutParams(layoutParams);
		mContentPanel.addView(mContent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mContentPanel);
	}

	public void addView(View view, FrameLayout.LayoutParams params) {
		// Null params leave the child to the frame's default layout.
		if (params != null) {
			mContent.addView(view, params);
		} else {
			mContent.addView(view);
		}
	}

	public void setBackgroundColor(int color) {
		mContent.setBackgroundColor(color);
	}

	public void setBackgroundResource(int resId) {
		mContent.setBackgroundResource(resId);
	}

}
