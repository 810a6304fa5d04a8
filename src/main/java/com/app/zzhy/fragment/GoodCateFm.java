/*
 * Shows a two-pane goods category screen: a left list of categories fetched from the server, and a
 * right pane holding a CategoryRightFragment for the selected one. onCreateView binds the views
 * and calls loadCategories. That method fetches and parses the list on an IO thread, then posts a
 * message to the main-thread handler. Message 1 builds the adapter and shows the first category,
 * while 2 and 3 report errors. Tapping a row moves the highlight and replaces the right pane.
 */
package com.app.zzhy.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.application.MyApplication;
import com.app.view.ProgressDialogHelper;
import com.app.zzhy.R;
import com.app.zzhy.activity.goods.SearchActivity;
import com.app.zzhy.adapter.CategoryLeftAdapter;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.LabelValue;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodCateFm extends Fragment {

	private Context context;

	@Bind(R.id.category_left_list)
	ListView categoryLeft;

	@Bind(R.id.title)
	TextView tvTitle;

	@Bind(R.id.ll_left)
	LinearLayout llLeft;

	@Bind(R.id.img_left)
	ImageView imgLeft;

	@Bind(R.id.img_right)
	ImageView imgRight;

	/**
	 * Filled on the IO thread and read on the main thread only after message 1 is posted, so the
	 * adapter sees a complete list.
	 */
	private List<LabelValue> categories = null;

	private CategoryLeftAdapter categoryAdapter;

	private ProgressDialog dialog;
	/**
	 * Taken from getFragmentManager in onAttach, so the right pane is swapped through the manager
	 * holding this fragment, not a child manager.
	 */
	private FragmentManager fragmentManager;

	@OnClick({ R.id.img_right, R.id.ll_left })
	void MyOnClick(View view) {

		// Only img_right acts; a tap on ll_left reaches the default case and does nothing.
		switch (view.getId()) {

		case R.id.img_right:
			Intent intent = new Intent();
			intent.putExtra("flag", true);
			intent.setClass(context, SearchActivity.class);

			startActivity(intent);
			break;

		default:
			break;

		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// dialog is created in loadCategories before any message is sent, so it is set when
			// this runs.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			switch (msg.what) {
			case 1:
				// 页面已关闭时不再显示
				if (isAdded()) showCategoryList();
				break;
			case 2:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG)
						.show();
				break;
			case 3:
				ToastUtil.showNetworkError(context);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		context = getActivity();
		fragmentManager = getFragmentManager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_goodcate, container,
				false);
		ButterKnife.bind(this, view);

		initView();
		loadCategories();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 切换商品分类
	 */
	private void showCategory(int index) {
		// 显示商品分类
		Fragment fragment = new CategoryRightFragment();

		Bundle bundle = new Bundle();
		// index must be a valid position in categories; index 0 passes the first category's cat_id
		// to the right pane.
		bundle.putString("categoryId", categories.get(index).getValue());
		fragment.setArguments(bundle);

		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		transaction.replace(R.id.category_fragment, fragment);
		// Runs asynchronously; a list that arrives after the activity state was saved still shows.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 加载左栏分类
	 */

	@SuppressLint("NewApi")
	private void loadCategories() {
		imgRight.setBackground(MyApplication.resources.getDrawable(R.drawable.home_top_search));
		imgLeft.setVisibility(View.GONE);
		
		dialog = ProgressDialogHelper.createProgressDialog(context);

		// With no network, no request is made and message 3 shows the network error.
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
		} else {
			dialog.show();
			categories = new ArrayList<LabelValue>();

			ThreadUtil.executeIo(new Runnable() {

				@Override
				public void run() {
					try {
						String url = ApiUrls.allCategoryUrl + "&sign="
								+ ApiUrls.appSign;
						String response = HttpUtils.httpRequest(url);
						String code = HttpUtils.getJsonString(response,
								"status");
						// A status of "0" means success; for example, an entry with cat_name Fruit
						// and cat_id 12 becomes LabelValue(Fruit, 12).
						if (code.equals("0")) {
							JSONArray jsonArray = new JSONArray(
									HttpUtils.getJsonString(response, "list"));
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject dataObject = jsonArray
										.getJSONObject(i);
								LabelValue cat = new LabelValue(
										dataObject.getString("cat_name"),
										dataObject.getString("cat_id"));
								categories.add(cat);
							}
							handler.sendEmptyMessage(1);
						} else {
							Message message = new Message();
							message.what = 2;
							// On any other status, the server's msg text is shown as a long toast.
							message.obj = HttpUtils.getJsonString(response,
									"msg");
							handler.sendMessage(message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Malformed JSON is logged and reported with a fixed message, possibly
						// leaving categories partly filled.
						handler.obtainMessage(2, "数据异常").sendToTarget();
					}
				}
			});
		}
	}

	/**
	 * 展示商品分类列表
	 */
	private void showCategoryList() {
		// The adapter starts with row 0 selected, matching showCategory(0) below; an empty list
		// makes categories.get(0) throw.
		categoryAdapter = new CategoryLeftAdapter(categories, context, 0);
		categoryLeft.setAdapter(categoryAdapter);

		showCategory(0);

		categoryLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The selection is updated and redrawn before the pane is replaced, so the
				// highlight follows the tap.
				categoryAdapter.setSelectedPosition(position);
				categoryAdapter.notifyDataSetChanged();
				showCategory(position);
			}
		});
	}

	@SuppressLint("NewApi")
	private void initView() {

		tvTitle.setText("商品分类");
		imgRight.setBackground(MyApplication.resources.getDrawable(R.drawable.home_top_search));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page names match those in onResume, so both analytics services pair start and end.
		StatService.onPageEnd(context, "GoodCateFm");
		MobclickAgent.onPageEnd("GoodCateFm");
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(context, "GoodCateFm");
		MobclickAgent.onPageStart("GoodCateFm");
	}

}
