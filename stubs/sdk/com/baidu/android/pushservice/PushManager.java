// Stand-in for the Baidu push SDK: startWork/stopWork only keep whether push is on, for a test to
// read; nothing is registered or received.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	private static volatile boolean working;
	private static volatile String apiKey;

	public static void startWork(Context context, int loginType, String apiKey) {
		PushManager.apiKey = apiKey;
		working = true;
	}

	public static void stopWork(Context context) {
		working = false;
	}

	public static boolean isWorking() {
		return working;
	}

	/** The api key of the last startWork. */
	public static String getApiKey() {
		return apiKey;
	}
}
