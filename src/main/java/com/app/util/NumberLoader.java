/*
 * Fetches the number of goods in the user's cart on an IO thread and shows it in MainActivity's
 * cart counter. The result is kept in the static field number, and the handler moves display work
 * and error toasts onto the UI thread.
 */
package com.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.app.shop.activity.main.MainActivity;
import com.app.zzhy.config.ApiUrls;

public class NumberLoader {
	
	private Context context;
	public static String number;
	
	public NumberLoader(Context context) {
		this.context = context;
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				MainActivity.shopCartNum.setText(number);//设置购物车中商品数量
				break;
			case 2:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 3:
				ToastUtil.showNetworkError(context);
				break;
			default:
			}
		}
	};
	
	/**
	 * The value returned is whatever number held before this request, null if nothing has loaded
	 * yet; the new count arrives later through message 1.
	 */
	public String loadNumber() {
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
			return null;
		} else {
			ThreadUtil.executeIo(new Runnable() {
				public void run() {
					try {
						String reply = HttpUtils.httpRequest(ApiUrls.cartGoodsNumberUrl + "&userId="
								+ PrefsUtils.getString(context,"user_id") + "&sign=" + ApiUrls.appSign);
						// Status "0" means success; otherwise the server's "msg" text is shown as
						// a toast.
						if (HttpUtils.getJsonString(reply, "status").equals("0")) {
							number = HttpUtils.getJsonString(reply, "number");
							handler.sendEmptyMessage(1);
						} else {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = HttpUtils.getJsonString(reply, "msg");
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			return number;
		}

	}

}
