/*
 * Sets up process-wide state and runs the app-update download. onCreate publishes the application
 * Context and Resources in static fields and initialises ImageLoader once. It also installs
 * CrashHandler, keeping the handler it replaces so crashes can be passed on. startUpdateService
 * and stopUpdateService share the volatile updating flag: the download runs on an IO worker and
 * checks the flag before every read, then either posts a notification or deletes the partial file.
 */
package com.app.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.app.shop.activity.main.MainActivity;
import com.app.util.CrashHandler;
import com.app.util.NotificationHelper;
import com.app.util.ThreadUtil;
import com.app.zzhy.config.ApiUrls;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

	public static Context context;
	public static Resources resources;
	/**
	 * The default handler found before CrashHandler was installed; CrashHandler hands crashes on to it.
	 */
	public static Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;
	private static List<Activity> acList = new ArrayList<Activity>();
	/**
	 * Written on the caller's thread and read by the worker; volatile so a stop is seen by the
	 * copy loop on its next pass.
	 */
	private static volatile boolean updating;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		resources = getResources();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
		// The instanceof check keeps a repeated onCreate from saving CrashHandler as its own
		// predecessor, which would make it hand crashes back to itself.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
			defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		}
	}

	// 结算、支付流程中的Activity
	public static List<Activity> getACListInstence() {
		return acList;
	}

	// 下载新版本安装包（地址在ApiUrls.apkUrl），完成后通知
	public static void startUpdateService() {
		updating = true;
		final String url = ApiUrls.apkUrl;
		ThreadUtil.executeIo(new Runnable() {
			@Override
			public void run() {
				File apk = new File(context.getCacheDir(), ".zzhy");
				try {
					InputStream in = new URL(url).openStream();
					OutputStream out = new FileOutputStream(apk);
					byte[] buffer = new byte[8192];
					// The flag is tested before each read, so a stop takes effect within one
					// 8192-byte chunk; read returning -1 at end of stream also ends the loop.
					for (int n; updating && (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
					in.close();
					out.close();
					// Still true means the whole stream was copied; false means it was stopped
					// midway, so the incomplete file is removed.
					if (updating) {
						NotificationHelper.showNotification(context, 15984, "新版本下载完成", MainActivity.class);
					} else {
						apk.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				updating = false;
			}
		});
	}

	public static void stopUpdateService() {
		updating = false;
	}
}
