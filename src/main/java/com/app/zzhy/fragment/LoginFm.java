/*
 * Login screen fragment. onCreateView inflates and binds the layout, keeps the host activity as
 * context, fills the fields from saved preferences and logs in automatically when both values are
 * stored. login reads the fields on an I/O thread, stores the username and hashed password, calls
 * the login endpoint and reports back through handler message codes. Message 1 sets the static
 * login flags and finishes the host activity, 2 shows msg.obj as a toast, and 3 shows the network
 * error. A WeChat login that returns RESULT_OK also finishes the host.
 */
package com.app.zzhy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.app.zzhy.R;
import com.app.zzhy.activity.user.ResetPassword;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.wxapi.WXLoginActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFm extends BackHandledFragment {
	@Bind(R.id.login_username) EditText username;
	@Bind(R.id.login_password) EditText password;
	@Bind(R.id.login_forget_password) TextView forgetPassword;
	
	private View view; 
	private Context context;
	private String inputUsername = "";
	private String inputPassword = "";
	private String version = "";
    /**
     * loginDone and isLogin are static, so every instance shares them and they outlive this
     * fragment. Only the success message sets them, and nothing here resets them to false.
     */
    public static boolean loginDone = false;
	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	public static boolean isLogin = false;
	
	@OnClick(
			{R.id.btn_wxLogin,
			R.id.btn_login, R.id.login_forget_password})
	void MyOnClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.btn_wxLogin:
				intent.setClass(context, WXLoginActivity.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.btn_login:
				login();
				break;
			case R.id.login_forget_password:
				intent.setClass(getActivity(), ResetPassword.class);
                startActivity(intent);
				break;
		}
	}

	/**
	 * This runs from onCreateView after binding, so the fields are set. Auto-login needs both
	 * stored strings non-empty. Because only the hash is stored, the password box then holds the
	 * hash rather than what the user typed.
	 */
	private void initView() {
		username.setText(PrefsUtils.getString(context, "username"));
		password.setText(PrefsUtils.getString(context, "password"));
		if(PrefsUtils.getString(context, "username").length() > 0 && PrefsUtils.getString(context, "password").length() > 0){
			login();
		}
	}
	
	/**
	 * 登陆
	 */
	public void login() {
		if ( NetworkUtils.getNetworkType( context ) == NetworkUtils.NETTYPE_NONE ) {
			handler.sendEmptyMessage( 3 );
		} else {
			ThreadUtil.executeIo( new Runnable() {
				public void run() {
					try {
						// The EditText contents are read here, on the I/O thread, not before the
						// task is submitted.
						inputUsername = username.getText().toString();
						inputPassword = password.getText().toString();
						//只保存md5；自动登录时输入框里已是保存的md5，原样发送
						String passwordMd5 = inputPassword.length() > 0 && inputPassword.equals(PrefsUtils.getString(context, "password")) ? inputPassword : HttpUtils.md5(inputPassword);

						// Both values are saved before the request is sent, so they stay stored
						// even if the server rejects the login.
						PrefsUtils.putString(context, "username", inputUsername);
						PrefsUtils.putString(context, "password", passwordMd5);

						// Only the username is URL-encoded. The hash and the sign are appended as
						// they are.
						String loginUrl = ApiUrls.loginUrl + "&username=" + URLEncoder.encode(inputUsername, "utf-8") + "&password=" + passwordMd5 + "&sign=" + ApiUrls.appSign;
						String response = HttpUtils.httpRequest(loginUrl);

						// The JSONObject is built before the status check. A response that is not
						// JSON therefore throws into the outer catch and ends as message 2 with
						// the fixed error text.
						JSONObject jObject=new JSONObject(response);
						// Status "0" is treated as success, and the user_id and user_name from the
						// reply are saved for later screens.
						if (HttpUtils.getJsonString(response, "status").equals( "0")) {
							try {
								PrefsUtils.putString(context, "user_id", jObject.getString("user_id"));
								PrefsUtils.putString(context, "user_name", jObject.getString("user_name"));
								handler.sendEmptyMessage( 1 );
							} catch (JSONException jsonEx) {
								jsonEx.printStackTrace();
								handler.obtainMessage(2, "数据异常").sendToTarget();
							}
						} else {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = HttpUtils.getJsonString(response, "msg");
							handler.sendMessage( msg );
						}
					} catch ( Exception ex ) {
						ex.printStackTrace();
						handler.obtainMessage(2, "数据异常").sendToTarget();
					}
				}
			});
		}
	}
	
	/**
	 * The Handler is built with no Looper argument, so it runs on the looper of the thread that
	 * constructs this fragment. Background tasks talk to the UI only through these codes.
	 */
	Handler handler = new Handler(){
		public void handleMessage( android.os.Message msg ) {
			switch ( msg.what ) {
				case 1:
					//直接跳转
					((Activity) context).runOnUiThread( new Runnable() {
						public void run() {
							isLogin = true;
                            loginDone = true;
							((Activity) context).finish();
						}
					} );
					break;
				case 2:
					Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
				case 3:
					ToastUtil.showNetworkError(context);
					break;
			}
		};
	};
	
	/**
	 * Returns the package's versionName. If the lookup throws, it falls back to a string resource.
	 * The local variable shadows the field of the same name.
	 */
	public String getVersion(){
		String version;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			version = getString( R.string.can_not_find_version_name );
		}
		return version;
	}
	
	@Override
    public boolean handleBackPressed() {
        // Returns false, so a back press is never consumed here and keeps its default handling.
        return false;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.user_login, container, false);
       	ButterKnife.bind(this, view);
       	context = getActivity();
       	initView();
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 微信登录成功（已绑定账号）后关闭登录界面
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is ignored. Any child activity that returns RESULT_OK closes the host
		// activity.
		if (resultCode == Activity.RESULT_OK) {
			((Activity) context).finish();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated follows onCreateView, so context is already set when the version is
		// read and stored under "version_num".
		version = getVersion();
		PrefsUtils.putString(context, "version_num", version);
	}
}
