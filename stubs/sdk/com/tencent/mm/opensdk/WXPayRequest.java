// Stand-in for the WeChat open SDK's pay request: the values the shop server signed.
package com.tencent.mm.opensdk;

public class WXPayRequest {

	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
