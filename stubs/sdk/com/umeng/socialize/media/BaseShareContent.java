// Stand-in for the Umeng social SDK's per-platform share content: keeps text, title, target url
// and image so a test can read them.
package com.umeng.socialize.media;

public abstract class BaseShareContent {

	protected String shareContent;
	protected String title;
	protected String targetUrl;
	protected UMImage shareImage;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getTitle() {
		return title;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public UMImage getShareImage() {
		return shareImage;
	}
}
