/*
 * Turns on the window's hardware-acceleration flag; passing it as both value and mask leaves the
 * other window flags untouched.
 */
package com.telnorix.apputils;

import android.app.Activity;
import android.view.WindowManager;

public class CommonUtils {

	/**
	 * Asks for a hardware-accelerated window.
	 */
	public static void LaunchWindowGPU(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}
}
