/*
 * Sets up the Umeng social SDK to share one item: a title, an image URL, text and a link.
 * initSsoHandlers and its two helpers register the login handlers. setShareContent registers a
 * content object for each target. shareWithPlatforms sets the panel order and opens the panel. All
 * of them work on the same mController field, so content registered by setShareContent is what the
 * panel later uses. context must be an Activity, because several calls cast it to one.
 */
package com.app.zzhy.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.app.application.MyApplication;
import com.app.zzhy.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.RenrenShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.RenrenSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareHelper {

	public Context context;
	String title;
	/**
	 * Loaded as a network image for most targets; for the bitmap image below it is used as the
	 * thumbnail.
	 */
	String imageUrl;
	String url;
	String shareContent;

	/**
	 * The parameters come in the order title, imageUrl, shareContent, url, so callers must pass
	 * the text before the link.
	 */
	public ShareHelper(Context context, String title, String imageUrl, String shareContent, String url) {
		this.context = context;
		this.title = title;
		this.imageUrl = imageUrl;
		this.url = url;
		this.shareContent = shareContent;
	}

	// 配置需要分享的相关平台
	public void initSsoHandlers() {
		// 添加新浪SSO授权
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加腾讯微博SSO授权
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// 添加人人网SSO授权
		RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(context, "YOUR_RENREN_APP_ID", "YOUR_RENREN_API_KEY",
				"YOUR_RENREN_SECRET");
		mController.getConfig().setSsoHandler(renrenSsoHandler);
		// addQqHandlers casts context to Activity and throws ClassCastException if it is not one.
		addQqHandlers();
		addWeChatHandlers();
	}

	/**
	 * 添加QQ、QZone平台
	 */
	public void addQqHandlers() {
		// 添加QQ、QZone平台
		// 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		// Only the QQ handler gets the target link at this point; the QZone handler below is added
		// without one.
		qqSsoHandler.setTargetUrl(url);
		qqSsoHandler.addToSocialSDK();
		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
	}

	public void addWeChatHandlers() {
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		// setToCircle(true) makes this second handler serve SHARE_MEDIA.WEIXIN_CIRCLE, while the
		// first serves SHARE_MEDIA.WEIXIN.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * A field initializer, so it runs before the constructor body and is ready when any method is
	 * called.
	 */
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	/**
	 * 打开分享平台面板
	 */
	public void shareWithPlatforms() {
		// Icons appear in the panel in this order.
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
				SHARE_MEDIA.RENREN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);
		// 打开分享面板
		mController.openShare((Activity) context, false);
	}

	/**
	 * 设置分享内容
	 */
	public void setShareContent() {

		// 添加新浪SSO授权
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加腾讯微博SSO授权
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// 添加QZONE
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) context, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent qzone = new QZoneShareContent();
		// Sets the common text on the controller itself, separate from the platform-specific
		// objects registered below.
		mController.setShareContent(shareContent);
		qzone.setTargetUrl(url);
		RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(context, "YOUR_RENREN_APP_ID", "YOUR_RENREN_API_KEY",
				"YOUR_RENREN_SECRET");
		mController.getConfig().setSsoHandler(renrenSsoHandler);
		UMImage launcherImage = new UMImage(context, R.drawable.ic_launcher);
		// Most targets share this image built from imageUrl. Mail uses launcherImage instead, and
		// the Renren entry uses a bitmap of the launcher icon.
		UMImage urlImage = new UMImage(context, imageUrl);

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareContent);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareMedia(urlImage);
		// Each setShareMedia call passes a content object of a different platform type, so every
		// target gets its own title, link and image.
		mController.setShareMedia(weixinContent);
		// 添加微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(shareContent);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(urlImage);
		circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);

		// 配置分享到人人网上的内容。
		RenrenShareContent renrenShareContent = new RenrenShareContent();
		renrenShareContent.setShareContent(shareContent);
		// 人人网分享的图片使用UMImage(Context,Bitmap)
		UMImage mUMImgBitmap = new UMImage(context,
				BitmapFactory.decodeResource(MyApplication.resources, R.drawable.ic_launcher));
		mUMImgBitmap.setTitle(title);
		// The bitmap supplies the main image; imageUrl is used only as its thumbnail.
		mUMImgBitmap.setThumb(imageUrl);
		renrenShareContent.setShareImage(mUMImgBitmap);
		renrenShareContent.setAppWebSite("http://www.umeng.com/social");
		mController.setShareMedia(renrenShareContent);

		UMImage localImage = new UMImage(context, url);
		localImage.setTargetUrl(imageUrl);
		QZoneShareContent qzone1 = new QZoneShareContent();
		qzone1.setShareContent(shareContent);
		qzone1.setTargetUrl(url);
		qzone1.setTitle(title);
		// 设置网络图片
		qzone1.setShareImage(urlImage);
		// This is the QZone content that is registered, with the title, link and network image all
		// set.
		mController.setShareMedia(qzone1);
		// 支持QQ分享
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(shareContent);
		qqShareContent.setTitle(title);
		qqShareContent.setShareImage(urlImage);
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);
		// 支持TX
		TencentWbShareContent tencent = new TencentWbShareContent();
		tencent.setShareContent(shareContent);
		// 设置tencent分享内容的跳转URL
		tencent.setTargetUrl(url);
		mController.setShareMedia(tencent);
		// 支持新浪//添加图片
		SinaShareContent sinaContent = new SinaShareContent(urlImage);
		sinaContent.setShareContent(shareContent);
		// 设置分享内容跳转URL
		sinaContent.setTargetUrl(url);
		mController.setShareMedia(sinaContent);

		// email分享内容
		MailShareContent mailShareContent = new MailShareContent(launcherImage);
		mailShareContent.setTitle(title);
		mailShareContent.setShareContent(shareContent);
		mailShareContent.setTargetUrl(url);
		mController.setShareMedia(mailShareContent);
		// 短信
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(shareContent);
		// 设置分享图片
		sms.setShareImage(urlImage);
		// SMS content gets the text and the network image, but no link.
		mController.setShareMedia(sms);
	}

}
