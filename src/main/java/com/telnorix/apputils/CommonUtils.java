package com.telnorix.apputils;

import android.app.Activity;

public class CommonUtils {

	/**
	 * Asks for a hardware-accelerated window.
	 */
	public static void LaunchWindowGPU(Activity activity) {
		activity.getWindow().setFlags(0x01000000, 0x01000000);
	}
}
