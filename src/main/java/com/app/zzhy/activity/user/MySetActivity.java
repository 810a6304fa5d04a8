/*
 * Drives the settings screen: it reports whether a newer app version exists, switches push
 * delivery on or off, clears the cache and logs the user out. On creation it binds views, fetches
 * version data on an IO thread and hands results to one main-thread Handler that switches on
 * message codes 1 to 5. Download progress refresh and APK install also pass through that Handler,
 * fed by a timer task. The push switch state is stored in preferences and mirrored in static
 * flags.
 */
package com.app.zzhy.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.app.util.ActivityStack;
import com.app.util.AppInfoUtil;
import com.app.util.CacheUtils;
import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.view.ProgressDialogHelper;
import com.app.zzhy.R;
import com.app.zzhy.activity.userinfo.UpDataActivity;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.fragment.LoginFm;
import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.push.example.Utils;
import com.qiyukf.unicorn.api.Unicorn;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MySetActivity extends Activity {
	private LinearLayout llLeft;
	private LinearLayout llClearCache;
	private LinearLayout llNewVersion;
	private LinearLayout llright;
	private TextView newVersionTip;
	private TextView title;
	private Button btnSafeExit;
    /**
     * Static, so these flags keep their value after this activity instance is finished.
     */
    public static boolean pushClosed = false;//设置界面推送开关是否已关闭
	public static  boolean pushToggled = false;
	private int currentVersionCode;
	private String versionName;
	private String versionDetail;
	private int versionCode;//最新版本
	private ToggleButton togglePush;
	private Context context;
	private Notification notification;
	private NotificationManager notificationManager;
	private String downloadDir;
	private int progress;
	private Timer progressTimer;
	private RemoteViews remoteViews;
	private boolean downloading = false;
    public static boolean loggedOut = false;
	private ProgressDialog dialog;
	/**
	 * One listener instance serves every clickable view and dispatches on the view id.
	 */
	private OnClickHandler clickListener = new OnClickHandler();
	private NotificationTask progressTask = new NotificationTask();
	private class OnClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			Intent intent;
			switch (v.getId()) {
			case R.id.ll_left:
				MySetActivity.this.finish(); 
				break;
				
			case R.id.ll_clear_cache:
				// 清除缓存的方法
				CacheUtils.clearCache(context);
				Toast.makeText(context, "应用缓存清除成功", Toast.LENGTH_SHORT).show();
				break;
			case R.id.ll_is_new_versionCode:
				intent = new Intent();
				intent.putExtra("version", currentVersionCode);
				intent.setClass(context, UpDataActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_safe_exit:
				// 退出登陆,需要把SharedProferences中记录的用户名密码清空
				PrefsUtils.putString(context, "username", "");
				PrefsUtils.putString(context, "password", "");
				PrefsUtils.putString(context, "user_id", "");
				PrefsUtils.putString(context, "order_total_count", "0");
				PrefsUtils.putString(context, "wait_pay", "0");
				PrefsUtils.putString(context, "wait_shipped", "0");
				PrefsUtils.putString(context, "wait_shou_huo", "0");
				PrefsUtils.putString(context, "wait_pingjia", "0");
				PrefsUtils.putString(context, "coupon_count", "0");
				PrefsUtils.putString(context, "favorits_count", "0");
				PrefsUtils.putString(context, "shipping_count", "0");
				PrefsUtils.putString(context, "nickname","");
				PrefsUtils.putString(context, "user_name","");
				Unicorn.setUserInfo(null);
				if(PrefsUtils.getString(context,"isWxLogin").equals("1"))
				{
					PrefsUtils.putString(context, "isWxLogin","");
				}
				// The activity is finished after starting the login screen, so pressing back does
				// not return to the logged-out settings screen.
				loggedOut = true;//已登出
				LoginFm.loginDone = false;
				intent = new Intent(context, UserLogin.class);
				startActivity(intent);
				finish();
				break;
			}
		}
	}
	/**
	 * Created as a field on the main thread, so messages sent from the IO thread or the timer
	 * thread are handled on the UI thread. Any incoming message first closes the progress dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {

			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			switch (msg.what) {
			case 4:
				// Code 4 redraws the download notification: the bar has a maximum of 100, so a
				// progress of 45 shows a bar 45% full and text such as the app name followed by
				// "(45%)".
				remoteViews.setViewVisibility(R.id.noti_text,
						View.VISIBLE);// 开始出现下载进度
				remoteViews.setProgressBar(R.id.update_progress, 100,
						progress, false);
				remoteViews
						.setTextViewText(
								R.id.noti_text,
								context.getResources().getString(
										R.string.app_name)
										+ "(" + progress + "%)");
				notification.contentView = remoteViews;
				// The same id is passed to cancel under code 5; both must match or the finished
				// notification would stay visible.
				notificationManager.notify(15984, notification);
				break;
			case 5:
				// 下载完成
				installApk();// 安装应用
				// Stopping both the timer and its task ends the periodic code 4 messages once
				// installation starts.
				progressTimer.cancel();// 与progressTask匹配
				progressTask.cancel();
				notificationManager.cancel(15984);
				break;
			case 3:
				ToastUtil.showNetworkError(context);
				break;
			case 2:
				// Code 2 carries the server's "msg" text in msg.obj, URL-decoded before it is
				// shown.
				Toast.makeText(context, HttpUtils.urlDecode(msg.obj.toString()), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// 检测是否有新版本
				if (isUpdate()) {
					String message = String.format(context.getResources()
							.getString(R.string.soft_update_title), versionName);
					newVersionTip.setText(message);
				} else {
					newVersionTip.setText(R.string.new_versionCode_true);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * With no network only code 3 is sent and no request is made; otherwise the local version is
	 * read before the dialog opens and the request runs off the main thread.
	 */
	private void checkUpdate() {
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
		} else {
			currentVersionCode = AppInfoUtil.getVersionCode(context);// 本地客户端当前版本号
			dialog = ProgressDialogHelper.createProgressDialog(context);
			dialog.show();
			ThreadUtil.executeIo(new Runnable() {

				@Override
				public void run() {
					String versionJson = HttpUtils
							.httpGet(ApiUrls.versionUrl);
					try {
						// A status of "0" marks success; the nested "android" object supplies the
						// version number, display name, details and the APK download URL.
						if (HttpUtils.getJsonString(versionJson,"status")
								.equals("0")) {
							JSONObject obj = new JSONObject(
									HttpUtils.getJsonString(versionJson,"android"));
							versionCode = Integer.parseInt(obj
									.getString("version"));
							versionName = obj.getString("versionPro");
							versionDetail = obj.getString("versionDetail");
							ApiUrls.apkUrl = HttpUtils
									.urlDecode(obj.getString("url"));
							// The dialog close is posted to the Handler because it may only be
							// touched on the UI thread.
							handler.post(new Runnable() {

								@Override
								public void run() {
									if (dialog.isShowing()) {
										dialog.cancel();
									}
								}
							});
							handler.sendEmptyMessage(1);
						} else {
							// Any non-zero status forwards the server message as code 2 instead of
							// updating version fields.
							Message msg=new Message();
							msg.what=2;
							msg.obj=HttpUtils.getJsonString(versionJson,"msg");
									handler.sendMessage(msg);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});

		}

	}

	/**
	 * True only when the server number is strictly greater, e.g. server 12 against local 10 gives
	 * true, while 10 against 10 gives false.
	 */
	private boolean isUpdate() {
		if (versionCode > currentVersionCode) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Restarts the push service with the api_key read from the manifest metadata and sets up a
	 * custom notification look with auto-cancel and default sound.
	 */
	private void startPush() {
		Resources resource = getResources();
		String pkgName = getPackageName();
		// 基础设置
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

		PushManager.startWork(getApplicationContext(),
				0, Utils.getMetaValue(
						MySetActivity.this, "api_key"));
		// Layout and view ids are looked up by name at runtime; getIdentifier returns 0 when a
		// name is absent.
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				resource.getIdentifier("notification_custom_builder", "layout",
						pkgName), resource.getIdentifier("notification_icon",
						"id", pkgName), resource.getIdentifier(
						"notification_title", "id", pkgName),
				resource.getIdentifier("notification_text", "id", pkgName));
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND);// 设置声音
		// 状态栏图标.
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		// 通知栏图标
		cBuilder.setLayoutDrawable(resource.getIdentifier(
				"simple_notification_icon", "drawable", pkgName));
		// 设置自定义通知栏声音：
		Uri uri = Uri.withAppendedPath(
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
		cBuilder.setNotificationSound(uri.toString());

		// The pending intent targets this settings screen and FLAG_UPDATE_CURRENT replaces extras
		// of an existing intent with request code 1.
		Intent intent = new Intent();
		intent.setClass(context, MySetActivity.class);
		builder.setContentIntent(PendingIntent.getActivity(this, 1, intent,
				PendingIntent.FLAG_UPDATE_CURRENT));
	}

	private void bindClickListeners() {
		llLeft.setOnClickListener(clickListener);
		llNewVersion.setOnClickListener(clickListener);
		llClearCache.setOnClickListener(clickListener);
		btnSafeExit.setOnClickListener(clickListener);
	}

	private void installApk() {

		// The downloaded package is expected as ".zzhy" inside downloadDir; if that file is absent
		// nothing happens.
		File apk = new File(downloadDir, "/.zzhy");
		if (apk.exists()) {
		    Intent install = new Intent(Intent.ACTION_VIEW);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Android 7.0及以上通过FileProvider提供文件
				Uri contentUri = FileProvider.getUriForFile(context, "com.app.zzhy.fileprovider", apk);
				install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				install.setDataAndType(contentUri, "application/vnd.android.package-archive");
			}else {
				install.setDataAndType(Uri.parse("file://" + apk.toString()), "application/vnd.android.package-archive");
			}
			context.startActivity(install);
		}

	}

	/**
	 * Each timer tick only sends code 4; the actual view updates happen on the main thread in the
	 * Handler.
	 */
	private class NotificationTask extends TimerTask {

		@Override
		public void run() {
			handler.sendEmptyMessage(4);// 发消息通知Handler刷新进度条
		}
	}

	/**
	 * Looks up all views, sets the header title, hides the right header area and restores the push
	 * switch.
	 */
	private void init() {
		title = (TextView) findViewById(R.id.title);
		newVersionTip = (TextView) findViewById(R.id.tv_is_new_versionCode);
		llLeft = (LinearLayout) findViewById(R.id.ll_left);
		llLeft.setVisibility(View.VISIBLE);
		llNewVersion = (LinearLayout) findViewById(R.id.ll_is_new_versionCode);
		llClearCache = (LinearLayout)findViewById(R.id.ll_clear_cache);
		btnSafeExit = (Button) findViewById(R.id.btn_safe_exit);
		title.setText("设置");
		llright = (LinearLayout) findViewById(R.id.ll_right);
		llright.setVisibility(View.GONE);
		togglePush = (ToggleButton) findViewById(R.id.tb_open_push);
		if(pushClosed){
			togglePush.setChecked(false);
		}
		// The stored "isClosePush" value decides the final state: 0 means push on, anything else
		// off, overriding the earlier pushClosed check.
		if(PrefsUtils.getInt(context,"isClosePush")==0){
			togglePush.setChecked(true);
		}else{
			togglePush.setChecked(false);
		}
		// The listener is attached after the initial setChecked calls, so restoring state at
		// startup does not start or stop the push service.
		togglePush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each change writes both the preference and the static flag so they stay in step.
				if(isChecked){
					startPush();
					Toast.makeText(context, "推送开启成功", Toast.LENGTH_SHORT).show();
					PrefsUtils.putInt(context, "isClosePush",0);
					pushClosed = false;
				}else{
					PushManager.stopWork(context);
					Toast.makeText(context, "关闭推送", Toast.LENGTH_SHORT).show();
					PrefsUtils.putInt(context, "isClosePush",1);
					pushClosed = true;
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_set);
		ButterKnife.bind(this);
		context = this;
		ActivityStack.getInstance().push(this);
		init();
		checkUpdate();
		bindClickListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
