/*
 * Shows the receipt status, carrier, invoice number and tracking entries of one order. onCreate
 * binds the views and reads the order number from the intent. loadLogistics then either posts
 * message 3 when offline, or fetches the order's JSON on an IO thread, stores its fields and
 * entries, and posts message 1. The handler runs on the main thread and copies those stored values
 * into the views, or shows the server's "msg" text for message 2.
 */
package com.app.zzhy.activity.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.ActivityStack;
import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.customizeview.MyListView;
import com.app.zzhy.R;
import com.app.zzhy.adapter.LogisticsAdapter;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.ActionLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流详情界面
 */
public class LogisticsMessageActivity extends Activity {

	private Context context;
	private MyListView logisticsListView;
	private LogisticsAdapter adapter;
	/**
	 * Read from the "orderSn" intent extra in initView, which runs before loadLogistics puts it
	 * into the request URL.
	 */
	private String orderSn;
	private String receiptStatus;
	private String logisticCompany;
	private String invoiceNo;
	@Bind(R.id.ll_left)
	LinearLayout llleft;
	@Bind(R.id.ll_right)
	LinearLayout llright;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.img_right)
	ImageView imgRight;
	@Bind(R.id.tv_logistics_status)
	TextView tvLogisticsStatus;
	@Bind(R.id.tv_logistics_company)
	TextView tvLogisticsCompany;
	@Bind(R.id.tv_invoice_num)
	TextView tvInvoiceNum;
	@Bind(R.id.imageView1)
	ImageView imgStatus;
	/**
	 * Filled by the worker thread and read by the handler only after message 1 is posted.
	 */
	private ArrayList<ActionLog> logisticsItems = new ArrayList<ActionLog>();
	private ActionLog logisticsItem;

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				logisticsListView = (MyListView) findViewById(R.id.logistics_listview);
				// A non-empty list gets a new adapter; an empty one only refreshes an adapter from
				// an earlier load, if there is one.
				if (logisticsItems.size() > 0) {
					adapter = new LogisticsAdapter(logisticsItems,context);
					logisticsListView.setAdapter(adapter);
				} else {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				// "1" means signed for and also turns the text blue; any other value shows
				// unsigned in the default colour.
				if (receiptStatus.equals("1")) {
					tvLogisticsStatus.setText("已签收");
					tvLogisticsStatus.setTextColor(getResources().getColor(R.color.btn_blue_color));
				} else {
					tvLogisticsStatus.setText("未签收");
				}
				tvLogisticsCompany.setText(logisticCompany);
				tvInvoiceNum.setText(invoiceNo);
				break;
			case 2:
				Toast.makeText(context, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				ToastUtil.showNetworkError(context);
				break;
			}
		};
	};

	private void loadLogistics() {
		// When offline, no request is made and only the network-error toast from message 3
		// appears.
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {

			handler.sendEmptyMessage(3);
		} else {
			ThreadUtil.executeIo(new Runnable() {
				public void run() {
					try {
						String url = ApiUrls.logisticsUrl + "&orderSn="
								+ orderSn+"&userId="+PrefsUtils.getString(context, "user_id")+"&sign="+ApiUrls.appSign;

						String jsonData = HttpUtils.httpRequest(url);
						JSONObject jsonObject = new JSONObject(jsonData);
						// A "status" of "0" means success; anything else sends the server's "msg"
						// text as message 2.
						if (HttpUtils.getJsonString(jsonData, "status").equals(
								"0")) {
							receiptStatus = jsonObject.getString("receipt_status");
							logisticCompany = jsonObject.getString("logistic_company");
							invoiceNo = jsonObject.getString("invoice_no");
							JSONArray jsonArray = jsonObject
									.getJSONArray("logistics");
							// Emptied before refilling, so a repeated load does not append to the
							// old entries.
							if (logisticsItems.size() > 0) {
								logisticsItems.clear();
							}
							// Walks the array from its last element to its first, reversing the
							// server's order: entries at 0, 1, 2 are added as 2, 1, 0.
							for (int i = jsonArray.length() - 1; i > -1; i--) {
								JSONObject jsonItem = (JSONObject) jsonArray
										.opt(i);
								// An entry lacking "time" or "context" is skipped and the rest are
								// still added.
								try {

									logisticsItem = new ActionLog(
											jsonItem.getString("time"),
											jsonItem.getString("context"));
									logisticsItems.add(logisticsItem);

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							handler.sendEmptyMessage(1);

						} else {

							Message msgStatus = new Message();
							msgStatus.what = 2;
							msgStatus.obj = HttpUtils.getJsonString(jsonData,
									"msg");
							handler.sendMessage(msgStatus);
						}
					} catch (Exception e) {
						// Network and parse failures are only printed; no message is posted, so
						// the views keep their layout contents.
						e.printStackTrace();
					}
				}
			});

		}
	}

	private void initView() {

		title.setText("物流详情");
		imgRight.setVisibility(View.GONE);
		orderSn = getIntent().getStringExtra("orderSn");
	}

	/**
	 * Only the back area is handled, and it closes the screen.
	 */
	@OnClick({ R.id.ll_left })
	void OnMyClick(View view) {
		switch (view.getId()) {
		case R.id.ll_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logistics_message);
		ActivityStack.getInstance().push(this);
		// Must run before initView, which uses the bound title and imgRight.
		ButterKnife.bind(this);
		// Assigned before loadLogistics, which needs it for the network check, preferences and
		// toasts.
		context = this;
		initView();
		loadLogistics();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
