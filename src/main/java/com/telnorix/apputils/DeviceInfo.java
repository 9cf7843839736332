/*
 * Gathers the app version, build properties, network type, free external storage and Java heap
 * figures into a Bundle, then formats a feedback line from some of those keys. It also derives a
 * device identifier, with fallbacks when the phone-state permission is missing. getFeedBackInfo
 * reads keys written by collectDeviceInfo, so a key renamed in one method must be renamed in the
 * other.
 */
package com.telnorix.apputils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class DeviceInfo {
	
	/**
	 * 采集设备信息
	 * @param context
	 * @return
	 */
	public static Bundle collectDeviceInfo(Context context) {
		Bundle bundle = new Bundle();
		PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                // Flag 0 requests only basic package info; an unknown package leaves versionName
                // absent, so getString returns null for it later.
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    bundle.putString("versionName", packageInfo.versionName);
                }
                
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
		
        bundle.putString("fingerprint", Build.FINGERPRINT);
		bundle.putString("system", Build.VERSION.RELEASE);
		bundle.putString("brand", Build.BRAND);
		bundle.putString("manufacturer", Build.MANUFACTURER);
		bundle.putString("model", Build.MODEL);
		bundle.putString("cpu", Build.CPU_ABI);
		bundle.putString("user", Build.USER);
		bundle.putString("id", Build.ID);
    	bundle.putString("netstate", NetState.getNetState(context).getValue());
    	// Storage is a float in MB and may be -1.0 or -2.0, the error codes of StorageHelper; the
    	// heap figures are divided by 1024 twice before the MB suffix.
    	bundle.putString("storage", StorageHelper.calculateExternalRemaining() + "MB");
    	bundle.putString("memMax", MemoryUtils.getJavaHeapMaxMemory() / 1024 / 1024 + "MB");
    	bundle.putString("memUsed", MemoryUtils.getJavaHeapUsedMemory() / 1024 / 1024 + "MB");
		return bundle;
	}
	
	/**
	 * 获取反馈需要的信息
	 * @param context
	 * @return
	 */
	public static String getFeedBackInfo(Context context) {
		Bundle bundle = collectDeviceInfo(context);
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("@Speedpush").append("#").append("Feedback").append("#");
		// A null versionName is appended as the text null.
		strBuf.append("AppVer:").append("speedpush").append(bundle.getString("versionName")).append("/");
		strBuf.append("OsVer:Android").append(bundle.getString("system")).append("/");
		strBuf.append("NetType:").append(bundle.getString("netstate")).append("/");
		strBuf.append("RunMaxMem:").append(bundle.getString("memMax")).append("/");
		strBuf.append(TextUtils.isEmpty(bundle.getString("manufacturer")) ? "unKnow" : bundle.getString("manufacturer"));
		strBuf.append(":Model:").append(TextUtils.isEmpty(bundle.getString("model")) ? "unKnow" : bundle.getString("model"));
		// The whole string is lower-cased, fixed labels and values alike.
		return strBuf.toString().toLowerCase(Locale.CHINA);
	}
	
	/**
	 * 根据提供的context获取IMEI，注意是Application Context还是Activity
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);	
		String imeiString = null;
		PackageManager pm = context.getPackageManager();
		if (android.content.pm.PackageManager.PERMISSION_GRANTED ==  pm.checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName())) {
			imeiString = telephonyManager.getDeviceId();
		} else {
			// Without the permission the ID is the hash of the class name plus the build
			// fingerprint, so it is the same on every device that shares that fingerprint.
			imeiString = DeviceInfo.class.getName() + Build.FINGERPRINT;
			imeiString = String.valueOf(imeiString.hashCode());
		}
		// getDeviceId can return null or empty; then the model plus the OS release is used.
		if (TextUtils.isEmpty(imeiString)) {
			imeiString = Build.MODEL + Build.VERSION.RELEASE;
		}
		return imeiString;
	}
	
}
