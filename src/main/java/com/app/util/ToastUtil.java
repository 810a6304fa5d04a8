/*
 * Shows short toasts, either with given text or with a fixed message asking to check the network.
 */
package com.app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void showToast(Context context, String content) {
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}
	
	public static void showNetworkError(Context context) {
		Toast.makeText(context, "请检查网络连接！", 1000).show();
	}
}
