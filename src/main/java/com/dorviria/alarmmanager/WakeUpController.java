/*
 * Keeps one process-wide partial wake lock behind a singleton: acquireWakeLock creates and
 * acquires it only when none exists, and releaseWakeLock releases it if held and clears the field
 * so the next acquire makes a new one. Calls do not count up, so one release undoes any number of
 * acquires. A separate monitor object is handed out for threads to wait and notify on.
 */
package com.dorviria.alarmmanager;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds the app's one partial wake lock, and the monitor that a waiting thread parks on.
 */
public class WakeUpController {

	private static final WakeUpController sController = new WakeUpController();

	private final Object mWakeSync = new Object();
	private PowerManager.WakeLock mWakeLock;

	public static WakeUpController getController() {
		return sController;
	}

	public synchronized void acquireWakeLock(Context context) {
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "speakingclock:WakeUpController");
			mWakeLock.acquire();
		}
	}

	public synchronized void releaseWakeLock(Context context) {
		if (mWakeLock != null) {
			if (mWakeLock.isHeld()) {
				mWakeLock.release();
			}
			mWakeLock = null;
		}
	}

	public Object getWakeSync() {
		return mWakeSync;
	}
}
