/*
 * Fetches signed payment parameters for an order on an IO worker and passes them to WXApi.pay. The
 * request carries the order number and the stored user_id. Status 0 fills a WXPayRequest field by
 * field from the response, and the returned errCode goes to WXPayEntryActivity on the main thread.
 * Any other status shows the server message, or a network error when the response is empty.
 */
package com.app.zzhy.wxapi.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.util.HttpUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.WXApi;
import com.tencent.mm.opensdk.WXPayRequest;

/**
 * 微信支付：向服务器取该订单的预支付参数，交给微信支付，结果交给WXPayEntryActivity显示。
 */
public class WeChatPay {

	/**
	 * Used both to start the result screen and for toasts, so it may be any Context; see the
	 * NEW_TASK check below.
	 */
	private Context context;

	public WeChatPay(Context context) {
		this.context = context;
	}

	public void payOrder(final String orderSn) {
		ThreadUtil.executeIo(new Runnable() {
			@Override
			public void run() {
				final String result = HttpUtils.httpRequest(ApiUrls.wxPayUrl + "&orderSn=" + orderSn + "&userId="
						+ PrefsUtils.getString(context, "user_id"));
				if (HttpUtils.getJsonString(result, "status").equals("0")) {
					WXPayRequest request = new WXPayRequest();
					request.appId = HttpUtils.getJsonString(result, "appid");
					request.partnerId = HttpUtils.getJsonString(result, "partnerid");
					request.prepayId = HttpUtils.getJsonString(result, "prepayid");
					request.packageValue = HttpUtils.getJsonString(result, "package");
					request.nonceStr = HttpUtils.getJsonString(result, "noncestr");
					request.timeStamp = HttpUtils.getJsonString(result, "timestamp");
					request.sign = HttpUtils.getJsonString(result, "sign");
					// pay returns its result code directly, and that code is forwarded unchanged
					// as the errCode extra.
					final int errCode = WXApi.pay(request);
					// 支付结果
					ThreadUtil.runOnMainThread(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(context, WXPayEntryActivity.class);
							intent.putExtra("errCode", errCode);
							// Starting an activity from a Context that is not an Activity needs
							// FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
							if (!(context instanceof Activity))
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					});
				} else {
					ThreadUtil.runOnMainThread(new Runnable() {
						@Override
						public void run() {
							// An empty result means no response body came back, so the network
							// error is shown instead of an empty msg.
							if (result.length() == 0)
								ToastUtil.showNetworkError(context);
							else
								ToastUtil.showToast(context, HttpUtils.getJsonString(result, "msg"));
						}
					});
				}
			}
		});
	}
}
