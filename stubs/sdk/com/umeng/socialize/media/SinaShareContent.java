// Stand-in for the Umeng social SDK's Sina share content: keeps its fields.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {

	public SinaShareContent(UMImage shareImage) {
		this.shareImage = shareImage;
	}
}
