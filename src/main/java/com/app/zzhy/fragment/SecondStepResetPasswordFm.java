/*
 * Second step of password reset, where the user requests an SMS code for a phone number and then
 * submits the code and a new password. Clicks come through MyOnClick. The code request and the
 * reset each run on an I/O thread and report back through handler message codes. Message 4 starts
 * a countdown thread that blocks the code button and relabels it every second until it resets. A
 * successful reset saves the phone number to preferences, and onCreateView later uses it to
 * prefill and lock the phone field.
 */
package com.app.zzhy.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.app.zzhy.config.ApiUrls;

public class SecondStepResetPasswordFm extends Fragment {
	@Bind( R.id.reset_new_password ) EditText resetNewPassword;
	@Bind( R.id.reset_username ) EditText resetUsername;
	@Bind( R.id.reset_validate_num ) EditText resetValidateNum;
	@Bind( R.id.tv_validate ) TextView validate;
	@Bind(R.id.img_display_password) ImageView imgDisplayPassword;
	private View view; 

	/**
	 * Seconds shown on the code button. The countdown thread counts it down, and the thread and
	 * handler posts reset it to 60.
	 */
	private int countdown = 60;
	private String mobile = "";
	private String mobileCode = "";
	private String newPassword = "";
	/**
	 * The fixed type value sent with the SMS code request.
	 */
	private String type = "forget_pwd";
	/**
	 * Tracks whether the password box currently masks its text. The visibility icon click flips
	 * it.
	 */
	private boolean passwordHidden = true;
	
	private Context context;
	
	/**
	 * Message codes: 1 closes the host after a delay, 2 toasts msg.obj, 3 shows the network error,
	 * and 4 starts the resend countdown.
	 */
	Handler handler = new Handler(){
		public void handleMessage( android.os.Message msg ) {
			switch ( msg.what ) {
				case 1:
					// The one-second delay leaves the success toast visible before the host
					// activity finishes.
					handler.postDelayed( new Runnable() {
						public void run() {
							((Activity) context).finish();
						}
					}, 1000 );
					break;
				case 2:
					Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
				case 3:
					ToastUtil.showNetworkError(context);
					break;
				case 4:
					validate.setClickable( false );
					// Trace: countdown starts at 60, and the first pass drops it to 59, sleeps one
					// second and posts "59s…". The loop stops when the value reaches 0, so there
					// are 59 ticks. The final post then restores clickability, 60 and the original
					// label.
					new Thread(){
						public void run() {
							while(--countdown > 0){
			                	try {
			                		Thread.sleep(1000);
			                	} catch ( InterruptedException ex ) {
			                		ex.printStackTrace();
			                	}
		                        // Each post reads countdown when it runs, so the label shows the
		                        // value at that moment, not at the time of posting.
		                        handler.post( new Runnable() {
		                        	public void run() {
		                        		validate.setText(countdown+"s后重新获取");
		                        	}
		                        });
			                }
							handler.post( new Runnable() {
								@SuppressLint( "NewApi" ) public void run() {
									validate.setClickable( true );
									countdown = 60;
									validate.setText("获取验证码");
								}
							} );
						};
					}.start();
					break;
			}
		};
	};
	
	//重置密码
	private void resetPassword(){
		if ( NetworkUtils.getNetworkType( context ) == NetworkUtils.NETTYPE_NONE ) {
			handler.sendEmptyMessage( 3 );
		} else {
			ThreadUtil.executeIo( new Runnable() {
				public void run() {
					try {
						// user_id comes from preferences saved by the login screen. The new
						// password goes out as its MD5, the same hashing the login uses.
						String resetPasswordUrl = ApiUrls.resetPasswordUrl + "&mobile=" + mobile + "&password=" + HttpUtils.md5(newPassword) + "&mobileCode=" + mobileCode + "&userId=" + PrefsUtils.getString(context, "user_id") + "&sign=" + ApiUrls.appSign;
						final String response = HttpUtils.httpRequest(resetPasswordUrl);

						if (HttpUtils.getJsonString(response, "status").equals( "0")) {
							((Activity) context).runOnUiThread( new Runnable() {
								public void run() {
									//跳转
									PrefsUtils.putString(context, "mobile", mobile);
									Toast.makeText(context, HttpUtils.getJsonString(response, "msg"), Toast.LENGTH_SHORT).show();
									handler.sendEmptyMessage( 1 );
								}
							} );
						} else {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = HttpUtils.getJsonString(response, "msg");
							handler.sendMessage( msg );
						}
					} catch ( Exception ex ) {
						ex.printStackTrace();
					}
				}
			});
		}
	}
	
