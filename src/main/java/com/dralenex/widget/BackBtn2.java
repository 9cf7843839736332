/*
 * Builds an image tile like BackBtn but without the bottom underline: a FrameLayout with the
 * blue-light background holding one centered image, which setImageResource and setImageBitmap
 * replace.
 */
package com.dralenex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dralenex.dralenex.R;

public class BackBtn2 extends FrameLayout {

    private ImageView mBtnImg;

    public BackBtn2(Context context) {
        super(context);
        inLayout();
    }

    private void inLayout() {
        this.setBackgroundResource(R.drawable.dialog_holo_blue_light);
        FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.FILL_PARENT);
        relativeParams.gravity = Gravity.CENTER;

        mBtnImg = new ImageView(getContext());
        // CENTER_INSIDE shrinks larger images to fit and leaves smaller ones at their own size,
        // centered.
        mBtnImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        addView(mBtnImg, relativeParams);
    }

    /**
     * Passes the values unchanged to the framework's setPadding.
     */
    public void setMyPadding(int left, int top, int right, int bottom) {
        setPadding(left,top,right,bottom);
    }

    public void setImageResource(int resId) {
        mBtnImg.setImageResource(resId);
    }

    public void setImageBitmap (Bitmap bitmap) {
        mBtnImg.setImageBitmap(bitmap);
    }
}
