/*
 * Maps the device's active connection to one of four int codes, which the other helpers compare
 * with NETTYPE_NONE before making requests.
 */
package com.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils
{
	public NetworkUtils()
	{
	}

	/**
	 * Returned when there is no active network or it is not connected.
	 */
	public static final int NETTYPE_NONE = -1;
	public static final int NETTYPE_MOBILE = 0; // 移动网络联网
	public static final int NETTYPE_WIFI = 1; // wifi联网
	public static final int NETTYPE_OTHER = 2; // 其他联网

	public static int getNetworkType(Context context)
	{
		int netType = NETTYPE_NONE;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
		{
			switch (activeNetworkInfo.getType())
			{
			case ConnectivityManager.TYPE_MOBILE: // 移动网络联网
				netType = NETTYPE_MOBILE;
				break;

			case ConnectivityManager.TYPE_WIFI: // wifi联网
				netType = NETTYPE_WIFI;
				break;

			// Any other connected type, such as Ethernet, maps to NETTYPE_OTHER.
			default:
				netType = NETTYPE_OTHER;
				break;
			}
		}
		else
		{
			netType = NETTYPE_NONE;
		}
		return netType;
	}

}
