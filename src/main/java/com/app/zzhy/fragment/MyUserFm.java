/*
 * Runs the account tab: it starts in a signed-out look, fetches profile data and order counts on
 * background threads, and sends each entry's tap to its screen or to login. onCreateView binds the
 * views, builds the progress dialog and registers the unread listener. onResume starts both
 * fetches when a user_id is stored; otherwise it wipes the stored credentials and counts. The
 * fetch threads write results to PrefsUtils and post numbered messages to handler, which closes
 * the dialog and applies them on the main thread. Taps check the static LoginFm.loginDone flag,
 * which other screens share.
 */
package com.app.zzhy.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.app.zzhy.activity.address.AddressListActivity;
import com.app.zzhy.activity.goods.AfterSale;
import com.app.zzhy.activity.goods.GoodDetail;
import com.app.zzhy.activity.user.AutoLogin;
import com.app.zzhy.activity.user.ExchangeActivity;
import com.app.zzhy.activity.user.MyCollectionGoodsActivity;
import com.app.zzhy.activity.user.MyCouponActivity;
import com.app.zzhy.activity.user.MyOrderActivity;
import com.app.zzhy.activity.user.MySetActivity;
import com.app.zzhy.activity.user.MyUserDataActivity;
import com.app.zzhy.activity.user.UserLogin;
import com.app.zzhy.activity.userinfo.AboutZhouZhouActivity;
import com.app.zzhy.activity.userinfo.WeiXinServerActivity;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.ChatLauncher;
import com.baidu.mobstat.StatService;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUserFm extends Fragment{
	
	/**
	 * Root of the inflated layout, set in onCreateView. Inside OnMyClick, the parameter of the
	 * same name hides this field.
	 */
	private View view;
	private AutoLogin loginTask;
	/**
	 * The host activity, taken in onCreateView. Every prefs read, the dialog and both fetch
	 * threads use it, so none of them may run before onCreateView.
	 */
	private Context context;
	// 登录状态
	public static boolean isUserLoggedIn = false;

	/**
	 * Shown only by fetchUserInfo. The handler cancels it on any message it receives.
	 */
	private ProgressDialog dialog;

	private String userId;

	@Bind(R.id.button1)
	Button btn;
	@Bind(R.id.btn_login_signin)
	Button btnLoginSignin;
	@Bind(R.id.title)
	TextView title;		
	@Bind(R.id.tv_username)
	TextView tvUsername;
	@Bind(R.id.tv_class)
	TextView tvClass;
	@Bind(R.id.img_right)
	ImageView imgright;
	@Bind(R.id.img_left)
	ImageView imgleft;	
	@Bind(R.id.img_head_right)
	ImageView imgHeadRight;
	@Bind(R.id.ll_left)
	LinearLayout llleft;
	@Bind(R.id.ll_right)
	LinearLayout llright;
	/**
	 * Visible only while the screen shows a signed-in user; in the signed-out look, btnLoginSignin
	 * takes its place.
	 */
	@Bind(R.id.login_successs)
	RelativeLayout displayLayout;
	@Bind(R.id.relative_stay_pay)
	RelativeLayout stayPay;
	@Bind(R.id.relative_stay_shipments)
	RelativeLayout stayShipments;
	@Bind(R.id.relative_stay_take_goods)
	RelativeLayout stayTakeGoods;
	@Bind(R.id.relative_stay_comment)
	RelativeLayout stayComment;
	@Bind(R.id.relative_after_sale)
	RelativeLayout afterSale;
	@Bind(R.id.stay_pay_tv_num)
	TextView tvStayPayNum;
	@Bind(R.id.stay_shipments_tv_num)
	TextView tvStayShipmentsNum;
	@Bind(R.id.stay_take_goods_tv_num)
	TextView tvStayTakeGoodsNum;
	@Bind(R.id.stay_comment_tv_num)
	TextView tvCommentNum;
	@Bind(R.id.ll_my_order)
	LinearLayout llorder;
	@Bind(R.id.ll_my_coupon)
	LinearLayout llcoupon;
	@Bind(R.id.ll_my_collection)
	LinearLayout llcollection;
	@Bind(R.id.ll_my_address)
	LinearLayout lladdress;
	@Bind(R.id.ll_exchange)
	LinearLayout llexchange;
	@Bind(R.id.ll_my_userdata)
	LinearLayout lluserdata;
	@Bind(R.id.ll_weixin_server_phone)
	LinearLayout llweixin; 	
	@Bind(R.id.ll_about)
	LinearLayout llabout;
	@Bind(R.id.tv_my_order)
	TextView tvorder;
	@Bind(R.id.tv_my_collection)
	TextView tvcollection;
	@Bind(R.id.tv_my_coupon)
	TextView tvcoupon; 	
	@Bind(R.id.tv_my_address)
	TextView tvaddress;
	@Bind(R.id.ll_service_online)
	LinearLayout llServiceOnline;
	/**
	 * Its current text is the number that OnMyClick dials.
	 */
	@Bind(R.id.tv_server_phone)
	TextView tvServerPhone;
	@Bind(R.id.unread_count)
	TextView unreadCount;

	/**
	 * Shows a count only when it is positive. For example, "3" sets the text to 3 and makes the
	 * label visible, while "0" or "-1" makes it invisible but keeps its space. count must be a
	 * decimal integer string, because Integer.parseInt throws NumberFormatException on empty or
	 * non-numeric text. onResume's signed-out branch stores "0" for every count, so those values
	 * parse.
	 */
	private void setCountView(TextView tv,String count){
		int i = Integer.parseInt(count);
		if(i>0){
			tv.setText(count);
			tv.setVisibility(View.VISIBLE);
		}else{
			tv.setVisibility(View.INVISIBLE);
		}
	}

	/**  
	   *用户信息  
	*/
	private void fetchUserInfo(){
		// Without a network, this only posts message 3 for a toast. Otherwise the dialog is shown
		// here, on the calling thread, before the request starts.
		if(NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE){
			handler.sendEmptyMessage(3);
		}else{
			dialog.show();
			ThreadUtil.executeIo(new Runnable() {
				
				@Override
				public void run() {
					try{

					// Read on the worker thread when the task runs, so it uses the user_id stored
					// at that moment.
					String u_id = PrefsUtils.getString(context, "user_id");

					String infoUrl = ApiUrls.userInfoUrl + "&userId=" + u_id + "&sign=" + ApiUrls.appSign;

					String jsonstr = HttpUtils.httpRequest(infoUrl);
					Log.e("infourl", ApiUrls.userInfoUrl + "&userId=" + u_id);
					JSONObject jsonobject = new JSONObject(jsonstr);
					String status = HttpUtils.getJsonString(jsonstr, "status");
					// On status "0", the profile fields are copied into prefs and nothing is
					// posted. This task never sends message 1, so the screen shows the new values
					// only when fetchOrderCounts posts message 1 and triggers refreshUserViews.
					// Until the handler receives some message, the dialog stays open.
					if(status.equals("0"))
					{
						try {
							// getString throws JSONException on the first missing key, and the
							// stores stop there. For example, if "email" is absent, account, the
							// nickname pref and ApiUrls.nickname are updated, while ApiUrls.email
							// and every later field keep their old values.
							PrefsUtils.putString(context, "account", jsonobject.getString("account"));
							PrefsUtils.putString(context, "nickname", jsonobject.getString("nickname"));//nickname
							ApiUrls.nickname = jsonobject.getString("nickname");
							ApiUrls.email = jsonobject.getString("email");
							PrefsUtils.putString(context, "email", jsonobject.getString("email"));//邮箱
							PrefsUtils.putString(context, "mobile", jsonobject.getString("mobile"));//手机号
							PrefsUtils.putString(context, "user_level", jsonobject.getString("user_level"));//用户等级
							PrefsUtils.putString(context, "next_level", jsonobject.getString("next_level"));//下一等级
							PrefsUtils.putString(context, "next_level_points", jsonobject.getString("next_level_points"));//积分
							PrefsUtils.putString(context, "sex", jsonobject.getString("sex"));//性别
							PrefsUtils.putString(context, "birthday", jsonobject.getString("birthday"));//生日
							PrefsUtils.putString(context, "consume_amount", jsonobject.getString("consume_amount"));//消费金额
							PrefsUtils.putString(context, "upgrade_amount", jsonobject.getString("upgrade_amount"));//升级还需消费多少
						} catch (JSONException e) {
							e.printStackTrace();
						}		
					}
					else
					{
						// A refusal posts message 2 with the server's msg text. The handler then
						// switches back to the signed-out look and shows that text in a toast.
						Message msg = new Message();
						msg.what = 2;
						msg.obj = HttpUtils.getJsonString(jsonstr, "msg");
						handler.sendMessage(msg);
					}
					}catch(Exception e){
						// Network or parse failures end here with only a stack trace; no message
						// is posted.
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Switches to the signed-in look and fills it entirely from prefs, so it shows whatever the
	 * fetch threads or onResume stored last. An empty nickname falls back to the stored mobile
	 * number. The level line joins user_level and consume_amount, giving for example "等级：2
	 * 成长值：350".
	 */
	private void refreshUserViews() {
		btnLoginSignin.setVisibility(View.GONE);
		displayLayout.setVisibility(View.VISIBLE);
		String nickname = PrefsUtils.getString(context, "nickname");
		if(nickname.length() > 0){
			tvUsername.setText(PrefsUtils.getString(context, "nickname"));
		}else{
			String mobile = PrefsUtils.getString(context, "mobile");
			tvUsername.setText(mobile);
		}
		tvClass.setText("等级："+PrefsUtils.getString(context, "user_level")+"    成长值："+PrefsUtils.getString(context, "consume_amount"));
		// Each badge value passes through setCountView, so these prefs must hold integer strings.
		setCountView(tvStayPayNum,PrefsUtils.getString(context,"wait_pay"));
		setCountView(tvStayShipmentsNum,PrefsUtils.getString(context,"wait_shipped"));
		setCountView(tvCommentNum,PrefsUtils.getString(context,"wait_pingjia"));
		setCountView(tvStayTakeGoodsNum,PrefsUtils.getString(context,"wait_shou_huo"));

		// Message 4 may have hidden these four labels, so they are made visible again before their
		// text is set.
		tvorder.setVisibility(View.VISIBLE);
		tvcollection.setVisibility(View.VISIBLE);
		tvcoupon.setVisibility(View.VISIBLE);
		tvaddress.setVisibility(View.VISIBLE);

		// These totals are shown even at zero, for example "共 0 个"; unlike the order-status
		// badges, they are never hidden.
		tvcollection.setText("共 "+PrefsUtils.getString(context,"favorits_count")+" 个");
		tvcoupon.setText("共 "+PrefsUtils.getString(context,"coupon_count")+" 张");
		tvaddress.setText("共 "+PrefsUtils.getString(context,"shipping_count")+" 个");
		tvorder.setText("共 "+PrefsUtils.getString(context,"order_total_count")+" 单");

	}

	/** 
	   	*订单总数 
	 */
	private void fetchOrderCounts(){
		// No dialog is shown here. When there is no network, this posts message 3 just as
		// fetchUserInfo does, so onResume's back-to-back calls produce the network toast twice.
		if(NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE){
			handler.sendEmptyMessage(3);
		}else{
			ThreadUtil.executeIo(new Runnable() {
				
				@Override
				public void run() {
					try {

					String u_id = PrefsUtils.getString(context, "user_id");

					String countUrl = ApiUrls.userInfoCountUrl + "&userId=" + u_id + "&sign=" + ApiUrls.appSign;

					String jsonstr = HttpUtils.httpRequest(countUrl);
					JSONObject jsonobject = new JSONObject(jsonstr);
					JSONObject counts;// Json对象
					
					// "count" is read before the status check. A refusal without it still posts
					// message 2 with the server's "msg"; a reply that cannot be read posts 数据异常.
					counts = jsonobject.optJSONObject("count");

					String status = HttpUtils.getJsonString(jsonstr, "status");

					if(status.equals("0"))
					{
						try {
							// If status is "0" but there is no "count" key, counts is null.
							// getString on it then throws NullPointerException, not JSONException,
							// so that case skips the inner catch and is reported by the outer one.
							PrefsUtils.putString(context, "order_total_count", counts.getString("order_total_count"));//总订单
							PrefsUtils.putString(context, "wait_pay", counts.getString("wait_pay"));//待付款
							PrefsUtils.putString(context, "wait_shipped", counts.getString("wait_shipped"));//待发货
							PrefsUtils.putString(context, "wait_shou_huo", counts.getString("wait_shou_huo"));//待收货
							PrefsUtils.putString(context, "wait_pingjia", counts.getString("wait_pingjia"));//待评价
							PrefsUtils.putString(context, "coupon_count", counts.getString("coupon_count"));//优惠券总数量
							PrefsUtils.putString(context, "favorits_count", counts.getString("favorits_count"));//心愿单总数量
							PrefsUtils.putString(context, "shipping_count", counts.getString("shipping_count"));//地址总数量

							// The refresh is posted only after all eight counts are stored. A
							// missing key posts message 2 instead.
							handler.sendEmptyMessage(1);
						} catch (JSONException e) {
							e.printStackTrace();
							// A missing key partway through leaves the counts stored before it
							// updated and the rest unchanged, then shows 数据异常 with the signed-out
							// look.
							handler.obtainMessage(2, "数据异常").sendToTarget();
						}
						
						
						
					}
					else
					{
						Message msg = new Message();
						msg.what = 2;
						msg.obj = HttpUtils.getJsonString(jsonstr, "msg");
						handler.sendMessage(msg);
					}
					}catch(Exception e){
						e.printStackTrace();
						handler.obtainMessage(2, "数据异常").sendToTarget();
					}
				}
			});
		}
	}

	/**
	 * Created without a Looper argument, so it handles messages on the looper of the thread that
	 * builds the fragment. The view changes below depend on that being the main thread, even
	 * though the messages are posted from worker threads.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message closes the dialog, including 3 and 4, which never open one.
			if(dialog.isShowing()){
				dialog.cancel();
			}
			switch (msg.what) {
			case 1:
				refreshUserViews();
				break;
			// msg.obj must not be null, because toString is called on it for the toast.
			case 2:
				btnLoginSignin.setVisibility(View.VISIBLE);
				displayLayout.setVisibility(View.GONE);
				Toast.makeText(MyUserFm.this.context, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				ToastUtil.showNetworkError(context);
				break;
			// Sent only from onResume's signed-out branch. INVISIBLE keeps the labels' space, so
			// the layout does not shift.
			case 4:
				tvStayPayNum.setVisibility(View.INVISIBLE);
				tvStayShipmentsNum.setVisibility(View.INVISIBLE);
				tvStayTakeGoodsNum.setVisibility(View.INVISIBLE);
				tvCommentNum.setVisibility(View.INVISIBLE);

				tvorder.setVisibility(View.INVISIBLE);
				tvcollection.setVisibility(View.INVISIBLE);
				tvcoupon.setVisibility(View.INVISIBLE);
				tvaddress.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}

		};
	};

	/**
	 * Sets the signed-out look, which onResume or handler message 1 may change later. The NewApi
	 * lint check is suppressed for View.setBackground.
	 */
	@SuppressLint("NewApi")
	private void initView(){
		title.setText("我的洲州");
		
		btnLoginSignin.setVisibility(View.VISIBLE);
		displayLayout.setVisibility(View.GONE);
		imgleft.setVisibility(View.GONE);
		imgright.setBackground(MyApplication.resources.getDrawable(R.drawable.ico_setting));
	}

	/**
	 * Unlike the count labels, a zero or negative count hides this badge with GONE, which removes
	 * its space. onResume also calls this method directly with the current count, so the badge
	 * matches even when no change event has fired.
	 */
	private UnreadCountChangeListener unreadListener = new UnreadCountChangeListener() {
		@Override
		public void onUnreadCountChange(final int i) {
			if(i > 0){
				unreadCount.setVisibility(View.VISIBLE);
				unreadCount.setText(String.valueOf(i));
			}else{
				unreadCount.setVisibility(View.GONE);
			}
		}
	};

/**
 * Called with true in onCreateView and false in onDestroyView, so the listener is registered only
 * while the bound views exist.
 */
private void setUnreadListenerEnabled(boolean enabled){
	Unicorn.addUnreadCountChangeListener(unreadListener,enabled);
}

	/**
	 * Each id listed here needs a case in the switch below; a click on an id without one falls to
	 * default and does nothing.
	 */
	@OnClick({
		R.id.btn_login_signin,
		R.id.ll_right,
		R.id.ll_exchange,
		R.id.login_successs,
		R.id.button1,
		R.id.ll_my_order,
		R.id.relative_stay_pay,
		R.id.relative_stay_shipments,
		R.id.relative_stay_take_goods,
		R.id.relative_stay_comment,
		R.id.relative_after_sale,
		R.id.ll_my_userdata,
		R.id.ll_my_coupon,
		R.id.ll_my_collection,
		R.id.ll_my_address,
		R.id.ll_service_online,
		R.id.ll_weixin_server_phone,
		R.id.ll_about,
		R.id.tv_server_phone
	})
	void OnMyClick(View view){
		Intent intent=new Intent();
		switch (view.getId()) {
		case R.id.btn_login_signin:
			// 登录动作
			intent.setClass(context, UserLogin.class);
			startActivity(intent);
			break;
		case R.id.ll_right:
				intent.setClass(context,MySetActivity.class);
				startActivity(intent);
			break;
		case R.id.ll_exchange:
			// Entries that need an account check the static LoginFm.loginDone flag and open
			// UserLogin when it is false. Settings, the product page, WeChat service, about, the
			// phone number and the login button open without this check.
			if(LoginFm.loginDone){
				intent.setClass(context,ExchangeActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(context, UserLogin.class);
				startActivity(intent);
			}		
			break;
		case R.id.button1:
			intent.setClass(context,GoodDetail.class);
			startActivity(intent);
			break;
		case R.id.login_successs:
			if(LoginFm.loginDone){
				intent.setClass(context, MyUserDataActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(context,UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_my_order://我的购物单
			if(LoginFm.loginDone){
				intent.setClass(context, MyOrderActivity.class);
				// is_check tells MyOrderActivity which entry was tapped: all_order here, or
				// stay_pay, stay_shipments, stay_take_goods or stay_comment for the status rows.
				intent.putExtra("is_check", "all_order");
				startActivity(intent);
			}else{
				intent.setClass(context, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.relative_stay_pay://代付款
			if(LoginFm.loginDone){
				intent.setClass(context, MyOrderActivity.class);
				intent.putExtra("is_check", "stay_pay");
				startActivity(intent);
			}else{
				intent.setClass(context, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.relative_stay_shipments://代发货
			if(LoginFm.loginDone){
				intent.setClass(context, MyOrderActivity.class);
				intent.putExtra("is_check", "stay_shipments");
				startActivity(intent);
			}else{
				intent.setClass(context, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.relative_stay_take_goods://待收货
			if(LoginFm.loginDone){
				intent.setClass(context, MyOrderActivity.class);
				intent.putExtra("is_check", "stay_take_goods");
				startActivity(intent);
			}else{
				intent.setClass(context, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.relative_stay_comment://待评价
			if(LoginFm.loginDone){
				intent.setClass(context, MyOrderActivity.class);
				intent.putExtra("is_check", "stay_comment");
				startActivity(intent);
			}else{
				intent.setClass(context, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.relative_after_sale://退货
			if(LoginFm.loginDone){
				intent.setClass(context, AfterSale.class);
				startActivity(intent);
			}else{
				intent.setClass(context, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_my_coupon:
			if(LoginFm.loginDone){
				intent.setClass(context,MyCouponActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(context, UserLogin.class);
				startActivity(intent);
			}		
			break;
		case R.id.ll_my_collection:
			if(LoginFm.loginDone){
				intent.setClass(context,MyCollectionGoodsActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(context, UserLogin.class);
				startActivity(intent);
			}		
			break;
		case R.id.ll_my_address:
			if(LoginFm.loginDone){
				intent.setClass(context,AddressListActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(context, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_my_userdata:
			if(LoginFm.loginDone){
				intent.setClass(context, MyUserDataActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(context, UserLogin.class);
				startActivity(intent);
			}		
			break;
		case R.id.ll_service_online:
			// These locals are declared in the switch block, so from here to the end of the switch
			// the name title means this String, not the title TextView field.
			String title = this.getResources().getString(R.string.text_service_online);
			String source = this.getResources().getString(R.string.text_myzz);
			ChatLauncher chatLauncher = new ChatLauncher(context, title, "", source);
			// The chat opens for guests as well; user_id is uploaded only for a signed-in user.
			if(LoginFm.loginDone){
				chatLauncher.uploadUserInfo(PrefsUtils.getString(context, "user_id"));
			}
			chatLauncher.openService();
			break;
		case R.id.tv_server_phone:
			// ACTION_CALL places the call directly and requires the CALL_PHONE permission. The
			// number comes from the current text of tvServerPhone.
			Intent intentPhone = new Intent(Intent.ACTION_CALL);
			intentPhone.setData(Uri.parse("tel:"+tvServerPhone.getText().toString()));
			startActivity(intentPhone);
			break;
		case R.id.ll_weixin_server_phone:
			intent.setClass(context, WeiXinServerActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_about:
			intent.setClass(context, AboutZhouZhouActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts an automatic login only when both a username and a password are stored and no
		// login has finished. context is already set here, because onCreateView runs before this
		// callback.
		if (PrefsUtils.getString(context, "username").length() > 0 &&
				PrefsUtils.getString(context, "password").length() > 0 &&
					!LoginFm.loginDone){
			loginTask = new AutoLogin(context);
			loginTask.login();
		}
		// A stored isWxLogin of "1" marks the session as logged in by setting both static LoginFm
		// flags, without sending any request.
		if(PrefsUtils.getString(context, "isWxLogin").equals("1")){
			LoginFm.isLogin = true;
			LoginFm.loginDone = true;
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		view = inflater.inflate(R.layout.activity_myuser, container, false);
		ButterKnife.bind(this, view);
		// Must be set before the dialog is built on the next line, since the dialog is created
		// from it.
		context = getActivity();
		dialog = ProgressDialogHelper.createProgressDialog(context);

		// unreadCount is already bound at this point, so the callback can write to it as soon as
		// it is registered.
		setUnreadListenerEnabled(true);
		initView();

		return view;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters as the view tree is torn down, so the callback no longer writes to the old
		// badge.
		setUnreadListenerEnabled(false);
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}
	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one passed in onResume so that each analytics service can
		// pair the start with the end.
		StatService.onPageEnd(context, "MyUserFm");
		MobclickAgent.onPageEnd("MyUserFm");
	}
	@Override
	public void onResume() {
		super.onResume(); 
		StatService.onPageStart(context, "MyUserFm");
		MobclickAgent.onPageStart("MyUserFm");
		// Syncs the badge with the current unread count straight away, without waiting for a
		// change event.
		unreadListener.onUnreadCountChange(Unicorn.getUnreadCount());
	    userId = PrefsUtils.getString(context, "user_id");
	    // A stored user_id is the only sign-in test here. The two fetches run separately, and only
	    // fetchOrderCounts refreshes the views.
	    if(userId.length() > 0){
		    fetchUserInfo();
		    fetchOrderCounts();
	    }else{
	    	btnLoginSignin.setVisibility(View.VISIBLE);
			displayLayout.setVisibility(View.GONE);
			// The signed-out branch clears the stored credentials and user_id, so a later
			// onActivityCreated will not start an automatic login. It also resets
			// MySetActivity.loggedOut.
			MySetActivity.loggedOut = false;
			PrefsUtils.putString(context, "username", "");
			PrefsUtils.putString(context, "password", "");
			PrefsUtils.putString(context, "user_id", "");

			// Counts are reset to "0" rather than an empty string so that setCountView can parse
			// them on the next refresh.
			PrefsUtils.putString(context, "order_total_count", "0");
			PrefsUtils.putString(context, "wait_pay", "0");
			PrefsUtils.putString(context, "wait_shipped", "0");
			PrefsUtils.putString(context, "wait_shou_huo", "0");
			PrefsUtils.putString(context, "wait_pingjia", "0");
			PrefsUtils.putString(context, "coupon_count", "0");
			PrefsUtils.putString(context, "favorits_count", "0");
			PrefsUtils.putString(context, "shipping_count", "0");
			// Goes through handler like the other messages, which also closes the dialog if it is
			// open.
			handler.sendEmptyMessage(4);
	    }

	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}

}
