/*
 * Shows the signed-in user's coupons in three swipeable tabs (unused, used and expired) and lets
 * the user redeem a coupon code. onCreate builds the three pages and the tab listener, then loads
 * the unused tab. Each later tab change, whether by tapping a radio button or by swiping, fetches
 * that tab's coupons again. Network work runs on IO threads through ThreadUtil and reports back
 * only through handler messages, whose what codes 1 to 5 drive all screen updates. The tab index
 * travels in each message's Bundle under "urlStatus" and picks the page from pageViews, so page
 * order and the index constants must agree.
 */
package com.app.zzhy.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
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
import com.app.view.InputDialog;
import com.app.zzhy.R;
import com.app.zzhy.adapter.MyCouponAdapter;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.Coupon;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponActivity extends Activity{
	@Bind(R.id.btn_change_coupon) Button btnChangCoupon;
	
	@Bind(R.id.coupon_group) RadioGroup rgs;
	@Bind(R.id.rbt_no_used) RadioButton rbtNoUsed;
	@Bind(R.id.rbt_used) RadioButton rbtUsed;
	@Bind(R.id.rbt_out_date) RadioButton rbtOutDate;
	@Bind(R.id.ll_left) LinearLayout llleft;
	@Bind(R.id.ll_right) LinearLayout llright;
	@Bind(R.id.title) TextView title;
	@Bind(R.id.img_right) ImageView imgRight;
	private Context context;
	private View noUsedView,usedView,outDateView;
	ViewPager  viewPager ; // viewPager 对象
	private List<View> pageViews;
	private ListView listView;
	private ScrollView listScrollView;
	private MyCouponAdapter couponAdapter;
	/**
	 * Replaced on each successful load by the list the handler receives, so it holds only the most
	 * recently loaded tab's coupons, whichever tab that was.
	 */
	private ArrayList<Coupon> coupons = new ArrayList<Coupon>();
	private int couponCount = 0;
	/**
	 * Page positions in the pager and indexes into pageViews; the same numbers travel as the tab
	 * in handler messages.
	 */
	private final int noUsedIndex = 0,usedIndex = 1,outDateIndex = 2;
	/**
	 * Server orderType values, sent as strings: unused "1", used "2", expired "3".
	 */
	private String noUsedType ="1",usedType = "2",outDateType = "3";
	private int currentTab = 0;
	private LinearLayout emptyLayout;
	private TextView emptyText;
	/**
	 * Set by the dialog on the main thread and read later by the IO thread in exchangeCoupon when
	 * it builds the request.
	 */
	private String exchangeCode = "";
	
	/**
	 * The view binder attaches this to the exchange button and the left header area: the button
	 * opens the code dialog and the left area closes the screen.
	 */
	@OnClick({R.id.btn_change_coupon,R.id.ll_left}) void OnMyClick(View v){
		switch (v.getId()) {
		case R.id.btn_change_coupon:
			showExchangeDialog();
			break;
		case R.id.ll_left:
			finish();
			break;
		}
	}

	/**
	 * Reads the response's "list" array into new Coupon objects in the server's order, and stores
	 * "count" in couponCount as a side effect. getString throws JSONException when a key is
	 * missing from the top object or from any item, so one incomplete item fails the whole tab.
	 */
	private ArrayList<Coupon> parseCoupons(String json) throws JSONException {
		ArrayList<Coupon> data = new ArrayList<Coupon>();
		JSONObject jsonObj = new JSONObject(json);
		
		// count arrives as a string; for example "3" gives couponCount 3.
		couponCount = Integer.parseInt(jsonObj.getString("count"));
		JSONArray jsoncoupons = jsonObj.getJSONArray("list");

		if (data != null && data.size() > 0) {
			data.clear();
		}

		for (int i = 0; i < jsoncoupons.length(); i++) {
			JSONObject jsonItem = (JSONObject) jsoncoupons.opt(i);
			
			data.add(new Coupon(jsonItem.getString("id"),jsonItem.getString("face_value"),
					jsonItem.getString("lower_limit_amount"),
					jsonItem.getString("coupon_type_name"),
					jsonItem.getString("start_time"),
					jsonItem.getString("end_time"),
					jsonItem.getString("status_real"),
					jsonItem.getString("type_name")));
		}

		return data;
	}
	
	/**
	 * Fetches one tab's coupons on an IO thread and reports to the handler. what=1 means parsed,
	 * what=2 means a server or parse failure or no coupons, and what=3 means offline. The offline
	 * message is sent from the calling thread without a request.
	 */
	private void loadCoupons(final String url,final  String orderType,final int tabIndex){
		if(NetworkUtils.getNetworkType(context)==NetworkUtils.NETTYPE_NONE){
			handler.sendEmptyMessage(3);
		}else{
			ThreadUtil.executeIo(new Runnable(){
				public void run(){
					// Every parameter is appended with "&", so url must already hold a query
					// string. For the used tab this adds "&orderType=2", the user id from
					// preferences and the app sign.
					String json=HttpUtils.httpRequest(url+"&orderType="+orderType+"&userId="+PrefsUtils.getString(context, "user_id")+"&sign="+ApiUrls.appSign);
					String status = HttpUtils.getJsonString(json,"status");
					Message msg=new Message();
					// each load parses into its own list; the handler shows it on its tab
					ArrayList<Coupon> parsed = new ArrayList<Coupon>();
					// Only status "0" with coupons counts as success. Anything else shows the tab's
					// empty-state text.
					if (status.equals("0")) {
						try{
							// Every tab index runs the same parse; an index outside 0 to 2 leaves
							// parsed empty and so sends what=2.
							switch (tabIndex) {
							case noUsedIndex:{
								parsed = parseCoupons(json);
								break;
							}
							case usedIndex:
								parsed = parseCoupons(json);
								break;
							case outDateIndex:
								parsed = parseCoupons(json);
								break;
							default:
								break;
							}
							
							
							msg = new Message();
							// An empty list is reported as what=2, so the tab shows its empty text
							// instead of an empty list.
							msg.what = parsed.size() > 0 ? 1 : 2;
							Bundle data = new Bundle();
							data.putString("url", url);
							data.putInt("urlStatus", tabIndex);
							// The list reaches the main thread inside the Bundle, and the handler
							// takes it from there rather than from a shared field.
							data.putSerializable("coupons", parsed);
							
							msg.obj = data;
							handler.sendMessage(msg);
						}catch(JSONException e){
							e.printStackTrace();
							msg = new Message();
							msg.what = 2;
							Bundle data = new Bundle();
							data.putString("url", url);
							data.putInt("urlStatus", tabIndex);
							
							msg.obj = data;
							handler.sendMessage(msg);
						}
					}else {
							// This path reuses the first Message and carries only urlStatus; the
							// handler's empty-state case reads nothing else.
							msg.what = 2;
							Bundle data = new Bundle();
							data.putInt("urlStatus", tabIndex);
							msg.obj = data;
							handler.sendMessage(msg);
					}
				}
	        });
		}
	}
	
	/**
	 * Redeems exchangeCode on an IO thread. Status "0" sends what=4 and any other status sends
	 * what=5, each carrying the server's "msg" text for a toast. When offline it sends what=3
	 * without a request. The code is URL-encoded as UTF-8 so spaces or symbols survive the query
	 * string; if that encoding throws, only the stack trace is printed and the handler hears
	 * nothing.
	 */
	private void exchangeCoupon(){
		if(NetworkUtils.getNetworkType(context)==NetworkUtils.NETTYPE_NONE){
			handler.sendEmptyMessage(3);
		}else{
			ThreadUtil.executeIo(new Runnable(){
				public void run(){
					try {
						String json = HttpUtils.httpRequest(ApiUrls.convertCouponUrl+"&couponSn="+URLEncoder.encode(exchangeCode,"utf-8")+"&userId="+PrefsUtils.getString(context, "user_id")+"&sign="+ApiUrls.appSign);
						
						String status = HttpUtils.getJsonString(json,"status");
						if(status.equals("0")){
							Message msg = new Message();
							msg.what = 4;
							msg.obj = HttpUtils.getJsonString(json,"msg");
							handler.sendMessage(msg);
						}else{
							Message msg = new Message();
							msg.what = 5;
							msg.obj = HttpUtils.getJsonString(json,"msg");
							handler.sendMessage(msg);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				};
			});
		}
	}
	
	private void setupTabListener() {
		rgs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			// Tapping a button and swiping both arrive here, because onPageSelected checks the
			// matching button. Each arrival moves the pager and fetches that tab from the server
			// again.
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbt_no_used:
					viewPager.setCurrentItem(noUsedIndex);
					loadCoupons(ApiUrls.allCouponsUrl,noUsedType,noUsedIndex);
					currentTab = noUsedIndex;
					break;
				case R.id.rbt_used:
					viewPager.setCurrentItem(usedIndex);
					loadCoupons(ApiUrls.allCouponsUrl,usedType,usedIndex);
					break;
				case R.id.rbt_out_date: 
					viewPager.setCurrentItem(outDateIndex);
					loadCoupons(ApiUrls.allCouponsUrl,outDateType,outDateIndex);
					break;
				}
			}
		});
	}
	
	private void setupViewPager(){
		viewPager =(ViewPager) this.findViewById(R.id.my_coupon_pager);
		// With three pages, a limit of 2 keeps every page attached from any position, so each
		// keeps its list or empty state when the user swipes away and back.
		viewPager.setOffscreenPageLimit(2);
	}
	
	private void showExchangeDialog() {
        com.app.view.InputDialog.InputDialogBuilder builder = new com.app.view.InputDialog.InputDialogBuilder(this);

        builder.setPositiveButton("兑换", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Stored in the field because exchangeCoupon reads it later on another thread.
				exchangeCode = ((InputDialog) dialog).inputField.getText().toString();
				// With no code entered, the field shows an error and dismiss is not called; only a
				// non-empty code starts the request.
				if(exchangeCode.length()==0){
					Spanned spannedActualDialogMsg = Html.fromHtml("<font color='blue'>请输入兑换码</font>");
					((InputDialog) dialog).inputField.setError(spannedActualDialogMsg);
				}else{
					exchangeCoupon();
					dialog.dismiss();
				}
			}
		});
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon);
		ActivityStack.getInstance().push(this);
		// Binding must come before initView, which uses title and imgRight. setupViewPager must
		// come before initViewPager, which sets the adapter on viewPager.
		ButterKnife.bind(this);
		context = this;
		
		initView();
		
		setupViewPager();
		
		initViewPager();
		
		setupTabListener();
		
		// Only the unused tab is fetched at start; the other tabs load when first selected.
		loadCoupons(ApiUrls.allCouponsUrl,noUsedType,noUsedIndex);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initView(){
		imgRight.setVisibility(View.GONE);
		title.setText("我的优惠券");
	}
	
	private void initViewPager(){
		pageViews = new ArrayList<View>();

		LayoutInflater inflater = getLayoutInflater();
		// All three pages come from the same layout, so later code tells them apart only by their
		// position in pageViews.
		noUsedView = inflater.inflate(R.layout.my_coupon_list, null);
		usedView = inflater.inflate(R.layout.my_coupon_list, null);
		outDateView = inflater.inflate(R.layout.my_coupon_list, null);
		
		noUsedView.findViewById(R.id.tv_no_use).setVisibility(View.GONE);
		usedView.findViewById(R.id.tv_no_use).setVisibility(View.GONE);
		outDateView.findViewById(R.id.tv_no_use).setVisibility(View.GONE);
		
		// Added in index order, so pageViews.get(usedIndex) is the used page; the handler and
		// updateTabAdapter rely on this.
		pageViews.add(noUsedView);
		pageViews.add(usedView);
		pageViews.add(outDateView);
		
		viewPager.setAdapter(new CouponPagerAdapter(pageViews));
		viewPager.setCurrentItem(noUsedIndex);
        
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}
	
	/**
	 * Serves the three pre-inflated pages instead of creating views on demand. instantiateItem
	 * adds the stored view for a position and returns that view as its key, and isViewFromObject
	 * matches by identity.
	 */
	public class CouponPagerAdapter extends PagerAdapter {

		public List<View> views;

		public CouponPagerAdapter(List<View> pageViews) {
			this.views = pageViews;
		}

		/**
		 * Removes the stored view without discarding it, so instantiateItem can add the same
		 * instance back later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener{
		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
		/**
		 * Keeps the radio group in step with swipes; checking a button fires the group listener,
		 * which loads that tab.
		 */
		public void onPageSelected(int position) {
			currentTab = position;
			
			switch (position) {
			case noUsedIndex:{
				rbtNoUsed.setChecked(true);
				break;
				}
			case usedIndex:
				rbtUsed.setChecked(true);
				break;
            case outDateIndex:
            	rbtOutDate.setChecked(true);
				break;
			}
		
		}
	}
	
	/**
	 * Shows the loaded coupons on the page at tabType. It restores the list and scroll view that
	 * the handler's empty-state case may have hidden, hides the empty layout, and builds a
	 * MyCouponAdapter over coupons with the tab index 0, 1 or 2 as its third argument.
	 */
	private void updateTabAdapter(int tabType){
		listView = (ListView)pageViews.get(tabType).findViewById(R.id.mylistview);
		// a tab that was empty before shows its list again
		listView.setVisibility(View.VISIBLE);
		pageViews.get(tabType).findViewById(R.id.sc_list).setVisibility(View.VISIBLE);
		pageViews.get(tabType).findViewById(R.id.ll_coupon_null).setVisibility(View.GONE);
		
		switch (tabType) {
		case noUsedIndex:{
			if(coupons.size() > 0){
				couponAdapter=new MyCouponAdapter(coupons,context,0);
			    listView.setAdapter(couponAdapter);
			}else{
				couponAdapter=new MyCouponAdapter(coupons,context,0);
				couponAdapter.notifyDataSetChanged();
			}
		    break;
		}
		case usedIndex:{
			if(coupons.size() > 0){
				couponAdapter=new MyCouponAdapter(coupons,context,1);
			    listView.setAdapter(couponAdapter);
			}else{
				couponAdapter=new MyCouponAdapter(coupons,context,1);
				couponAdapter.notifyDataSetChanged();
			}
		    break;
		}
		
		case outDateIndex:{
			if(coupons.size() > 0){
				couponAdapter=new MyCouponAdapter(coupons,context,2);
			    listView.setAdapter(couponAdapter);
			}else{
				couponAdapter=new MyCouponAdapter(coupons,context,2);
				couponAdapter.notifyDataSetChanged();
			}
		    break;
		}
		default:
			break;
		}
	}


	 /**
	  * Created on the main thread along with the activity, so handleMessage runs there and may
	  * touch views; results from IO threads reach the screen only through it.
	  */
	 Handler handler = new Handler()
	    {
	        public void handleMessage(Message msg)
	        {
	            switch (msg.what)
	            {
	            case 1:{
	            	   Bundle data = (Bundle) msg.obj;
	            	   // The Bundle's list replaces coupons before updateTabAdapter reads it; for
	            	   // example, a used-tab load with urlStatus 1 fills the second page.
	            	   coupons = (ArrayList<Coupon>) data.getSerializable("coupons");
	            	   updateTabAdapter(data.getInt("urlStatus"));
	            	   break;
	            }
	            // Hides the list and its scroll view for the failed or empty tab and shows that
	            // tab's empty message.
	            case 2:{
	            	
					Bundle data = (Bundle) msg.obj;
					// The list and scroll view are looked up on the failed tab's own page, so the
					// other tabs keep what they show.
					listView = (ListView) pageViews.get(data.getInt("urlStatus")).findViewById(R.id.mylistview);
					listScrollView =(ScrollView) pageViews.get(data.getInt("urlStatus")).findViewById(R.id.sc_list);
					switch(data.getInt("urlStatus")){
					case noUsedIndex:
						emptyLayout = (LinearLayout) noUsedView.findViewById(R.id.ll_coupon_null);
						emptyText = (TextView) noUsedView.findViewById(R.id.tv_display_null);
						listView.setVisibility(View.GONE);
						listScrollView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
						emptyText.setText("没有未使用的优惠券");
						break;
					case usedIndex:
						emptyLayout = (LinearLayout) usedView.findViewById(R.id.ll_coupon_null);
						emptyText = (TextView) usedView.findViewById(R.id.tv_display_null);
						listView.setVisibility(View.GONE);
						listScrollView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
						emptyText.setText("没有已使用的优惠券");
						break;
					case outDateIndex:
						emptyLayout = (LinearLayout) outDateView.findViewById(R.id.ll_coupon_null);	
						emptyText = (TextView) outDateView.findViewById(R.id.tv_display_null);
						listView.setVisibility(View.GONE);
						listScrollView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
						emptyText.setText("没有已过期的优惠券");
						break;

					}
	            
	                break;	
	            }
	            case 3:{
	                // what=3 comes from either a load or a redeem attempt made while offline.
	                ToastUtil.showNetworkError(context);
	                break;
	            }
	            case 4:{
	            	
	            	Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
					.show();
			    	// After a successful redeem, the unused tab is fetched again, whichever tab is
			    	// shown.
			    	loadCoupons(ApiUrls.allCouponsUrl,noUsedType,noUsedIndex);
			    	
	            	break;
	            }
	            case 5:{
	            	Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
					.show();
	            	break;
	            }
	            default:
	                break;
	            }
	        }
	    };


}
