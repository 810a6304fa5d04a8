// Stand-in for the Allinpay payment SDK: opens no payment screen; answers the activity's
// onActivityResult (request 1356) with an unpaid result.
package com.payment.assist;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class PayAssist {

	static final int REQUEST_CODE = 1356;

	public static void startPay(final Activity activity, String order, String mode) {
		JSONObject result = new JSONObject();
		try {
			JSONObject o = order == null ? new JSONObject() : new JSONObject(order);
			result.put("allinpay_pay_res", "allinpay_pay_fail");
			result.put("payAmount", o.optString("orderAmount"));
			result.put("payTime", "");
			result.put("payOrderId", o.optString("orderNo"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final Intent data = new Intent();
		data.putExtra("result", result.toString());
		// delivered later on the main thread, as a finished payment screen's result would be
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, REQUEST_CODE, Activity.RESULT_CANCELED, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
