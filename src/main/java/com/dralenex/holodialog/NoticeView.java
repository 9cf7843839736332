/*
 * Places a caller-supplied view in its own window at the top of the screen, full width and as tall
 * as the given height, through the system WindowManager. addView has to run first, because it
 * stores the view that updateViewHeight, hideView, showView and removewView act on. Each time
 * layout params are built, the window type is picked from the API level and, below API 23, from
 * whether the overlay permission is granted.
 */
package com.dralenex.holodialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class NoticeView {

    private Context mContext;

    private WindowManager mWindowManager;

    private View mView;

    private int statusBarH;

    /**
     * statusBarH is the window height that addView uses. The WindowManager is looked up once here
     * and reused.
     */
    public NoticeView(Context mContext, int statusBarH) {
        this.statusBarH = statusBarH;
        this.mContext = mContext;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public void addView(View mView) {
        this.mView = mView;
        WindowManager.LayoutParams mLayoutParams = createLayoutParams(statusBarH);
        mWindowManager.addView(this.mView, mLayoutParams);
    }

    /**
     * The window takes no focus, so key input stays with the app's own windows. It is anchored at
     * x 0, y 0 at the top centre with FLAG_LAYOUT_IN_SCREEN.
     */
    public WindowManager.LayoutParams createLayoutParams(int viewHeigth) {
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        mLayoutParams.height = viewHeigth;
        mLayoutParams.type = getLayoutParamsTYPE();
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        mLayoutParams.format = PixelFormat.OPAQUE;
        mLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mLayoutParams.x = 0;
        mLayoutParams.y = 0;
        return mLayoutParams;
    }

    @SuppressLint("NewApi")
    private int getLayoutParamsTYPE() {
        // Below API 23, the TYPE_TOAST window type is used unless SYSTEM_ALERT_WINDOW is granted.
        // On API 23 to 25, TYPE_SYSTEM_OVERLAY is chosen whether or not the permission is
        // granted; from API 26 on, apps may only use TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT >= 26) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return Build.VERSION.SDK_INT < 23 && !doesUserHavePermission() ? WindowManager.LayoutParams.TYPE_TOAST
                : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
    }

    /**
     * Checks whether the SYSTEM_ALERT_WINDOW permission is granted.
     */
    private boolean doesUserHavePermission() {
        int result = 0;
        String permission = "android.permission.SYSTEM_ALERT_WINDOW";
        result = mContext.checkCallingOrSelfPermission(permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Rebuilds the whole params set with the new height and re-applies it. Before addView has
     * stored a view, this does nothing.
     */
    public void updateViewHeight(int higth) {
        WindowManager.LayoutParams mLayoutParams = createLayoutParams(higth);
        if (mView != null) {
            mWindowManager.updateViewLayout(mView, mLayoutParams);
        }
    }

    /**
     * Only toggles visibility, so the window stays attached, unlike with removewView.
     */
    public void hideView() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    public void showView() {
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }

    }

    public void removewView() {
        mWindowManager.removeView(mView);
    }
}
