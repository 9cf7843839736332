/*
 * Reports the running device's API level from Build.VERSION.SDK_INT.
 */
package com.telnorix.apputils;

import android.os.Build;

public class OsVer {

	public static int getSdkVer() {
		return Build.VERSION.SDK_INT;
	}
}
