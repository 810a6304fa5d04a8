// Stand-in for the Umeng social SDK's configuration: keeps the registered SSO handlers and the
// panel's platform order so a test can read them.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareConfig {

	private static final ShareConfig global = new ShareConfig();

	// one handler per platform; a later one replaces an earlier one
	private final Map<SHARE_MEDIA, UMSsoHandler> ssoHandlers = new LinkedHashMap<SHARE_MEDIA, UMSsoHandler>();
	private List<SHARE_MEDIA> platformOrder = new ArrayList<SHARE_MEDIA>();

	private ShareConfig() {
	}

	/** The one configuration every share service and addToSocialSDK use. */
	public static ShareConfig global() {
		return global;
	}

	public synchronized void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.put(handler.getPlatform(), handler);
	}

	/** The handler whose request code this is, or null. */
	public synchronized UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler handler : ssoHandlers.values()) {
			if (handler.getRequestCode() == requestCode)
				return handler;
		}
		return null;
	}

	public synchronized void setPlatformOrder(SHARE_MEDIA... platforms) {
		platformOrder = new ArrayList<SHARE_MEDIA>(Arrays.asList(platforms));
	}

	public synchronized List<SHARE_MEDIA> getPlatformOrder() {
		return Collections.unmodifiableList(new ArrayList<SHARE_MEDIA>(platformOrder));
	}

	public synchronized List<UMSsoHandler> getSsoHandlers() {
		return Collections.unmodifiableList(new ArrayList<UMSsoHandler>(ssoHandlers.values()));
	}
}
