/*
 * Base page that stacks an action bar over a separately coloured content panel. initPage can start
 * a background HandlerThread: mLoaderHandler runs loadHandleMessage on it, and mUiHandler runs
 * uiHandleMessage on the main thread. Pop views are registered by id and closed one at a time by
 * Enter or Menu key-up, or by Back while the input method is active. Pending task ids or the
 * isPageBuzy flag stop onBackPressed from letting the page go. Each page class gets its own
 * SharedPreferences file, named during construction.
 */
package com.dralenex.widget;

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
import com.dralenex.holodialog.HoloAlertDialog;
import com.dralenex.holodialog.HoloDialogHelper;
import com.dralenex.dralenex.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

@SuppressLint("UseSparseArrays")
public abstract class BasePageV2 extends RelativeLayout implements IPage,
		ItemView {
	protected final static String TAG = "BasePageV2";
	/**
	 * The content panel's BELOW rule relies on these fixed ids, so other direct children of this
	 * layout should not reuse 11 or 12.
	 */
	public static final int ID_LAYOUT_ACTIONBAR = 11;
	public static final int ID_LAYOUT_CONTENPANEL = 12;

	public Context context;
	/**
	 * prepareItemView reassigns relativewParams twice; afterwards it holds the content panel's
	 * params.
	 */
	public RelativeLayout.LayoutParams relativewParams;
	public LinearLayout.LayoutParams linearParams;
	public FrameLayout.LayoutParams frameParams;

	public final Resources mRes;
	public ActionBar mActionBar;
	public RelativeLayout mContenPanel;

	public final LayoutInflater mInflater;
	public HoloAlertDialog mWaiteDialog;

	/**
	 * Null until initPage runs with isStartPageThread true, and reset to null by onClose or by an
	 * onBackPressed that returns false.
	 */
	public HandlerThread mHandlerThread;
	public Handler mLoaderHandler;
	/**
	 * A message sent to mLoaderHandler reaches loadHandleMessage on the background thread; one
	 * sent to mUiHandler reaches uiHandleMessage on the main thread.
	 */
	private Handler.Callback mLoaderCallback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return loadHandleMessage(msg);
		}
	};
	public Handler mUiHandler;
	private Handler.Callback mUiCallback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return uiHandleMessage(msg);
		}
	};

	/**
	 * 后台线程真正的执行体
	 * 
	 * @param msg
	 * @return
	 */
	public abstract boolean loadHandleMessage(Message msg);

	/**
	 * UI线程, 用于Ui处理
	 * 
	 * @param msg
	 * @return
	 */
	public abstract boolean uiHandleMessage(Message msg);

	public SharedPreferences mSharedPreferences;

	/**
	 * mBaseShowViewID decides which pop views count as open. removePopView leaves the PopView in
	 * mBaseShowViews, where it stays until the same id is added again.
	 */
	public HashMap<Integer, PopView> mBaseShowViews;
	/**
	 * Filled by subclasses; while non-empty, onBackPressed keeps the page and Back under an active
	 * input method is swallowed.
	 */
	public HashSet<Integer> mBaseTaskID;
	public HashSet<Integer> mBaseShowViewID;
	public HashSet<Integer> mBaseSoftInputID;

	/**
	 * Toggled by onPagePause, onPageRestore and setPageBuzy; it blocks onBackPressed.
	 */
	public boolean isPageBuzy;

	/**
	 * prepearePreferences is called from here, before subclass fields are initialised, so an
	 * overriding getMultiPrefer must not read them.
	 */
	public BasePageV2(Context context) {
		super(context);
		this.context = context;
		this.mRes = this.context.getResources();
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mBaseTaskID = new HashSet<Integer>();
		mBaseShowViewID = new HashSet<Integer>();
		mBaseSoftInputID = new HashSet<Integer>();
		mBaseShowViews = new HashMap<Integer, BasePageV2.PopView>();
		prepearePreferences(context);
	}

	/**
	 * Appends "_" plus getMultiPrefer() to the AppUtils name for this class; by default that
	 * suffix is the simple class name, such as _LoginPage.
	 */
	public void prepearePreferences(Context context) {
		String prefName = AppUtils.getPreferencesName(context, this.getClass());
		prefName = prefName + "_" + getMultiPrefer();
		mSharedPreferences = context.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
	}

	/**
	 * 继承请重写
	 * 
	 * @return <br>
	 * @category 返回此Page标识的tag字符串作为持久化变量的添加标识符, 未重载前默认使用类名作为标识符 <br>
	 * @category 使本地持久化方法{@getLocPreferences()}分区
	 */
	public String getMultiPrefer() {
		return this.getClass().getSimpleName();
	}

	/**
	 * 返回所在Activity的持久化变量池<br>
	 * 
	 * @see 可使用{@getMultiPrefer()}方法 修改添加在原来标准文件末尾的标识符<br>
	 *      可按照不同实现类的分类标准进行分区操作 <br>
	 * @return 根据不同父类的分类标准进行分区操作 <br>
	 * @category 作用: 分离不同的存储池,防止重写Page的时候不同持久化变量名重复导致异常<br>
	 */
	public SharedPreferences getLocPreferences() {
		return mSharedPreferences;
	}

	/**
	 * Both handlers stay null until this has run, so nothing may be posted to them earlier.
	 */
	@Override
	public void initPage() {
		hasPageThread();
	}

	/**
	 * Call once, since each call adds another action bar and panel with the same ids;
	 * isSoftInputShow needs mContenPanel created here.
	 */
	@Override
	public void prepareItemView() {
		// 设置背景
		setBackgroundColor(0xffcccccc);

		/** ActionBar */
		relativewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mActionBar = new ActionBar(this.context);
		mActionBar.setId(ID_LAYOUT_ACTIONBAR);
		mActionBar.prepareItemView();
		mActionBar.setProgressBar(View.GONE);
		this.addView(mActionBar, relativewParams);

		/** ContentPanel */
		relativewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The panel fills the space below the view whose id is ID_LAYOUT_ACTIONBAR.
		relativewParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_ACTIONBAR);

		mContenPanel = new RelativeLayout(context);
		mContenPanel.setId(ID_LAYOUT_CONTENPANEL);
		mContenPanel.setBackgroundColor(0xffe4d7d9);
		this.addView(mContenPanel, relativewParams);
	}

	/**
	 * Stores the new dialog in mWaiteDialog, replacing any earlier reference without dismissing
	 * that dialog, so dismissWaitDialog reaches only the newest.
	 */
	public void showWaitDialog(int resId, boolean canCancel) {
		mWaiteDialog = HoloDialogHelper.showWaitDialog(this.context,
				mRes.getString(resId), canCancel);
	}

	/**
	 * 注意使用{@dismissWaitDialog()}取消对话框
	 * 
	 * @param resId
	 *            显示的内容
	 */
	public void showWaitDialog(int resId) {
		showWaitDialog(resId, false);
	}

	public void showWaitDialog() {
		showWaitDialog(R.string.dialog_message_wait);
	}

	/**
	 * Clearing the field after dismissing makes a second call do nothing.
	 */
	public void dismissWaitDialog() {
		if (mWaiteDialog != null) {
			mWaiteDialog.dismiss();
			mWaiteDialog = null;
		}
	}

	private void hasPageThread() {
		boolean b = isStartPageThread();
		if (b)
			startPageThread();
	}

	/**
	 * getLooper() waits until the just-started thread has a looper, so mLoaderHandler always binds
	 * to it.
	 */
	private void startPageThread() {
		mUiHandler = new android.os.Handler(Looper.getMainLooper(), mUiCallback);
		mHandlerThread = new HandlerThread(getClass().getSimpleName());
		mHandlerThread.start();
		mLoaderHandler = new android.os.Handler(mHandlerThread.getLooper(),
				mLoaderCallback);

	}

	/**
	 * 继承请重写
	 * 
	 * @return<br>
	 * @category 返回此Page是否需要后台线程<br>
	 * @category 未重载前默认返回true, 会启动后台线程<br>
	 */
	public boolean isStartPageThread() {
		return true;
	}

	public boolean hasPopViewShow() {
		return !mBaseShowViewID.isEmpty();
	}

	/**
	 * The caller attaches child to parent; this only records the pair so that removal can detach
	 * it. An id that is already open is ignored.
	 */
	public void addPopView(int id, View child, ViewGroup parent) {
		if (!mBaseShowViewID.contains(id)) {
			mBaseShowViewID.add(id);
			PopView popView = new PopView(child, parent);
			mBaseShowViews.put(id, popView);
		}
	}

	public void removePopView(int id) {
		if (mBaseShowViewID.contains(id)) {
			mBaseShowViewID.remove(id);
			PopView popView = mBaseShowViews.get(id);
			if (popView != null)
				popView.removeChildView();
		}
	}

	/**
	 * Rect.contains includes the left and top edges but excludes the right and bottom: in
	 * (0,100)-(300,400), raw point (150,200) is inside and (150,400) is not.
	 */
	public boolean inRangeOfView(View view, MotionEvent ev) {
		boolean isClickOn = false;
		Rect rectView = new Rect();
		view.getGlobalVisibleRect(rectView);
		isClickOn = rectView.contains((int) ev.getRawX(), (int) ev.getRawY());
		return isClickOn;
	}

	/**
	 * Keeps a pop view and its container together; if either is null, removeChildView does
	 * nothing.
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

	public void hidePopView() {
		if (hasPopViewShow()) {
			// Copies the ids first because removePopView changes mBaseShowViewID while it runs.
			HashSet<Integer> mTempViewIds = new HashSet<Integer>();
			mTempViewIds.addAll(mBaseShowViewID);
			Iterator<Integer> iterator = mTempViewIds.iterator();
			while (iterator.hasNext()) {
				int showViewID = iterator.next();
				removePopView(showViewID);
				// only the first pop view is removed
				break;
			}
		}
	}

	/**
	 * Reports soft input whenever the content panel's visible bottom differs from
	 * AppUtils.mScreenHeigth; for example, 1100 against 1920 gives true.
	 */
	public boolean isSoftInputShow() {
		Rect rect = new Rect();
		mContenPanel.getGlobalVisibleRect(rect);
		return rect.bottom != AppUtils.mScreenHeigth;
	}

	/**
	 * 继承请重写
	 * 
	 * @param MotionEvent
	 *            ev <br>
	 * @return true 可以通过拦截
	 * @category 返回隐藏此PopView的状态 <br>
	 * <b>已添加PopView隐藏功能</b> <br>
	 */
	public boolean onTouchHideView(MotionEvent ev) {
		// Looks only at the first id the set's iterator returns; false when the touch is outside
		// that view or it has no PopView.
		boolean requestInterceptTouchEvent = false;
		Iterator<Integer> iterator = mBaseShowViewID.iterator();

		while (iterator.hasNext()) {
			int showViewID = iterator.next();

			PopView popView = mBaseShowViews.get(showViewID);
			if (popView != null) {
				requestInterceptTouchEvent = inRangeOfView(
						popView.getChildView(), ev);
			}
			break;
		}
		return requestInterceptTouchEvent;
	}

	/**
	 * 判断是否需要拦截此次按键event
	 * 
	 * @param event
	 * @return
	 * <br>
	 * @category 默认处理拦截填键: 回车; 菜单
	 * <br>
	 * @see 继承时可以返回super.needDispatchKeyEvent(event);不影响功能
	 */
	public boolean needDispatchKeyEvent(KeyEvent event) {
		boolean hasIntercept = false;
		// Runs for both key-down and key-up; only key-up closes a pop view, so one Enter or Menu
		// press closes one.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				|| event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			if (hasPopViewShow()) {
				hasIntercept = true;
				if (event.getAction() == KeyEvent.ACTION_UP) {
					hidePopView();
				}
			}
		}
		return hasIntercept;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// When true, the key stops here and child views never receive it.
		if (needDispatchKeyEvent(event)) {
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// With an input method active, Back is consumed while tasks are pending or a pop view is
		// open, closing one pop view; otherwise any toast is cancelled and Back passes on either
		// way.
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
					if (HoloToast.cancelToast()) {
						return super.dispatchKeyEventPreIme(event);
					}
				}
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}

	/**
	 * 设置当前Page是否处于不可操作状态
	 * 
	 * @param buzy
	 */
	public void setPageBuzy(boolean buzy) {
		isPageBuzy = buzy;
	}

	protected ActionBar getActionBar() {
		return mActionBar;
	}

	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onResume() {
		return false;
	}

	/**
	 * 非过程回退处理，如果返回false, 则页面会直接回退，如果返回true 由页面内部控制回退
	 * 
	 * @return 是否处理回退
	 */
	@Override
	public boolean onBackPressed() {
		// False means the page may go back, and only then is the thread quit; with tasks or the
		// busy flag set it returns true and the thread stays.
		boolean handleBackpress = true;
		if (mBaseTaskID.isEmpty() && !isPageBuzy) {
			if (mHandlerThread != null) {
				mHandlerThread.quit();
				mHandlerThread = null;
			}
			handleBackpress = false;
		}
		return handleBackpress;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onStop() {
		return false;
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,
			Intent data) {
		return false;
	}

	/**
	 * 主Activity将要被系统回收时用来保存数据结构到Bundle中
	 * 
	 * @param outState
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	/**
	 * 用于恢复Page的数据结构到内存中
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	/**
	 * @param keyCode
	 *            按ID寻找事件
	 * @param event
	 *            按下KeyDown的事件
	 */
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onClose() {
		// Removing queued messages before quitting keeps pending loader work from running; the
		// null check makes later calls no-ops.
		if (mHandlerThread != null) {
			// 释放界面所有Callbacks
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
		// Sets the same flag that setPageBuzy writes and onPageRestore clears.
		isPageBuzy = true;
	}

	@Override
	public boolean onRestart() {
		return false;
	}

	@Override
	public void clearView() {

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The hook is called only when this view's bounds changed during layout.
		if (changed) {
			onLayoutChaged();
		}
	}

	public void onLayoutChaged() {
	}

	@Override
	public void setObject(ItemData object) {

	}
}
