// Stand-in for the Allinpay demo's test-order factory: a small test order as JSON.
package com.payment;

import org.json.JSONException;
import org.json.JSONObject;

public class TestOrderFactory {

	public static JSONObject createTestOrder() {
		JSONObject order = new JSONObject();
		try {
			order.put("orderNo", "TEST" + System.currentTimeMillis());
			order.put("orderAmount", "1");
			order.put("productName", "测试订单");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return order;
	}
}
