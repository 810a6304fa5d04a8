// Stand-in for the Alipay payment wrapper: sends nothing; answers the handler with Message what=1,
// obj=result string, unpaid (cancelled) unless a test called setPaidForTest(true).
package com.alipay.sdk.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class AliPay {

	private static volatile boolean paid;
	private static volatile String lastOutTradeNo;
	private static volatile String lastPrice;

	private final Handler handler;

	public AliPay(Handler handler, Context context) {
		this.handler = handler;
	}

	public void pay(String subject, String body, String price, String outTradeNo) {
		lastOutTradeNo = outTradeNo;
		lastPrice = price;
		String result;
		if (paid) {
			result = "resultStatus={9000};memo={};result={out_trade_no=" + outTradeNo + "&total_fee=" + price
					+ "&success=true}";
		} else {
			result = "resultStatus={6001};memo={用户取消};result={}";
		}
		Message msg = Message.obtain(handler, 1, result);
		handler.sendMessage(msg);
	}

	/** For tests only: whether later payments succeed. */
	public static void setPaidForTest(boolean paid) {
		AliPay.paid = paid;
	}

	public static String getLastOutTradeNo() {
		return lastOutTradeNo;
	}

	public static String getLastPrice() {
		return lastPrice;
	}
}
