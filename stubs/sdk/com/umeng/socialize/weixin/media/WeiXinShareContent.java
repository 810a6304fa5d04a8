// Stand-in for the Umeng social SDK's WeChat share content: keeps its fields.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class WeiXinShareContent extends BaseShareContent {

	public void setShareMedia(UMImage image) {
		this.shareImage = image;
	}
}
