// Stand-in for the Umeng social SDK's Renren share content: keeps its fields.
package com.umeng.socialize.media;

public class RenrenShareContent extends BaseShareContent {

	private String appWebSite;

	public void setAppWebSite(String appWebSite) {
		this.appWebSite = appWebSite;
	}

	public String getAppWebSite() {
		return appWebSite;
	}
}
