/*
 * Handles uncaught exceptions by logging the thread and exception, then building a text report
 * with the stack trace and main-thread and main-process flags. In the main process it hands the
 * crash to the handler saved in MyApplication.defaultUncaughtExceptionHandler; in any other
 * process it kills the current process.
 */
package com.app.util;

import android.util.Log;

import com.app.application.MyApplication;
import com.baidu.push.example.Utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "Robin";

	public CrashHandler() {

	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.d(TAG, "uncaughtException, thread: " + thread + " name: " + thread.getName() + " id: " + thread.getId()
				+ "exception: " + ex);
		if ("sub1".equals(thread.getName())) {
			Log.d(TAG, "xxx");
		}
		
		// The stack trace is printed into a StringWriter so it can be joined with the thread and
		// process flags as one string.
		Writer info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		StringBuffer sb = new StringBuffer();
		sb.append("是否在主线程中发生异常" + Utils.isInMainThread() + "\n");
		sb.append("是否在主进程中发生异常" + Utils.isMainProcess(MyApplication.context) + "\n");

		String report = sb.toString() + info.toString();

		// Only the main process forwards to the saved handler; other processes end themselves
		// directly.
		if (Utils.isMainProcess(MyApplication.context)) {
			MyApplication.defaultUncaughtExceptionHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		
	}

}
