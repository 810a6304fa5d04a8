/*
 * Shows the signed-in user's refund and after-sale orders in a list that loads twenty rows per
 * page. loadPage fetches one page on an IO thread, parses each order into a ProductCatalog and
 * posts the rows to the handler. The handler makes every change to the shared orders list and the
 * adapter built over it. The page field tracks the last page asked for: pull-down resets it to 1
 * and clears the list, pull-up advances it while the server's pageCount allows, and a failed or
 * offline load steps it back.
 */
package com.app.zzhy.activity.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.app.application.MyApplication;
import com.app.view.ProgressDialogHelper;
import com.app.zzhy.R;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.adapter.AfterSaleListAdapter;
import com.app.zzhy.model.ProductCatalog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 售后
 */
public class AfterSale extends Activity {

	@Bind(R.id.ll_left)
	LinearLayout llleft;
	@Bind(R.id.ll_right)
	LinearLayout llright;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.img_right)
	ImageView imgRight;
	@Bind(R.id.ll_order_null)
	LinearLayout llOrderNull;
	private PullToRefreshListView listView;
	private AfterSaleListAdapter adapter;
	/**
	 * The adapter is built over this list, so it must change only on the main thread, and each
	 * change needs notifyDataSetChanged.
	 */
	private ArrayList<ProductCatalog> orders = new ArrayList<ProductCatalog>();
	private ProductCatalog currentOrder;
	private int orderCount;
	/**
	 * Total pages from the last successful response. It stays 0 until one arrives, so a pull-up
	 * before then only shows the end-of-list toast.
	 */
	private int pageCount;
	/**
	 * One-based number of the last page requested.
	 */
	private int page = 1;
	private ProgressDialog dialog;
	private Context context;

	/**
	 * Created on the thread running onCreate, so all its cases run on the UI thread. Every message
	 * first closes the progress dialog that loadPage opened. Codes: 1 = rows loaded, 2 = empty or
	 * failed load, 3 = no network, 4 = refused delete (toast msg.obj), 5 = end-of-list toast,
	 * 11 = remove the order in msg.obj.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			switch (msg.what) {
				case 1:
					// The page's rows join the shown list here, on the main thread. The adapter is
					// built on the first successful load and gets this handler. Later loads reuse it
					// and only refresh it.
					orders.addAll((ArrayList<ProductCatalog>) msg.obj);
					if (adapter == null) {
						adapter = new AfterSaleListAdapter(orders, context, handler);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					break;
				case 2:
					// Rows already shown stay; a later page that failed is asked for again on the
					// next pull-up.
					if (orders.isEmpty()) {
						listView.setVisibility(View.GONE);
						llOrderNull.setVisibility(View.VISIBLE);
					} else {
						page--;
					}
					break;
				case 3:
					ToastUtil.showNetworkError(context);
					break;
				case 4:
					Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
				case 5:
					Toast.makeText(context, "已加载完毕", Toast.LENGTH_SHORT).show();
					break;
				case 11:
					// remove returns false when the order is no longer in the list, for example
					// after a pull-down cleared it, and then no toast is shown.
					if (orders.remove(msg.obj)) {
						adapter.notifyDataSetChanged();
						Toast.makeText(context, "删除订单成功", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
			}
		}
	};

	@SuppressLint("NewApi")
	private void initView() {
		title.setText("退款/售后");
		imgRight.setVisibility(View.GONE);
		llOrderNull.setVisibility(View.GONE);

		listView = (PullToRefreshListView) findViewById(R.id.my_after_sale_listview);
		// BOTH turns on pull-down, which reloads from page 1, and pull-up, which fetches the next
		// page.
		listView.setMode(Mode.BOTH);
		listView.onRefreshComplete();
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				// orders becomes non-empty only through a case-1 message, and that case creates
				// the adapter first, so adapter is non-null here.
				if (null != orders && orders.size() > 0) {
					orders.removeAll(orders);
					adapter.notifyDataSetChanged();
				}
				loadPage(page);
				// The pull indicator closes right away rather than when the load ends; the
				// progress dialog shows the wait instead.
				listView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: with pageCount 3 and page 2, page becomes 3 and page 3 loads. At page 3
				// the end-of-list label and toast are shown instead.
				if (pageCount > page) {
					page++;
					loadPage(page);
					listView.onRefreshComplete();
				} else {
					listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(MyApplication.resources.getString(R.string.pull_to_refresh_footer_release_label));
					handler.sendEmptyMessage(5);
				}
				listView.onRefreshComplete();
			}
		});

		if (null != orders) {
			orders.clear();
		}
		// The first load uses page 1 and opens the dialog created in onCreate.
		loadPage(page);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int postion, long arg3) {
			}
		});
	}

	private void loadPage(final int p) {
		// A network type of -1 is treated as offline: it shows a network error, and no dialog or
		// request is started. The page is not counted as loaded, so the next pull-up asks for it.
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			// Example: an offline pull-up from page 2 asks for page 3 and sets page back to 2.
			page = p - 1;
			handler.sendEmptyMessage(3);
		} else {
			dialog.show();
			// Network and parsing run off the main thread; results reach the UI only through
			// handler messages.
			ThreadUtil.executeIo(new Runnable() {
				public void run() {
					try {
						// Asks for page p with 20 rows per page for the user id stored in
						// preferences.
						String json = HttpUtils.httpRequest(ApiUrls.orderSaleUrl + "&page=" + p + "&pagesize=20"
								+ "&userId=" + PrefsUtils.getString(context, "user_id")
								+ "&sign=" + ApiUrls.appSign);
						// Any status other than "0" is reported like an empty result, as code 2.
						if (HttpUtils.getJsonString(json, "status").equals("0")) {
							JSONObject result = new JSONObject(json);
							// Both counts arrive as strings. A value that isn't an integer throws
							// into the catch and fails the page as code 2.
							orderCount = Integer.parseInt(result.getString("order_count"));
							pageCount = Integer.parseInt(result.getString("pageCount"));
							JSONArray resultList = result.getJSONArray("order_list");
							ArrayList<ProductCatalog> rows = new ArrayList<ProductCatalog>();
							for (int i = 0; i < resultList.length(); i++) {
								JSONObject resultVo = (JSONObject) resultList.opt(i);
								String sGoodsList = resultVo.toString();
								// A missing getString field fails the whole page through the
								// catch, while optString fields may be absent. Each goods field is
								// read as a separate list from the order's goods_list array.
								currentOrder = new ProductCatalog(resultVo.getString("order_id"), resultVo.getString("order_sn"), resultVo.getString("add_time"), resultVo.optString("ps_style"), resultVo.getString("ps_name"), resultVo.getString("order_status"), resultVo.getString("pay_status"), resultVo.getString("order_amount"), resultVo.optString("order_amount_format"), resultVo.getString("comment_status"), resultVo.optString("after_sale_status"), resultVo.optString("allow_customer_service"), resultVo.getString("back_status"),
										HttpUtils.parseJsonList(sGoodsList, "goods_list", "goods_number"),
										HttpUtils.parseJsonList(sGoodsList, "goods_list", "goods_thumb"),
										HttpUtils.parseJsonList(sGoodsList, "goods_list", "goods_id"),
										HttpUtils.parseJsonList(sGoodsList, "goods_list", "goods_short_name"),
										HttpUtils.parseJsonList(sGoodsList, "goods_list", "goods_price"),
										HttpUtils.parseJsonList(sGoodsList, "goods_list", "goods_name"),
										HttpUtils.parseJsonList(sGoodsList, "goods_list", "goods_price_format")
								);
								rows.add(currentOrder);
							}
							// The rows are built in a local list here, so the worker never touches
							// orders; only a complete page is posted.
							handler.obtainMessage(1, rows).sendToTarget();
						} else {
							Message msg = new Message();
							msg.obj = "暂无售后";
							msg.what = 2;
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						// Any failure, whether network or JSON, ends as a code 2 message, so the
						// dialog still closes.
						e.printStackTrace();
						Message msg = new Message();
						msg.obj = "数据异常";
						msg.what = 2;
						handler.sendMessage(msg);
					}
				}
			});
		}
	}


	/**
	 * The generated binder wires this to the back button; finish closes this screen.
	 */
	@OnClick({R.id.ll_left})
	void OnMyClick(View v) {
		switch (v.getId()) {
			case R.id.ll_left:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.after_sale_list);
		ActivityStack.getInstance().push(this);
		// The content view must be set first, or the required lookups fail.
		ButterKnife.bind(this);
		context = this;
		// The dialog must exist before initView, because its first loadPage calls show on it.
		dialog = ProgressDialogHelper.createProgressDialog(context);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
