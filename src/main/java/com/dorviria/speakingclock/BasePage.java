/*
 * Base RelativeLayout for app pages that gives each page its own SharedPreferences file, an
 * optional background HandlerThread and a small registry of pop-up views. Subclasses implement
 * loadHandleMessage, which runs on the page thread through mLoaderHandler, and uiHandleMessage,
 * which runs on the main looper through mUiHandler; both handlers stay null until initPage runs.
 * Pop views registered with addPopView are closed by outside touches, ENTER or MENU key-ups, and
 * BACK while an input method is active. A non-empty mBaseTaskID or a true isPageBuzy makes the
 * page swallow touches and back presses.
 */
package com.dorviria.speakingclock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnorix.apputils.AppUtils;
import com.telnorix.apputils.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

@SuppressLint("UseSparseArrays")
public abstract class BasePage extends RelativeLayout implements IPage,
		ItemView {
	/**
	 * Anchor ID that prepareItemView places the content panel below.
	 */
	public static final int ID_LAYOUT_ACTIONBAR = 11;
	/**
	 * ID given to mContenPanel.
	 */
	public static final int ID_LAYOUT_CONTENPANEL = 12;
	protected static final String TAG = "BasePage";
	public HandlerThread mHandlerThread;
	public Context context;
	public Handler mLoaderHandler;
	public Handler mUiHandler;
	public RelativeLayout.LayoutParams relativewParams;
	public LinearLayout.LayoutParams linearParams;
	public FrameLayout.LayoutParams frameParams;
	public RelativeLayout mContenPanel;
	public SharedPreferences mSharedPreferences;
	public final Resources mRes;
	public final LayoutInflater mInflater;
	/**
	 * IDs of pending tasks; while non-empty, touches are intercepted and back is consumed in
	 * onInterceptTouchEvent, onBackPressed and dispatchKeyEventPreIme.
	 */
	public HashSet<Integer> mBaseTaskID;
	/**
	 * IDs of the pop views currently shown; this set, not mBaseShowViews, decides whether a pop
	 * view counts as shown.
	 */
	public HashSet<Integer> mBaseShowViewID;
	public HashSet<Integer> mBaseSoftInputID;
	public HashMap<Integer, PopView> mBaseShowViews;
	/**
	 * Set by onPagePause and cleared by onPageRestore; while true the page intercepts touches and
	 * consumes back.
	 */
	public boolean isPageBuzy;

	/**
	 * Pairs a shown view with the container it was added to so it can be removed later;
	 * removeChildView does nothing when either is null.
	 */
	class PopView {
		private View childView;
		private ViewGroup parentView;

		public PopView(View childView, ViewGroup parentView) {
			this.childView = childView;
			this.parentView = parentView;
		}

		public void removeChildView() {
			if (parentView != null && childView != null) {
				parentView.removeView(childView);
			}
		}

		public View getChildView() {
			return childView;
		}
	}

	public BasePage(Context context) {
		super(context);
		this.context = context;
		mRes = context.getResources();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mBaseTaskID = new HashSet<Integer>();
		mBaseShowViewID = new HashSet<Integer>();
		mBaseSoftInputID = new HashSet<Integer>();
		mBaseShowViews = new HashMap<Integer, PopView>();
		// Runs from the constructor, so an override of getMultiPrefer executes before subclass
		// fields are initialized.
		prepearePreferences(context);
	}

	/**
	 * Suffix for the preferences file name; overriding it lets instances of one page class use
	 * separate files.
	 */
	public String getMultiPrefer() {
		return getClass().getSimpleName();
	}

	public void prepearePreferences(Context context) {
		// The name is the AppUtils name plus "_" plus the suffix, so a subclass named ClockPage
		// gets "<AppUtils name>_ClockPage".
		String prefName = AppUtils.getPreferencesName(context, getClass());
		prefName = prefName + "_" + getMultiPrefer();
		mSharedPreferences = context.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
	}

	public SharedPreferences getLocPreferences() {
		return mSharedPreferences;
	}

	public void initPage() {
		hasPageThread();
	}

	public void prepareItemView() {
		setBackgroundColor(0xffe4d7d9);
		relativewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// These params replace the ones built above, so the content panel fills the page below the
		// ID_LAYOUT_ACTIONBAR anchor.
		relativewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		relativewParams
				.addRule(RelativeLayout.BELOW, ID_LAYOUT_ACTIONBAR);
		mContenPanel = new RelativeLayout(context);
		mContenPanel.setId(ID_LAYOUT_CONTENPANEL);
		addView(mContenPanel, relativewParams);

	}

	/**
	 * Starts the page thread unless a subclass overrides isStartPageThread to return false, in
	 * which case both handlers stay null.
	 */
	private void hasPageThread() {
		if (isStartPageThread()) {
			startPageThread();
		}
	}

	/**
	 * The loader handler needs the thread's looper, so the thread must be started first; getLooper
	 * blocks until that looper is ready.
	 */
	private void startPageThread() {
		mUiHandler = new Handler(Looper.getMainLooper(), mUiCallback);
		mHandlerThread = new HandlerThread(getClass().getSimpleName());
		mHandlerThread.start();
		mLoaderHandler = new Handler(mHandlerThread.getLooper(), mLoaderCallback);
	}

	public boolean isStartPageThread() {
		return true;
	}

	public boolean hasPopViewShow() {
		return !mBaseShowViewID.isEmpty();
	}

	/**
	 * Duplicate IDs are ignored, so the first registration stays in place until removePopView is
	 * called.
	 */
	public void addPopView(int showViewID, View childView, ViewGroup parentView) {
		if (!mBaseShowViewID.contains(showViewID)) {
			mBaseShowViewID.add(showViewID);
			PopView popView = new PopView(childView, parentView);
			mBaseShowViews.put(showViewID, popView);
		}
	}

	/**
	 * Drops the ID and removes the view from its parent; unknown IDs are ignored.
	 */
	public void removePopView(int showViewID) {
		if (mBaseShowViewID.contains(showViewID)) {
			mBaseShowViewID.remove(showViewID);
			PopView popView = mBaseShowViews.get(showViewID);
			if (popView != null) {
				popView.removeChildView();
			}
		}
	}

	/**
	 * Compares the touch's raw screen coordinates with the view's global visible rectangle.
	 */
	public boolean inRangeOfView(View view, MotionEvent ev) {
		Rect rectView = new Rect();
		view.getGlobalVisibleRect(rectView);
		return rectView.contains((int) ev.getRawX(), (int) ev.getRawY());
	}

	/**
	 * Copies the IDs first because removePopView edits mBaseShowViewID; only the first ID the
	 * iterator yields is removed per call.
	 */
	public void hidePopView() {
		if (hasPopViewShow()) {
			HashSet<Integer> mTempViewIds = new HashSet<Integer>();
			mTempViewIds.addAll(mBaseShowViewID);
			Iterator<Integer> iterator = mTempViewIds.iterator();
			if (iterator.hasNext()) {
				int showViewID = iterator.next();
				removePopView(showViewID);
			}
		}
	}

	/**
	 * Treats any gap between the content panel's visible bottom and AppUtils.mScreenHeigth as a
	 * shown keyboard; for example, a bottom of 1200 on a 1920-pixel screen returns true.
	 */
	public boolean isSoftInputShow() {
		Rect rect = new Rect();
		mContenPanel.getGlobalVisibleRect(rect);
		return rect.bottom != AppUtils.mScreenHeigth;
	}

	/**
	 * Checks only the first shown pop view; true means the touch lies inside it, and false covers
	 * both no pop view shown and no stored PopView.
	 */
	public boolean onTouchHideView(MotionEvent ev) {
		boolean onTouch = false;
		Iterator<Integer> iterator = mBaseShowViewID.iterator();
		if (iterator.hasNext()) {
			int showViewID = iterator.next();
			PopView popView = mBaseShowViews.get(showViewID);
			if (popView != null) {
				onTouch = inRangeOfView(popView.getChildView(), ev);
			}
		}
		return onTouch;
	}

	/**
	 * The default true intercepts the touch. With a pop view shown, touches inside it go through
	 * normal dispatch, while touches outside close it and are swallowed; with no pop view, normal
	 * dispatch happens only when no task is pending and the page is not busy.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean onTouchHideView = true;
		if (hasPopViewShow()) {
			onTouchHideView = onTouchHideView(ev);
			if (onTouchHideView) {
				onTouchHideView = super.onInterceptTouchEvent(ev);
			} else {
				hidePopView();
			}
		} else if (mBaseTaskID.isEmpty() && !isPageBuzy) {
			onTouchHideView = super.onInterceptTouchEvent(ev);
		}
		return onTouchHideView;
	}

	/**
	 * ENTER or MENU closes a shown pop view on key-up, and both its key events are consumed.
	 * Other keys return false.
	 */
	public boolean needDispatchKeyEvent(KeyEvent event) {
		boolean dispatchKeyEvent = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				|| event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			if (hasPopViewShow()) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					hidePopView();
				}
				dispatchKeyEvent = true;
			}
		}
		return dispatchKeyEvent;
	}

	/**
	 * Keys claimed by needDispatchKeyEvent never reach child views.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		return needDispatchKeyEvent(event) ? true : super
				.dispatchKeyEvent(event);
	}

	/**
	 * Runs before the input method sees the key: BACK while an input method is active is consumed
	 * when a task is pending or a pop view is shown, and in the latter case one pop view is
	 * closed.
	 */
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (context != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (!mBaseTaskID.isEmpty() || hasPopViewShow()) {
					if (hasPopViewShow()) {
						hidePopView();
					}
					return true;
				} else {
					return super.dispatchKeyEventPreIme(event);
				}
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}

	@Override
	public void clearView() {

	}

	/**
	 * Returns false, letting the host handle back, only when the page is idle, and quits the page
	 * thread in that case; otherwise true keeps the page open.
	 */
	@Override
	public boolean onBackPressed() {
		Log.e(TAG, "BasePage,onBackPressed,isEmpty::" + mBaseTaskID.isEmpty());
		if (mBaseTaskID.isEmpty() && !isPageBuzy) {
			if (mHandlerThread != null) {
				mHandlerThread.quit();
				mHandlerThread = null;
			}
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean onStop() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,
			Intent data) {
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void setObject(ItemData item) {

	}

	/**
	 * Clears queued loader messages before quitting the thread; mLoaderHandler is set whenever
	 * mHandlerThread is, since both come from startPageThread.
	 */
	public void onClose() {
		if (mHandlerThread != null) {
			mLoaderHandler.removeCallbacksAndMessages(null);
			mHandlerThread.quit();
			mHandlerThread = null;
		}
	}

	@Override
	public void onPageRestore() {
		isPageBuzy = false;
	}

	@Override
	public void onPagePause() {
		isPageBuzy = true;
	}

	/**
	 * Routes page-thread messages to the subclass's loadHandleMessage.
	 */
	private Handler.Callback mLoaderCallback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			return loadHandleMessage(msg);
		}
	};

	public abstract boolean loadHandleMessage(Message msg);

	/**
	 * Routes main-thread messages to the subclass's uiHandleMessage.
	 */
	private Handler.Callback mUiCallback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			return uiHandleMessage(msg);
		}
	};

	public abstract boolean uiHandleMessage(Message msg);

	@Override
	public boolean onRestart() {
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Calls the onLayoutChaged hook only when the page's bounds changed.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			onLayoutChaged();
		}
	};

	/**
	 * Empty hook for subclasses.
	 */
	public void onLayoutChaged() {

	}
}
