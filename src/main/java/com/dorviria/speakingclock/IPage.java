/*
 * Contract through which a host forwards activity lifecycle callbacks, results, back and key
 * events, and page pause, restore and close signals to a page; in BasePage, true from
 * onBackPressed keeps the back press.
 */
package com.dorviria.speakingclock;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public interface IPage {
	
	void initPage();

	boolean onStart();

	boolean onResume();

	boolean onRestart();

	boolean onStop();

	boolean onPause();
	
	boolean onDestroy();
	
	boolean onActivityResult_2(int requestCode, int resultCode, Intent data);

	boolean onBackPressed();

	void onSaveInstanceState(Bundle outState);

	void onRestoreInstanceState(Bundle savedInstanceState);

	boolean onActivityKeyDown(int keyCode, KeyEvent event);
	
	boolean onActivityKeyUp(int keyCode, KeyEvent event);
	
	void onClose();

	void onPageRestore();

	void onPagePause();
}
