/*
 * Holds the app's endpoint addresses and some shared values as public static fields. Two bases are
 * read from the system properties shop.baseUrl and shop.apiUrl, with built-in defaults. When the
 * class loads, each base is joined with a fixed path: web pages build on baseUrl, and app.php
 * action endpoints build on apiUrl. Many action endpoints also carry a sign query parameter taken
 * from appSign. The location and profile fields at the end have no derived value and simply hold
 * whatever is assigned to them.
 */
package com.app.zzhy.config;

import android.annotation.SuppressLint;

import com.app.util.HttpUtils;

public class ApiUrls {

	/**
	 * Has no initializer, so it stays null until something assigns it.
	 */
	public static String apkUrl;
	/**
	 * Read once, when the class loads. The value should end with a slash, because the page fields
	 * below add their paths with no separator; a base ending in a slash plus index.php gives the
	 * index page.
	 */
	public static String baseUrl = System.getProperty("shop.baseUrl", "https://m.shop.example/");
	/**
	 * Uses the same lookup for the action endpoints. Every derived field joins its base only once,
	 * when the class loads, so changing either base later leaves all of those fields unchanged.
	 */
	public static String apiUrl = System.getProperty("shop.apiUrl", "https://www.shop.example/");
	public static String userAgentSuffix = ";shopapp";

    /**
     * Set when the class loads by passing a fixed string to HttpUtils.md5 and upper-casing the
     * result. The lint suppression covers toUpperCase, which uses the device's default locale.
     * This field must stay declared above every field that adds it: static initializers run in
     * textual order, and the qualified ApiUrls.appSign would still compile further up but read
     * null, giving a sign parameter whose text is null.
     */
    @SuppressLint("DefaultLocale")
    public static String appSign = HttpUtils.md5("YqvxwLRAayIbJpBNCCeRYMAq5iTtJtwdmqDRtN4H").toUpperCase();

	public static String indexUrl = baseUrl + "index.php";
	public static String activityUrl = baseUrl + "activity.php";
	public static String limitBuyUrl = baseUrl + "limitbuy.php";
	public static String afficheUrl = baseUrl + "affiche.php?ad_id=";
	/**
	 * A field ending in an equals sign is a prefix, and the caller adds the value. For example,
	 * goodsUrl followed by 42 gives the goods page for id 42; the same pattern holds for
	 * afficheUrl, exchangeUrl, topicUrl, articleUrl, couponOfGoodsUrl and registerUrl.
	 */
	public static String goodsUrl = baseUrl + "goods.php?id=";
	public static String exchangeUrl = baseUrl + "exchange.php?user_id=";
	public static String wechatUrl = baseUrl + "wechat.php";
	public static String aboutUsUrl = baseUrl + "about_us.php";
	public static String userRankUrl = baseUrl + "user_rank.php";
	public static String pointsUrl = baseUrl + "points.php";
	public static String topicO2oUrl = baseUrl + "topic_o2o.php";
	/**
	 * These already carry a complete act parameter, so any further parameter must be added with an
	 * ampersand, not a question mark.
	 */
	public static String pullNewUrl = baseUrl + "pull_new.php?act=pull_new";
	public static String topicUrl = baseUrl + "topic.php?topic_id=";
	public static String articleUrl = baseUrl + "article.php?act=detail&a_id=";
	public static String newUserUrl = baseUrl + "user.php?act=new_user";
	public static String billsUrl = baseUrl + "user.php?act=bills";
	public static String couponOfGoodsUrl = baseUrl + "goods.php?act=get_coupon_of_goods&id=";
	public static String registerUrl = baseUrl + "user.php?act=register&idcode=";
	public static String groupBuyUrl = baseUrl + "group_buy.php?act=buy";

	//api
	public static String mobileCodeUrl = apiUrl + "app.php?m=user&act=getMobileCode";
	public static String captchaUrl = apiUrl + "captcha.php";
	public static String loginUrl = apiUrl + "app.php?m=user&act=login";
	public static String registerApiUrl = apiUrl + "app.php?m=user&act=register";
	public static String regionsUrl = apiUrl + "app.php?m=region&act=getRegions";
	public static String userInfoUrl = apiUrl + "app.php?m=user&act=getUserInfo";
	public static String resetPasswordUrl = apiUrl + "app.php?m=user&act=resetPassword";

