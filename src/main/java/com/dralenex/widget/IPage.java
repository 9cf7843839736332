/*
 * Declares the callbacks a page receives: setup, saving and restoring state, pause, restore and
 * close, plus Activity-style lifecycle, back, key and result events that each return a boolean to
 * the caller.
 */
package com.dralenex.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public interface IPage {
	public void initPage();
	public void onSaveInstanceState(Bundle outState);
	public void onRestoreInstanceState(Bundle savedInstanceState);
	public void onPageRestore();
	public void onPagePause();
	public void onClose();

	public boolean onPause();
	public boolean onStart();
	public boolean onResume();
	public boolean onStop();
	public boolean onRestart();
	public boolean onBackPressed();
	public boolean onDestroy();
	public boolean onActivityKeyUp(int i, KeyEvent keyEvent);
	public boolean onActivityKeyDown(int i, KeyEvent keyEvent);

	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data);
}
