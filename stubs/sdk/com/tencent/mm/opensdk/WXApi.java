// Stand-in for the WeChat open SDK (sign-in and pay), talking to no WeChat app: sign-in answers
// with auth code "code-" + unionid for the identity a test (setUnionidForTest) or system property
// stub.wechat.unionid gives, else cancelled (null); pay answers ERR_USER_CANCEL unless a test
// called setPaidForTest(true).
package com.tencent.mm.opensdk;

public class WXApi {

	public static final int ERR_OK = 0;
	public static final int ERR_COMM = -1;
	public static final int ERR_USER_CANCEL = -2;

	private static volatile String unionid;
	private static volatile boolean paid;
	private static volatile WXPayRequest lastPayRequest;

	/** The auth code of the signed-in identity, or null when the user cancelled. */
	public static String requestAuthCode() {
		String id = unionid != null ? unionid : System.getProperty("stub.wechat.unionid");
		if (id == null || id.length() == 0)
			return null;
		return "code-" + id;
	}

	/** The pay result code: ERR_OK paid, ERR_USER_CANCEL not paid, ERR_COMM no prepay id. */
	public static int pay(WXPayRequest request) {
		lastPayRequest = request;
		if (request == null || request.prepayId == null || request.prepayId.length() == 0)
			return ERR_COMM;
		return paid ? ERR_OK : ERR_USER_CANCEL;
	}

	/** For tests: the identity that signs in; null falls back to stub.wechat.unionid, "" cancels. */
	public static void setUnionidForTest(String unionid) {
		WXApi.unionid = unionid;
	}

	/** For tests only: whether later payments succeed. */
	public static void setPaidForTest(boolean paid) {
		WXApi.paid = paid;
	}

	public static WXPayRequest getLastPayRequest() {
		return lastPayRequest;
	}
}