    /**
     * These four are final, so unlike the fields around them they cannot be reassigned while the
     * app runs; they still depend on apiUrl as it stood when the class loaded.
     */
    public static final String allCategoryUrl = apiUrl + "app.php?m=category&act=getAllCategory";
    public static final String categoryUrl = apiUrl + "app.php?m=category&act=getCategory";
    public static final String keywordsUrl = apiUrl + "app.php?m=category&act=getKeywords";
    public static final String hotKeywordsUrl = apiUrl + "app.php?m=category&act=getHotKeywords";
    public static String relatedKeywordsUrl = apiUrl + "app.php?m=category&act=getRelatedKeyWordsList";
    /**
     * Each endpoint ending in sign= holds the value appSign had when the class loaded, in upper
     * case.
     */
    public static String versionUrl = apiUrl + "app.php?m=other&act=getVersion&sign=" + ApiUrls.appSign;

    public static String unusedCouponUrl = apiUrl + "app.php?m=user&act=getUnUsedCoupon";
    public static String allCouponsUrl = apiUrl + "app.php?m=user&act=getAllCoupons";
    /**
     * A prefix: the coupon type id goes straight after the trailing equals sign.
     */
    public static String couponGoodsUrl = apiUrl + "app.php?m=goods&act=getCouponOfGoods&coupon_type_id=";

    public static String goodsListUrl = apiUrl + "app.php?m=category&act=getGoodsList&sign=" + ApiUrls.appSign;
    public static String recommendGoodsUrl = apiUrl + "app.php?m=category&act=getRecommendGoodsList&sign=" + ApiUrls.appSign;
    public static String brandGoodsUrl = apiUrl + "app.php?m=category&act=getBrandGoods&sign=" + ApiUrls.appSign;
    public static String combineGoodsUrl = apiUrl + "app.php?m=category&act=getCombineGoods&sign=" + ApiUrls.appSign;
    public static String convertCouponUrl = apiUrl + "app.php?m=user&act=convetCoupon";

    public static String allOrdersUrl = apiUrl + "app.php?m=user&act=getAllOrders";
    public static String ordersUrl = apiUrl + "app.php?m=user&act=getOrders";
    public static String userInfoCountUrl = apiUrl + "app.php?m=user&act=getUserInfoCount";
    public static String logisticsUrl = apiUrl + "app.php?m=user&act=getLogisticsInfo";
    public static String favoritesUrl = apiUrl + "app.php?m=user&act=getFavoritesGoods";
    public static String dropFavoritesUrl = apiUrl + "app.php?m=user&act=dropFavoritesGoods";

    public static String collectGoodsUrl = apiUrl + "app.php?m=user&act=collectGoods";
    public static String remindShippingUrl = apiUrl + "app.php?m=user&act=remindShipping";
    public static String orderInfoUrl = apiUrl + "app.php?m=order&act=getOrderInfo";
    public static String updateUserInfoUrl = apiUrl + "app.php?m=user&act=updateUserInfo";
    public static String updateMobileUrl = apiUrl + "app.php?m=user&act=updateMobile";
    public static String validateMobileUrl = apiUrl + "app.php?m=user&act=validateMobile";
    public static String orderCommentUrl = apiUrl + "app.php?m=order&act=orderComment";
    public static String saleApplicationUrl = apiUrl + "app.php?m=order&act=applicationForSale";

    public static String clearKeywordsUrl = apiUrl + "app.php?m=category&act=clearKeywords";
    public static String addKeywordsUrl = apiUrl + "app.php?m=category&act=addKeywords";

    public static String goodsInfoUrl = apiUrl + "app.php?m=goods&act=getGoodsInfo";
    public static String addToCartUrl = apiUrl + "app.php?m=goods&act=addToCart";
    public static String cartGoodsNumberUrl = apiUrl + "app.php?m=cart&act=getCartGoodsNumber";

