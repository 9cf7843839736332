/*
 * Builds a tappable image tile: a FrameLayout with the blue-light background, a centered image,
 * and a thin strip along the bottom that serves as a selection underline. ActionBar toggles the
 * strip with setIndicatorVisibility and swaps images through setImageResource.
 */
package com.dralenex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralenex.dralenex.R;

public class BackBtn extends FrameLayout {

    private ImageView mBtnImg;
    private TextView mTxtIndicator;

    public BackBtn(Context context) {
        super(context);
        inLayout();
    }

    private void inLayout() {
        this.setBackgroundResource(R.drawable.dialog_holo_blue_light);
        // The image keeps its natural width, fills the height and is centered; CENTER_INSIDE
        // scales it down only when it is larger than the frame.
        FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.FILL_PARENT);
        relativeParams.gravity = Gravity.CENTER;

        mBtnImg = new ImageView(getContext());
        mBtnImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(mBtnImg, relativeParams);

        // The strip is full width, 2 raw pixels high and pinned to the bottom; it starts
        // INVISIBLE.
        relativeParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, 2);
        relativeParams.gravity = Gravity.BOTTOM;

        mTxtIndicator = new TextView(getContext());
        mTxtIndicator.setBackgroundColor(0xff707070);
        mTxtIndicator.setVisibility(View.INVISIBLE);

        addView(mTxtIndicator,relativeParams);
    }

    public void setMyPadding(int left, int top, int right, int bottom) {
        setPadding(left,top,right,bottom);
    }

    public void setIndicatorVisibility(int visibility) {
        mTxtIndicator.setVisibility(visibility);
    }

    public void setImageResource(int resId) {
        mBtnImg.setImageResource(resId);
    }

    public void setImageBitmap (Bitmap bitmap) {
        mBtnImg.setImageBitmap(bitmap);
    }
}
