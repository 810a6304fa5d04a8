// Stand-in for the Umeng social SDK's SSO handler: keeps its platform's ids; authorizes nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareConfig;

public abstract class UMSsoHandler {

	private final String appId;
	private final String appKey;
	private final String appSecret;

	protected UMSsoHandler(String appId, String appKey, String appSecret) {
		this.appId = appId;
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	public abstract SHARE_MEDIA getPlatform();

	/** The request code an authorization screen of this platform would answer with. */
	public int getRequestCode() {
		return 5650 + getPlatform().ordinal();
	}

	/** Registers this handler on the shared configuration. */
	public void addToSocialSDK() {
		ShareConfig.global().setSsoHandler(this);
	}

	/** No authorization screen is ever started, so there is nothing to finish. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}
}