    public static String defaultAddressUrl = apiUrl + "app.php?m=user&act=getDefaultAddress";
    public static String clearInfoUrl = apiUrl + "app.php?m=flow&act=getClearInfo";
    public static String updateAddressUrl = apiUrl + "app.php?m=user&act=updateAddress&sign=" + ApiUrls.appSign;
    public static String setDefaultAddressUrl = apiUrl + "app.php?m=user&act=setDefaultAddress&sign=" + ApiUrls.appSign;
    public static String addressListUrl = apiUrl + "app.php?m=user&act=addressList&sign=" + ApiUrls.appSign;
    public static String defaultAddressIdUrl = apiUrl + "app.php?m=user&act=defaultAddressId&sign=" + ApiUrls.appSign;
    public static String dropConsigneeUrl = apiUrl + "app.php?m=user&act=dropConsignee&sign=" + ApiUrls.appSign;
    public static String orderGoodsListUrl = apiUrl + "app.php?m=cart&act=getOrderGoodsList&sign=" + ApiUrls.appSign;
    public static String updateGoodsNumberUrl = apiUrl + "app.php?m=goods&act=updateGoodsNumber&sign=" + ApiUrls.appSign;
    /**
     * Holds a fixed psStyle value before the sign parameter, so extra parameters go after the sign
     * value, each preceded by an ampersand.
     */
    public static String checkOrderAmountUrl = apiUrl + "app.php?m=cart&act=checkOrderAmount&psStyle=3&sign=" + ApiUrls.appSign;
    public static String dropGoodsUrl = apiUrl + "app.php?m=goods&act=dropGoods&sign=" + ApiUrls.appSign;

    public static String selectGoodsUrl = apiUrl + "app.php?m=goods&act=select_goods";
    public static String deleteOrderUrl = apiUrl + "app.php?m=order&act=deleteOrder";
    public static String cancelOrderUrl = apiUrl + "app.php?m=order&act=cancelOrder";
    public static String createOrderUrl = apiUrl + "app.php?m=flow&act=createOrder";
    public static String confirmShippedUrl = apiUrl + "app.php?m=order&act=confirmShipped";

    public static String payListUrl = apiUrl + "app.php?m=flow&act=payList&sign=" + ApiUrls.appSign;
    public static String wxPayUrl = apiUrl + "app.php?m=pay&act=appWxPay&sign=" + ApiUrls.appSign;
    public static String weixinLoginUrl = apiUrl + "app.php?m=user&act=weixin_login&sign=" + ApiUrls.appSign;
    public static String weixinBindingUrl = apiUrl + "app.php?m=user&act=weixin_login_binding&sign=" + ApiUrls.appSign;
    public static String cmBankUrl = apiUrl + "app.php?m=pay&act=appCMBank&sign=" + ApiUrls.appSign;

    public static String shareActiveUrl = apiUrl + "app.php?m=goods&act=shareActive&sign=" + ApiUrls.appSign;
    public static String pullNewShareUrl = apiUrl + "app.php?m=user&act=pull_new_share&sign=" + ApiUrls.appSign;
    public static String orderSaleUrl = apiUrl + "app.php?m=order&act=orderSale";
    public static String orderPayStatusUrl = apiUrl + "app.php?m=order&act=getOrderPayStatus&sign=" + ApiUrls.appSign;
    public static String qrCodeUrl = apiUrl + "app.php?m=goods&act=qrCode";
    public static String signInUrl = apiUrl + "app.php?m=user&act=signIn&sign=" + ApiUrls.appSign;
    public static String startUpPageAdUrl = apiUrl + "app.php?m=other&act=startUpPageAd&sign=" + ApiUrls.appSign;
	
	//百度搜索
	public static String baiduSearchUrl = "https://www.baidu.com/s?wd=";
	
	/**
	 * Latitude and longitude start at zero, and the address parts below start as empty strings;
	 * they keep those values until assigned.
	 */
	public static double latitude = 0.00;
	public static double longitude = 0.00;
	
	public static String province = "", city = "", district = "",
			cityCode = "", country = "", countryCode = "", address = "",
			street = "", streetNumber = "";
	/**
	 * These start as a single space, not as an empty string, so a check for empty text fails on
	 * them before they are assigned.
	 */
	public static String nickname = " ", email = " ";
    
}
