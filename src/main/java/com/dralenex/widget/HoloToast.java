/*
 * Builds toasts whose view is a white LinearLayout holding one centered gray TextView, placed at
 * the screen center with a y offset of a quarter of AppUtils.mScreenHeigth. The makeText overloads
 * first cancel every toast kept in the static set, then build through makeTextInner and store the
 * new toast, so at most one toast from them is tracked at a time. Callers still call show() on the
 * returned toast.
 */
package com.dralenex.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnorix.apputils.AppUtils;

import java.util.HashSet;
import java.util.Iterator;

public class HoloToast {
	private static HashSet<Toast> mToastList;

	/**
	 * Toasts made by calling this directly are not added to the set, so cancelToast cannot cancel
	 * them.
	 */
	public static Toast makeTextInner(Context context,CharSequence text,
			int duration){
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundColor(0xffffffff);

		// TextView
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams.setMargins(AppUtils.pxToDpi720P(22), AppUtils.pxToDpi720P(12), AppUtils.pxToDpi720P(22), AppUtils.pxToDpi720P(12));
		TextView mTxt = new TextView(context);
		mTxt.setGravity(Gravity.CENTER);
		mTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mTxt.setTextColor(0xff6a6a6a);
		mTxt.setText(text);
		linearLayout.addView(mTxt, linearParams);

		Toast toast = new Toast(context.getApplicationContext());
		toast.setDuration(duration);
		// With a screen height of 1280 the y offset is 320.
		toast.setGravity(Gravity.CENTER, 0, AppUtils.mScreenHeigth/4);
		toast.setView(linearLayout);
		return toast;
	}

	public static Toast makeText(Context context, int resId,int duration)
			throws Resources.NotFoundException {
		cancelToast();
		Toast toast = makeTextInner(context, context.getResources().getText(resId), duration);
		getToastHash().add(toast);
		return toast;
	}

	public static Toast makeText(Context context,String str,int duration)
			throws Resources.NotFoundException {
		cancelToast();
		Toast toast = makeTextInner(context, str, duration);
		getToastHash().add(toast);
		return toast;
	}

	public static HashSet<Toast> getToastHash(){
		if (mToastList==null) {
			mToastList = new HashSet<Toast>();
		}
		return mToastList;
	}

	/**
	 * Returns true only when the set held at least one toast; the set is emptied either way.
	 */
	public static boolean cancelToast(){
		boolean hasToast = false;
		if (mToastList != null) {
			Iterator<Toast> iToast = mToastList.iterator();
			while(iToast.hasNext()){
				iToast.next().cancel();
				hasToast = true;
			}
			mToastList.clear();
			return hasToast;
		} else {
			return hasToast;
		}
	}
}
