/*
 * Reads the app's own package info and the device's ANDROID_ID, turning failed lookups and nulls
 * into 0 or an empty string so callers never handle null.
 */
package com.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * 应用版本、设备信息
 */
public class AppInfoUtil {

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	// 当前版本号，取不到时为0
	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	// 当前版本名，取不到时为""
	public static String getVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		// versionName is checked too, since package info can exist with no name set.
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	// 设备标识
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
