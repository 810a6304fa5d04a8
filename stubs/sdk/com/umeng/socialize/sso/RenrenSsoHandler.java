// Stand-in for the Umeng social SDK's Renren SSO handler: keeps its ids.
package com.umeng.socialize.sso;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class RenrenSsoHandler extends UMSsoHandler {

	public RenrenSsoHandler(Context context, String appId, String apiKey, String secret) {
		super(appId, apiKey, secret);
	}

	@Override
	public SHARE_MEDIA getPlatform() {
		return SHARE_MEDIA.RENREN;
	}
}
