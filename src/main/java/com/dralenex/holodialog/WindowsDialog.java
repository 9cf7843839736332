package com.dralenex.holodialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowsDialog {

    private WindowManager mWindowManager;

    private View mView;
    private Activity activity;

    private int statusBarH;

    public WindowsDialog(Activity activity) {
        super();
        this.activity = activity;
        Rect rect = new Rect();
        Window window= activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame is used as the status bar height. If the window is
        // not yet attached when this runs, the value can be 0.
        statusBarH = rect.top;
    }

    public void showView(View view){
        mView = view;
        // Set the layout parameters of the window
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        mLayoutParams.height = statusBarH;
        // A panel over the activity's own window, a window type that every app may add.
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;

        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        mLayoutParams.format = PixelFormat.OPAQUE;

        // Anchored at the top-left edge and stretched to the full width.
        mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        mLayoutParams.x = 0;
        mLayoutParams.y = 0;
        // The activity's WindowManager, looked up on each showView call, attaches the panel to the
        // activity's window. hideView needs showView to have run first.
        mWindowManager =(WindowManager) activity.getSystemService(
                Context.WINDOW_SERVICE);
        mWindowManager.addView(mView, mLayoutParams);
    }

    public void hideView(){
        mWindowManager.removeView(mView);
    }
}
