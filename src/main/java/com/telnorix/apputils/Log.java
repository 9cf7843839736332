/*
 * Wraps android.util.Log and System.out behind a compile-time DEBUG constant; because it is false,
 * every method here outputs nothing.
 */
package com.telnorix.apputils;

/**
 * 封装的Log类，方便后续对日志输出的管理
 */
public final class Log {
	
	private static final boolean DEBUG = false;
	
	public static boolean isDebug() {
		return DEBUG;
	}

	public static void out(Object obj) {
		if (DEBUG) {
			System.out.println(obj);
		}
	}

	public static void e(String tag, Object msg) {
		if (DEBUG) {
			android.util.Log.e(tag, msg + "");
		}
	}
	
	/**
	 * Logs the argument as the message, at error level, under a fixed tag.
	 */
	public static void debug(String tag){
		if (DEBUG) {
			android.util.Log.e("momo", tag);
		}
	}

	public static void d(String tag, Object msg) {
		if (DEBUG) {
			android.util.Log.d(tag, msg + "");
		}
	}

	public static void i(String tag, Object msg) {
		if (DEBUG) {
			android.util.Log.i(tag, msg + "");
		}
	}

	public static void v(String tag, Object msg) {
		if (DEBUG) {
			android.util.Log.v(tag, msg + "");
		}
	}
}
