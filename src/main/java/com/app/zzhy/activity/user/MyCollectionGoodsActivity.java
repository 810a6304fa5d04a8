/*
 * Lists the goods the user has saved as favourites. onCreate binds views, finds the list and empty
 * layouts, creates a progress dialog, then calls loadCollection. That method posts message 3 when
 * offline; otherwise it shows the dialog and fetches the favourites JSON on an IO thread. The
 * worker posts a UserProfile list as message 1, or message 2 on a failure status or exception. The
 * handler closes the dialog, then fills the list or shows the full-screen empty layout. Tapping an
 * item shows an off-shelf notice or opens GoodDetail with that item's id, and the search icon
 * opens SearchActivity.
 */
package com.app.zzhy.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
import com.app.util.ScreenUtil;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.application.MyApplication;
import com.app.customizeview.MyListView;
import com.app.view.ConfirmDialog;
import com.app.view.ProgressDialogHelper;
import com.app.zzhy.R;
import com.app.zzhy.activity.goods.GoodDetail;
import com.app.zzhy.activity.goods.SearchActivity;
import com.app.zzhy.adapter.MyCollectionGoodsAdapter;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.UserProfile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏界面
 */
public class MyCollectionGoodsActivity extends Activity {

	@Bind(R.id.ll_left)
	LinearLayout llleft;
	@Bind(R.id.ll_right)
	LinearLayout llright;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.img_right)
	ImageView imgRight;
	@Bind(R.id.tv_display_null)
	TextView TvDisplayNUll;
	@Bind(R.id.ll_layout)
	LinearLayout llLayout;

	private Context context;
	private UserProfile goodsItem;
	/**
	 * These are static, so they are shared by every instance. The handler assigns each load's new
	 * goodsList, which the item click then reads.
	 */
	public static ArrayList<UserProfile> goodsList;
	public static MyCollectionGoodsAdapter goodsAdapter;
	public static MyListView collectionListView;
	private int collectionCount = 0;
	public static LinearLayout emptyLayout;
	/**
	 * Created in onCreate before loadCollection, which calls show on it.
	 */
	private ProgressDialog dialog;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Closed on every message, whichever branch follows; the isShowing check covers the
			// offline case, where it was never shown.
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			switch (msg.what) {
			case 1:
				// the loaded list replaces the shown one only here, on the main thread
				goodsList = (ArrayList<UserProfile>) msg.obj;
				if (goodsList.size() > 0) {
					goodsAdapter = new MyCollectionGoodsAdapter(goodsList,
							context);
					collectionListView.setAdapter(goodsAdapter);
				} else {
					goodsAdapter = new MyCollectionGoodsAdapter(goodsList,
							context);
					goodsAdapter.notifyDataSetChanged();
				}

				break;
			case 2:
				// 请求失败时显示空收藏页面
				if (msg.obj != null) {
					Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
							.show();
				}
				// Sizes the empty layout to the full screen width and the screen height less 48,
				// e.g. a reported height of 1920 gives 1872.
				int width = ScreenUtil.getScreenWidth(context);
				int height = ScreenUtil.getScreenHeight(context) - 48;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						width, height);
				emptyLayout.setLayoutParams(lp);
				collectionListView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				break;
			case 3:
				ToastUtil.showNetworkError(context);
				break;
			}
		}
	};

	/**
	 * Offers one confirm button, which only dismisses the dialog.
	 */
	private void showOffShelfDialog() {
		ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(context);
		builder.setMessage("该商品已下架，请浏览其他商品！");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	private void loadCollection() {
		// When offline, message 3 shows the network-error toast without showing the progress
		// dialog.
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);

		} else {
			// Shown on the main thread before the worker starts; whichever message the worker
			// sends makes the handler close it.
			dialog.show();
			ThreadUtil.executeIo(new Runnable() {
				public void run() {
					try {
						String url = ApiUrls.favoritesUrl + "&userId="
								+ PrefsUtils.getString(context, "user_id")+"&sign="+ApiUrls.appSign;
						String jsonData = HttpUtils.httpRequest(url);
						JSONObject jsonObject = new JSONObject(jsonData);

						// Built locally on the worker thread and handed over as msg.obj.
						ArrayList<UserProfile> list = new ArrayList<UserProfile>();
						if (HttpUtils.getJsonString(jsonData, "status").equals(
								"0")) {

							// getInt and getJSONArray throw if "count" or "goods_list" is missing,
							// which the outer catch turns into message 2.
							collectionCount = jsonObject.getInt("count");

							JSONArray jsonArray = jsonObject
									.getJSONArray("goods_list");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = (JSONObject) jsonArray
										.opt(i);
								try {
									// Each of the seventeen getString calls throws if its key is
									// missing, which drops this one entry.
									goodsItem = new UserProfile(
											jsonItem.getString("goods_id"),
											jsonItem.getString("goods_name"),
											jsonItem.getString("goods_number"),
											jsonItem.getString("goods_brief"),
											jsonItem.getString("is_shipping"),
											jsonItem.getString("is_new"),
											jsonItem.getString("is_hot"),
											jsonItem.getString("is_promote"),
											jsonItem.getString("is_on_sale"),
											jsonItem.getString("ps_style"),
											jsonItem.getString("shop_price"),
											jsonItem.getString("shop_price_format"),
											jsonItem.getString("promote_price"),
											jsonItem.getString("promote_price_format"),
											jsonItem.getString("goods_thumb"),
											jsonItem.getString("save_amount"),
											jsonItem.getString("ps_name"));
									list.add(goodsItem);
								} catch (JSONException e) {
									// an entry lacking a field is left out; the rest follow
									e.printStackTrace();
								}
							}
							handler.sendMessage(handler.obtainMessage(1, list));

						} else {
							Message msgStatus = new Message();
							msgStatus.what = 2;
							msgStatus.obj = HttpUtils.getJsonString(jsonData,
									"msg");
							handler.sendMessage(msgStatus);

						}
					} catch (Exception e) {
						e.printStackTrace();
						// Sent with no obj, so the handler skips the toast and only shows the
						// empty layout.
						handler.sendEmptyMessage(2);
					}
				}

			});
		}
	}

	/**
	 * setBackground was added in a newer platform level than older devices run; the annotation
	 * silences lint's warning about it.
	 */
	@SuppressLint("NewApi")
	private void initView() {
		title.setText("我的收藏");
		imgRight.setBackground(MyApplication.resources.getDrawable(R.drawable.home_top_search));

		// Both are static and reassigned here by each new instance; the handler and item click use
		// these references.
		emptyLayout = (LinearLayout)findViewById(R.id.ll_collection_null);
		collectionListView = (MyListView) findViewById(R.id.collection_listview);

		collectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// A getIsOnSale() value of "0" marks the item as off the shelf. Otherwise
				// getGoodsId() is sent as the "id" extra and appended to the detail URL.
				if (goodsList.get(position).getIsOnSale().equals("0")) {// 下架
					showOffShelfDialog();
				} else {
					Intent intent = new Intent(context, GoodDetail.class);
					String goodsId = goodsList.get(position).getGoodsId();
					intent.putExtra("id", goodsId);
					// The detail URL is goodsUrl followed by the goods id, then "&user_id=" and
					// the stored user id.
					intent.putExtra("url", ApiUrls.goodsUrl
							+ goodsId
							+ "&user_id="
							+ PrefsUtils.getString(
									MyCollectionGoodsActivity.this, "user_id"));
					context.startActivity(intent);
				}
			}
		});
	}

	/**
	 * The back area closes the screen; the search icon starts SearchActivity.
	 */
	@OnClick({ R.id.ll_left, R.id.img_right })
	void OnMyClick(View view) {
		switch (view.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.img_right:
			Intent intent = new Intent();
			intent.setClass(context, SearchActivity.class);
			startActivity(intent);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collection_list);
		ActivityStack.getInstance().push(this);
		// Must run before initView, which sets the bound title and imgRight.
		ButterKnife.bind(this);
		context = this;
		initView();
		// Created after initView and before loadCollection, which shows it at once when online.
		this.dialog = ProgressDialogHelper.createProgressDialog(this);
		loadCollection();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
