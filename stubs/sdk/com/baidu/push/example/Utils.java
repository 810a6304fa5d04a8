// Stand-in for the helper of the Baidu push example: reads manifest meta-data and the current
// thread and process for real.
package com.baidu.push.example;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.List;

public class Utils {

	/** The application's meta-data value for key, or null when absent. */
	public static String getMetaValue(Context context, String key) {
		if (context == null || key == null)
			return null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData == null)
				return null;
			Object value = info.metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isInMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/** Whether this process is the one named after the package. Without a context this cannot be told: true. */
	public static boolean isMainProcess(Context context) {
		if (context == null)
			return true;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes == null)
			return false;
		int pid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.pid == pid)
				return context.getPackageName().equals(process.processName);
		}
		return false;
	}
}