	//获取验证码
	@SuppressLint( "NewApi" ) private void requestCode() {
		// The button is disabled and shows "60s…" before the request is sent, which blocks repeat
		// taps while it is in flight. The failure branch re-enables it.
		if(checkMobile()){
			validate.setClickable( false );
			validate.setText(countdown+"s后重新获取");
			ThreadUtil.executeIo( new Runnable() {
				public void run() {
					String mobileCodeUrl = ApiUrls.mobileCodeUrl + "&mobile=" + mobile + "&type=" + type + "&sign=" + ApiUrls.appSign;
					String response = HttpUtils.httpRequest(mobileCodeUrl);

					if (HttpUtils.getJsonString(response, "status").equals( "0")) {
						handler.sendEmptyMessage( 4 );
						//拿到手机验证码，倒计时
					} else {
						Message msg = new Message();
						msg.what = 2;
						msg.obj = HttpUtils.getJsonString(response, "msg");
						handler.sendMessage( msg );
						//未发送，恢复按钮
						handler.post( new Runnable() {
							public void run() {
								validate.setClickable( true );
								validate.setText("获取验证码");
							}
						} );
					}
				}
			});
		}
	}
	
	/**
	 * Checks length only: empty fails, and any other length than 11, for example 10, fails. Any 11
	 * characters pass, because digits are not checked. The error is shown on the phone field.
	 */
	private boolean checkMobile(){
		boolean valid = false;
		if(mobile.length() == 0){
			Spanned span = Html.fromHtml("<font color='blue'>手机号不能为空！</font>");
			resetUsername.setError(span);
		}else if(mobile.length() != 11){
			Spanned span = Html.fromHtml("<font color='blue'>手机号码为11位数字！请正确填写！</font>");
			resetUsername.setError(span);
		}else{
			valid = true;
		}
		return valid;
	}
	
	//读取输入框
	private void readInputs(){
		mobile = resetUsername.getText().toString();
		mobileCode = resetValidateNum.getText().toString();
		newPassword = resetNewPassword.getText().toString();
	}
	
	//判断输入框
	private boolean validateInputs(){
		boolean valid = false;
		//判断手机号
		if(mobile.length() == 0){
			Spanned span = Html.fromHtml("<font color='blue'>手机号不能为空！</font>");
			resetUsername.setError(span);
		}else if(mobile.length() != 11){
			Spanned span = Html.fromHtml("<font color='blue'>手机号码为11位数字！请正确填写！</font>");
			resetUsername.setError(span);
		}else if( mobileCode.length() == 0 ){
			Spanned span = Html.fromHtml("<font color='blue'>请输入验证码！</font>");
			resetValidateNum.setError(span);
		}else if( newPassword.length() == 0 ){
			Spanned span = Html.fromHtml("<font color='blue'>请输入密码！</font>");
			resetNewPassword.setError(span);
		}else if( newPassword.length() < 6 || newPassword.length() > 14 ){
			Spanned span = Html.fromHtml("<font color='blue'>请输入密码在6-14位之间！</font>");
			resetNewPassword.setError(span);
		}else{
			valid = true;
		}
		return valid;
	}
	
	@OnClick(
			{R.id.tv_validate, R.id.img_display_password, 
				R.id.btn_commit}) void MyOnClick(View v) {
		switch (v.getId()) {
			case R.id.tv_validate:
				// mobile is refreshed here because checkMobile and the request read the field, not
				// the view.
				mobile = resetUsername.getText().toString();
				requestCode();
				break;
			case R.id.img_display_password:
				// Swapping the transformation method shows or masks the text, and the icon is
				// changed to match the new state.
				if(passwordHidden){
					resetNewPassword .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					imgDisplayPassword.setImageResource(R.drawable.see);
				}else{
					resetNewPassword.setTransformationMethod( PasswordTransformationMethod.getInstance());
					imgDisplayPassword.setImageResource(R.drawable.see_hui);
				}
				passwordHidden = !passwordHidden;
				resetNewPassword.postInvalidate();
		        //切换后将EditText光标置于末尾
		        CharSequence charSequence = resetNewPassword.getText();
			    if(charSequence instanceof Spannable){
			        Spannable spanText = (Spannable)charSequence;
			        Selection.setSelection(spanText, charSequence.length());
			    }
				break;
			case R.id.btn_commit:
				//获取输入框提交
				readInputs();
				if(validateInputs()){
					resetPassword();
				}
				break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.user_second_reset_password, container, false);
       	ButterKnife.bind(this, view);
       	
       	context = getActivity();
       	// The phone number is prefilled from preferences. When one is stored, the field is made
       	// non-focusable so it cannot be edited.
       	resetUsername.setText(PrefsUtils.getString(context, "mobile"));
		if(PrefsUtils.getString(context, "mobile").length() > 0){
			resetUsername.setFocusable(false);
			resetUsername.setFocusableInTouchMode(false);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * These lifecycle overrides only call super and print a tag to standard output.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("CCCCCCCCCC____onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("CCCCCCCCCC____onDestroyView");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		System.out.println("CCCCCCCCCC____onDetach");
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("CCCCCCCCCC____onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("CCCCCCCCCC____onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("CCCCCCCCCC____onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("CCCCCCCCCC____onStop");
	}
}
