// Stand-in for the Qiyu customer-service SDK: keeps the user info and the listeners, opens no
// chat (records the last title and source for a test); the service is always available and
// nothing is ever unread.
package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Unicorn {

	private static YSFUserInfo userInfo;
	private static final List<UnreadCountChangeListener> listeners = new ArrayList<UnreadCountChangeListener>();
	private static int openCount;
	private static String lastTitle;
	private static ConsultSource lastSource;

	public static synchronized void setUserInfo(YSFUserInfo info) {
		userInfo = info;
	}

	public static boolean isServiceAvailable() {
		return true;
	}

	public static synchronized void openServiceActivity(Context context, String title, ConsultSource source) {
		openCount++;
		lastTitle = title;
		lastSource = source;
	}

	/** add true registers the listener, false removes it. */
	public static synchronized void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
		listeners.remove(listener);
		if (add)
			listeners.add(listener);
	}

	public static int getUnreadCount() {
		return 0;
	}

	public static synchronized YSFUserInfo getUserInfo() {
		return userInfo;
	}

	public static synchronized int getOpenCount() {
		return openCount;
	}

	public static synchronized String getLastTitle() {
		return lastTitle;
	}

	public static synchronized ConsultSource getLastSource() {
		return lastSource;
	}

	public static synchronized List<UnreadCountChangeListener> getUnreadCountListeners() {
		return Collections.unmodifiableList(new ArrayList<UnreadCountChangeListener>(listeners));
	}
}
