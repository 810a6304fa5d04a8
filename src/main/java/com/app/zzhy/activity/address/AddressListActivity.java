/*
 * Shows the user's saved addresses and opens the edit screen in add mode. Each onResume runs
 * initView, which sets up the header and, if there is a network, fetches the list on an IO thread.
 * The fetch parses the JSON into Address2 entries and posts message 1 to the main-thread handler,
 * which replaces addressList and sets a fresh AddAdapter. That adapter gets the same handler, the
 * default id and the dialog. Messages 4 and 186 return the message's data bundle under "date" as
 * RESULT_OK and close the screen; 185 removes one entry.
 */
package com.app.zzhy.activity.address;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.application.MyApplication;
import com.app.view.ProgressDialogHelper;
import com.app.zzhy.R;
import com.app.zzhy.adapter.AddAdapter;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.Address2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListActivity extends Activity {
	@Bind(R.id.edt_top)
	EditText edSearch;
	@Bind(R.id.title)
	TextView tvTitle;
	@Bind(R.id.ll_right)
	LinearLayout llRight;
	@Bind(R.id.tv_right)
	TextView tvRight;
	@Bind(R.id.ll_left)
	LinearLayout llLeft;
	@Bind(R.id.img_left)
	ImageView imgLeft;
	@Bind(R.id.img_right)
	ImageView imgRight;
	@Bind(R.id.pull_to_refresh_listview)
	PullToRefreshListView pullToRefreshListView;
	private Context context;
	private AddAdapter adapter;
	private ProgressDialog dialog;
	private int pageSize = 10;
	/**
	 * Written on the IO thread before message 1 is posted, then read when the adapter is built.
	 */
	private String defaultAddressId = "";
	private ArrayList<Address2> addressList = new ArrayList<Address2>();
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message dismisses the progress dialog first, whatever its code.
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			switch (msg.what) {
			case 1:
				// the loaded entries replace the shown ones only here, on the main thread
				if (msg.obj != null) {
					addressList.clear();
					// msg.obj must be an ArrayList<Address2>; a message 1 with no obj keeps the
					// current entries and only rebuilds the adapter.
					addressList.addAll((ArrayList<Address2>) msg.obj);
				}
				// A new adapter is created on every load rather than reusing the old one.
				adapter = new AddAdapter(context, addressList, handler,
						defaultAddressId, dialog);
				pullToRefreshListView.setAdapter(adapter);
				break;
			case 2:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG)
						.show();
				break;
			case 3:
				ToastUtil.showNetworkError(context);
				break;
			case 4:
				// With no adapter yet, this queues message 1 with no obj, which keeps the list and
				// builds an adapter; finish is still called right after.
				if (adapter == null) {
					handler.sendEmptyMessage(1);
				} else {
					adapter.notifyDataSetChanged();
				}
				// message 4 also hands the result back and closes the list
				Intent refreshData = new Intent();
				refreshData.putExtra("date", msg.getData());
				setResult(RESULT_OK, refreshData);
				finish();
				break;
			case 185:
				// Removal uses Address2's equals; the adapter is refreshed only if something was
				// actually removed.
				if (addressList.remove(msg.obj)) {
					adapter.notifyDataSetChanged();
				}
				break;
			case 186:
				Intent data = new Intent();
				data.putExtra("date", msg.getData());
				setResult(RESULT_OK, data);
				finish();
				break;
			}
		}
	};

	@OnClick(value = { R.id.ll_left, R.id.tv_add_address })
	void MyOnClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.tv_add_address:
			// Status 1 makes the edit screen open in add mode with empty fields.
			bundle.putInt("status", 1);
			startAddOrModify(bundle);
			break;
		default:
			break;
		}
	}

	private void startAddOrModify(Bundle bundle) {
		Intent intent = new Intent(context, AddOrModifiAddresActivity.class);
		intent.putExtra("bundle", bundle);
		// No result is awaited; the list is reloaded by onResume when the user comes back.
		startActivity(intent);
	}

	private void initView() {
		// Pull gestures are off, so loading happens only through onResume.
		pullToRefreshListView.setMode(Mode.DISABLED);
		imgRight.setVisibility(View.GONE);
		tvRight.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);
		edSearch.setVisibility(View.GONE);
		imgLeft.setVisibility(View.VISIBLE);
		tvTitle.setText(MyApplication.resources
				.getString(R.string.title_address_list));
		int type = NetworkUtils.getNetworkType(context);
		// Without a network, only the network-error toast is shown and the current list is left as
		// is.
		if (type == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
		} else {
			ThreadUtil.executeIo(new Runnable() {
				@Override
				public void run() {
					try {
						String results = HttpUtils.httpRequest(ApiUrls.addressListUrl
								+ "&userId="
								+ PrefsUtils.getString(context, "user_id"));
						String status = HttpUtils.getJsonString(results, "status");
						// A status of "0" marks success; anything else posts the server's msg text
						// as message 2.
						if (status.equals("0")) {
							JSONArray result = new JSONArray(
									HttpUtils.getJsonString(results, "list"));
							// Filling a new list keeps repeated resumes from duplicating entries.
							ArrayList<Address2> list = new ArrayList<Address2>();
							for (int i = 0; i < result.length(); i++) {
								JSONObject addressObject = result
										.getJSONObject(i);
								Address2 address = new Address2(addressObject
										.getString("address_id"), addressObject
										.getString("consignee"), addressObject
										.getString("user_idc"), addressObject
										.getString("mobile"), addressObject
										.getString("province"), addressObject
										.getString("province_name"),
										addressObject.getString("city"),
										addressObject.getString("city_name"),
										addressObject.getString("district"),
										addressObject.getString("district_name"),
										addressObject.getString("address"));
								list.add(address);
								// The id of the last entry whose is_default is "0" is kept: for
								// flags "1","0","0" the third entry's id wins.
								if (addressObject.getString("is_default").equals(
										"0")) {
									defaultAddressId = addressObject
											.getString("address_id");
								}
							}
							handler.sendMessage(handler.obtainMessage(1, list));
						} else {
							Message message = new Message();
							message.what = 2;
							message.obj = HttpUtils.getJsonString(results,
									"msg");
							handler.sendMessage(message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		ButterKnife.bind(this);
		context = this;
		// Created once and shared with every adapter built later.
		dialog = ProgressDialogHelper.createProgressDialog(context);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running in onResume reloads the list each time the screen returns, including after
		// adding an address.
		initView();
	}
}
