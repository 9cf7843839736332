package com.dorviria.speakingclock;

import android.app.Activity;

/**
 * Activities extending this ignore search requests; returning false starts no search UI.
 */
public class NoSearchActivity extends Activity {
	/**
	 * Disable global search button.
	 */
	public boolean onSearchRequested() {
		return false;
	}
}
