/*
 * Exposes native checks of the package name, APK signature and debug state, plus a key and secret
 * lookup, from a library loaded when the class initialises.
 */
package com.dorviria.utils;

import android.content.Context;

public class NativeUtils {
    public native static boolean checkPackageName(Context context);
    public native static boolean checkApkSignature(Context context);
    public native static boolean isDebug(Context context);
    public native static String[] getAppKeyAndSecret();

    static {
        System.loadLibrary("momonativelib");
    }
}
