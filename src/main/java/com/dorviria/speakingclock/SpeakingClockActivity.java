/*
 * Hosts the speaking clock UI as a stack of page views layered in one FrameLayout, and forwards
 * user actions to SpeechService as command intents. onCreate puts SpeakingClockPage at the base of
 * the stack and starts SpeechService and ScreenStateService. openPage pushes pages; removeTopPage
 * and clearAllPage pop them. Only the top page receives lifecycle, back-key and saved-state
 * callbacks. The static main field holds the running instance and is cleared on destroy, when the
 * process is also killed.
 */
package com.dorviria.speakingclock;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.telnorix.apputils.AppUtils;
import com.telnorix.apputils.CommonUtils;
import com.telnorix.apputils.Log;
import com.telnorix.apputils.OsVer;

import java.util.Stack;

public class SpeakingClockActivity extends NoSearchActivity {
	/**
	 * The top of the stack is the visible page, and each entry is also a child of mMainPanel:
	 * openPage adds it and closePage removes it.
	 */
	private Stack<IPage> mPageStack;
	protected FrameLayout mMainPanel;
	private SpeakingClockPage mContentPage;
	private static final String TAG = "SpeakingClockActivity";
	/**
	 * Set in onCreate and nulled in clearBeforeDestory; stopActivity finishes whichever instance
	 * this holds.
	 */
	public static SpeakingClockActivity main = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		main = this;
		mPageStack = new Stack<IPage>();
		setContentView(R.layout.speaking_clock_main);
		AppUtils.initDisplayParams(this);
		doForDifferVer();
		mMainPanel = (FrameLayout) findViewById(R.id.mainPanel);
		mContentPage = new SpeakingClockPage(this);
		// mMainPanel must be looked up before this call, since openPage adds the page view to it.
		openPage(mContentPage);
		startService();
	}

	/**
	 * Each SpeechService request carries its command as the COMMAND_KEY int extra.
	 */
	public void startService() {
		Intent intent = new Intent(this, SpeechService.class);
		intent.putExtra(SpeechService.COMMAND_KEY, SpeechService.COMMAND_START_MAINT_ACTIVITY);
		startService(intent);
		startScreenService();
	}

	public void startScreenService() {
		Intent intent = new Intent(this, ScreenStateService.class);
		startService(intent);
	}

	public void speakingNowTime() {
		Intent intent = new Intent(this, SpeechService.class);
		intent.putExtra(SpeechService.COMMAND_KEY, SpeechService.COMMAND_SPEAKING_TIME);
		startService(intent);
	}

	public void stopSpeaking() {
		Intent intent = new Intent(this, SpeechService.class);
		intent.putExtra(SpeechService.COMMAND_KEY, SpeechService.COMMAND_STOP_SPEAKING);
		startService(intent);
	}

	public void noticeServiceUiDestory() {
		Intent intent = new Intent(this, SpeechService.class);
		intent.putExtra(SpeechService.COMMAND_KEY, SpeechService.COMMAND_CLOSE_MAINT_ACTIVITY);
		startService(intent);
	}

	/**
	 * The view must implement IPage or the cast throws ClassCastException. The previous top page
	 * gets onPagePause, then the new page is pushed, added full-size above it, and initialised.
	 */
	public View openPage(View mPage) {
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		if (!mPageStack.isEmpty()) {
			IPage mLastTopPage = mPageStack.peek();
			mLastTopPage.onPagePause();
		}
		IPage mTopPage = (IPage) mPage;
		mPageStack.push(mTopPage);
		mMainPanel.addView(mPage, frameParams);
		mTopPage.initPage();
		return mPage;
	}

	private void doForDifferVer() {
		// Honeycomb is API 11 and KitKat is API 19. For example, SDK level 16 takes the middle
		// branch and sets FLAG_HARDWARE_ACCELERATED, while levels below 11 go through CommonUtils
		// instead.
		if (OsVer.getSdkVer() < Build.VERSION_CODES.HONEYCOMB) {
			doOsLessThanHoneycomb();
		} else if (OsVer.getSdkVer() < Build.VERSION_CODES.KITKAT) {
			doOsVerHighHoneycomb();
		} else {
			doOsVerHighKitkat();
		}
	}

	private void doOsLessThanHoneycomb() {
		CommonUtils.LaunchWindowGPU(this);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void doOsVerHighHoneycomb() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void doOsVerHighKitkat() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}

	/**
	 * Only tears down and detaches the view; the caller is responsible for popping the page from
	 * mPageStack.
	 */
	public void closePage(IPage mPage) {
		if (mPage != null) {
			mPage.onClose();
			mMainPanel.removeView((View) mPage);
		}
	}

	/**
	 * Returns true if a page was popped. When the stack ends up empty, or was empty already, the
	 * default back handling runs and finishes the activity.
	 */
	public boolean removeTopPage() {
		boolean isRemoved = false;
		if (!mPageStack.isEmpty()) {
			IPage mPage = mPageStack.pop();
			closePage(mPage);
			isRemoved = true;
			if (!mPageStack.isEmpty()) {
				IPage mTopPage = mPageStack.peek();
				mTopPage.onPageRestore();
			}
		}
		if (mPageStack.isEmpty()) {
			super.onBackPressed();
		}

		return isRemoved;
	}

	/**
	 * Pops every page without calling onPageRestore on the pages beneath, since none of them will
	 * be shown again.
	 */
	public void clearAllPage() {
		while (!mPageStack.empty()) {
			IPage mPage = mPageStack.pop();
			closePage(mPage);
		}
	}

	public void stopActivity() {
		main.finish();
	}

	/**
	 * The UI is finished first, then COMMAND_EXIT_APP is sent so SpeechService can shut down as
	 * well.
	 */
	public void exitApp() {
		stopActivity();
		exitService();
	}

	public void exitService() {
		Intent intent = new Intent(this, SpeechService.class);
		intent.putExtra(SpeechService.COMMAND_KEY, SpeechService.COMMAND_EXIT_APP);
		startService(intent);
	}

	/**
	 * The order matters because killProcess ends the process: pages are closed and SpeechService
	 * is told the UI is gone before that happens.
	 */
	private void clearBeforeDestory() {
		Log.e(TAG, "clearBeforeDestory");
		clearAllPage();
		noticeServiceUiDestory();
		main = null;
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onRestoreInstanceState(Bundle restoreState) {
		// Each forwarded callback notifies the top page before the framework's own handling runs.
		if (!mPageStack.isEmpty()) {
			mPageStack.peek().onRestoreInstanceState(restoreState);
		}
		super.onRestoreInstanceState(restoreState);
	}

	@Override
	protected void onSaveInstanceState(Bundle saveState) {
		if (!mPageStack.isEmpty()) {
			mPageStack.peek().onSaveInstanceState(saveState);
		}
		super.onSaveInstanceState(saveState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		if (!mPageStack.isEmpty()) {
			mPageStack.peek().onStart();
		}
		super.onStart();
	}

	@Override
	protected void onRestart() {
		if (!mPageStack.isEmpty()) {
			mPageStack.peek().onRestart();
		}
		super.onRestart();
	}

	@Override
	public void onBackPressed() {
		boolean handled = false;
		if (!mPageStack.isEmpty()) {
			handled = mPageStack.peek().onBackPressed();
		}
		if (!handled) {
			// removeTopPage falls back to the default back handling once the stack is empty.
			removeTopPage();
		}
	}

	@Override
	protected void onPause() {
		if (!mPageStack.isEmpty()) {
			mPageStack.peek().onPause();
			// When only the base page is left, pausing finishes the activity instead of keeping it
			// in the background.
			if (mPageStack.size() == 1) {
				stopActivity();
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (!mPageStack.isEmpty()) {
			mPageStack.peek().onResume();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		if (!mPageStack.isEmpty()) {
			mPageStack.peek().onStop();
		}
		super.onStop();
	}


	@Override
	protected void onDestroy() {
		clearBeforeDestory();
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}
}
