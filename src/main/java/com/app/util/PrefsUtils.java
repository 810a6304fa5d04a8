package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils
{
	/**
	 * All values share this one file, opened in private mode.
	 */
	private static String preferencesName = "zzhbest";
	
	// 读取SharedPreferences缓存
	public static String getString(Context context,String tag)
	{ 
		SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		// A missing key reads as "" here and as 0 in getInt.
		return sp.getString(tag, "");
	}
	
		// 读取SharedPreferences缓存
		public static int getInt(Context context,String tag)
		{
			SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
			return sp.getInt(tag, 0);
		}
	
	//缓存			
	public static void putInt(Context context,String tag, int val)
	{
		SharedPreferences share = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putInt(tag, val);
		// commit writes synchronously on the calling thread, and its result is ignored.
		edit.commit();
	}
	
	//缓存			
		public static void putString(Context context,String tag, String val)
		{
			SharedPreferences share = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = share.edit();
			edit.putString(tag, val);
			edit.commit();
		}
	
}
