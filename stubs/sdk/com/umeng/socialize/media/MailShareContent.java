// Stand-in for the Umeng social SDK's mail share content: keeps its fields.
package com.umeng.socialize.media;

public class MailShareContent extends BaseShareContent {

	public MailShareContent(UMImage shareImage) {
		this.shareImage = shareImage;
	}
}
