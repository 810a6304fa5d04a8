/*
 * Registration screen: the user enters a phone number, solves an image captcha to get a mobile
 * code, picks a region in three spinners, and submits the form to the register API. Requests run
 * as ThreadUtil background tasks and report back through handler message codes: 1 builds the
 * region picker, 2 shows a server message and resets the code button, 3 shows a network error, 4
 * starts the 60-second countdown. On success the user id and name go to preferences and
 * MainActivity opens.
 */
package com.app.zzhy.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.AddressPicker;
import com.app.util.CartUtil;
import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.view.ConfirmDialog;
import com.app.zzhy.R;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.Address2;
import com.app.shop.activity.main.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint("NewApi")
public class SigninFm extends Fragment {
	@Bind(R.id.signin_number) EditText phoneNumber;
	@Bind(R.id.signin_validate_num) EditText validateNum;
	@Bind(R.id.signin_password) EditText password;
	@Bind(R.id.btn_signin) Button btnSignin;
	@Bind(R.id.province_spinner) Spinner spnProvince;
	@Bind(R.id.city_spinner) Spinner spnCity;
	@Bind(R.id.county_spinner) Spinner spnCounty;
	@Bind(R.id.tv_validate) TextView validate;
	@Bind(R.id.img_display_password) ImageView imgDisplayPassword;
	/**
	 * Default region built in onActivityCreated from ApiUrls' province, city and district and
	 * handed to AddressPicker.
	 */
	private Address2 addressInfo;
	private View view;
	private Context context;
	/**
	 * Null until message 1 is handled; doSignin reads the chosen county id from it.
	 */
	private AddressPicker regionLoader;
	
	/**
	 * Seconds left before the code button works again. It is shared by the countdown thread and
	 * the posted UI runnables, and reset to 60 when the countdown finishes or the server rejects a
	 * request.
	 */
	private int countdownSeconds = 60;
	/**
	 * captcha holds the image-captcha text typed into the dialog. phone is refreshed both by
	 * readInputs and by a click on the code button.
	 */
	private String phone = "", validateCode = "", captcha = "";
	private String passwordValue = "";
	/**
	 * Sent with the registration. unionId, sex and nickname come only from the setters, so those
	 * must be called before doSignin builds its URL. idCode is read from preferences in
	 * onCreateView.
	 */
	private String unionId = "", sex = "", nickname = "", idCode = "";

	/**
	 * True means the next tap on the eye icon reveals the password text.
	 */
	private boolean passwordHidden = true;
	
	/**
	 * Bound to the looper of the thread that constructs the fragment. Background tasks send their
	 * results here so that view updates happen on that thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				regionLoader = new AddressPicker(handler, context, spnProvince, spnCity, spnCounty, addressInfo);
				break;
			// The server rejected the request: show its msg and make the code button usable again,
			// so the user can retry.
			case 2:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				validate.setClickable(true);
				countdownSeconds = 60;
				validate.setText("获取验证码");
				break;
			case 3:
				ToastUtil.showNetworkError(context);
				break;
			// Code sent. Because the loop pre-decrements from 60, it runs 59 times, one second
			// apart, showing 59s down to 1s; requestValidateCode already showed 60s. It then
			// restores the button.
			case 4:
				validate.setClickable(false);
				new Thread() {
					@Override
					public void run() {
						while (--countdownSeconds > 0) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// Posted rather than set directly because views may only be changed on
							// the UI thread. The runnable reads countdownSeconds when it runs, not
							// when it is posted.
							handler.post(new Runnable() {
								@Override
								public void run() {
									validate.setText(countdownSeconds + "s后重新获取");
								}
							});
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								validate.setClickable(true);
								countdownSeconds = 60;
								validate.setText("获取验证码");
							}
						});
					}
				}.start();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 请求验证码
	 */
	private void requestValidateCode() {
		// Only proceeds after checkPhoneNumber passes. The button is disabled at once so a second
		// tap cannot start another request; message 2 or the end of the countdown re-enables it.
		if (checkPhoneNumber()) {
			validate.setClickable(false);
			validate.setText(countdownSeconds + "s后重新获取");
			ThreadUtil.executeLongTask(new Runnable() {
				@Override
				public void run() {
					String mobile, captchaText;
					try {
						mobile = URLEncoder.encode(phone, "UTF-8");
						captchaText = URLEncoder.encode(captcha, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						return;
					}
					String result = HttpUtils.httpRequest(
							ApiUrls.mobileCodeUrl + "&mobile=" + mobile
									+ "&type=register" + "&captcha=" + captchaText + "&sign=" + ApiUrls.appSign);
					// Status "0" starts the countdown through message 4; any other status sends
					// the server's msg through message 2.
					String status = HttpUtils.getJsonString(result, "status");
					if (status.equals("0")) {
						handler.sendEmptyMessage(4);
					} else {
						Message message = new Message();
						message.what = 2;
						message.obj = HttpUtils.getJsonString(result, "msg");
						handler.sendMessage(message);
					}
				}
			});
		}
	}
	
	/**
	 * 检查手机号码
	 */
	private boolean checkPhoneNumber() {
		// Checks only that the phone is non-empty and 11 characters long, and marks the phone
		// field on failure. For example, "1380013800" (10 digits) fails the length test. The
		// stricter CartUtil.isValidPhone rule is applied only in validateInputs.
		boolean isPassed = false;
		if (phone.length() == 0) {
			Spanned errorMsg = Html.fromHtml("<font color='blue'>手机号不能为空！</font>");
			phoneNumber.setError(errorMsg);
		} else {
			if (phone.length() != 11) {
				Spanned errorMsg = Html.fromHtml("<font color='blue'>手机号码为11位数字！请正确填写！</font>");
				phoneNumber.setError(errorMsg);
			} else
				isPassed = true;
		}
		return isPassed;
	}
	
	/**
	 * 读取用户输入
	 */
	private void readInputs() {
		// Runs before validateInputs, so the checks and doSignin's background task both use one
		// snapshot of the text.
		phone = phoneNumber.getText().toString();
		validateCode = validateNum.getText().toString();
		passwordValue = password.getText().toString();
	}
	
	/**
	 * 检验用户输入
	 */
	private boolean validateInputs() {
		// Checks in this order and stops at the first failure, so only one field shows an error:
		// phone non-empty, phone length 11, CartUtil.isValidPhone, code non-empty, password
		// non-empty, password length. The password must be 6 to 14 characters: 5 fails, 6 and 14
		// pass, 15 fails.
		boolean isPassed = false;
		if (phone.length() == 0) {
			Spanned errorMsg = Html.fromHtml("<font color='blue'>手机号不能为空！</font>");
			phoneNumber.setError(errorMsg);
		} else {
			if (phone.length() != 11) {
				Spanned errorMsg = Html.fromHtml("<font color='blue'>手机号码为11位数字！请正确填写！</font>");
				phoneNumber.setError(errorMsg);
			} else {
				if (!CartUtil.isValidPhone(phone)) {
					Spanned errorMsg = Html.fromHtml("<font color='blue'>手机号码不符合规则！请正确填写！</font>");
					phoneNumber.setError(errorMsg);
				} else {
					if (validateCode.length() == 0) {
						Spanned errorMsg = Html.fromHtml("<font color='blue'>请输入验证码！</font>");
						validateNum.setError(errorMsg);
					} else {
						if (passwordValue.length() == 0) {
							Spanned errorMsg = Html.fromHtml("<font color='blue'>请输入密码！</font>");
							password.setError(errorMsg);
						} else {
							if (passwordValue.length() >= 6 && passwordValue.length() <= 14) {
								isPassed = true;
							} else {
								Spanned errorMsg = Html.fromHtml("<font color='blue'>请输入密码在6-14位之间！</font>");
								password.setError(errorMsg);
							}
						}
					}
				}
			}
		}
		return isPassed;
	}
	
	/**
	 * 显示图片验证码
	 */
	private void showGraphicalVerification() {
		// The captcha image is loaded from ApiUrls.captchaUrl with ImageLoader. The typed text is
		// read only when the dialog button is pressed; requestValidateCode then sends it with the
		// phone, checking the phone again first.
		if (checkPhoneNumber()) {
			View view = LayoutInflater.from(context).inflate(R.layout.graphical_verification, null);
			ImageView img = (ImageView) view.findViewById(R.id.graphical_img);
			ImageLoader.getInstance().displayImage(ApiUrls.captchaUrl, img);
			final EditText text = (EditText) view.findViewById(R.id.graphical_text);
			
			// 填写图片验证码后再请求短信验证码
			ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(context);
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					captcha = text.getText().toString();
					requestValidateCode();
				}
			});
	
			builder.setCustomView(view);
			builder.create().show();
		}
	}
	
	@OnClick({ R.id.tv_validate, R.id.img_display_password, R.id.btn_signin })
	void OnMyClick(View view) {
		// tv_validate reads only the phone field before the captcha dialog. btn_signin reads all
		// fields, validates them, and registers only if every check passes.
		switch (view.getId()) {
		case R.id.tv_validate:
			phone = phoneNumber.getText().toString();
			showGraphicalVerification();
			break;
		case R.id.btn_signin:
			readInputs();
			if (validateInputs()) {
				doSignin();
			}
			break;
		// Switches between plain and masked text and the matching eye icon, flips the flag, then
		// puts the cursor back at the end of the text.
		case R.id.img_display_password:
			if (passwordHidden) {
				password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				imgDisplayPassword.setImageResource(R.drawable.see);
			} else {
				password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				imgDisplayPassword.setImageResource(R.drawable.see_hui);
			}
			passwordHidden = !passwordHidden;
			password.postInvalidate();
			CharSequence text = password.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			break;
		default:
			break;
		}
	}
	
	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}
	
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public void doSignin() {
		// With no network only message 3 fires and nothing is sent. Otherwise the request runs in
		// the background, and any exception in the task is caught and printed.
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
		} else {
			ThreadUtil.executeLongTask(new Runnable() {
				@Override
				public void run() {
					try {
						// All user text is URL-encoded. areaCode is the county picked in regionLoader,
						// so registration needs the picker that message 1 builds. sourceId is always
						// 4.
						final String strUrl = ApiUrls.registerApiUrl + "&username="
								+ URLEncoder.encode(phone, "UTF-8") + "&password="
								+ URLEncoder.encode(passwordValue, "UTF-8") + "&mobileCode="
								+ URLEncoder.encode(validateCode, "UTF-8") + "&idcode="
								+ URLEncoder.encode(idCode, "UTF-8") + "&areaCode="
								+ regionLoader.getCountyId() + "&sourceId=4" + "&unionid="
								+ URLEncoder.encode(unionId, "UTF-8") + "&sex="
								+ URLEncoder.encode(sex, "UTF-8") + "&nickname="
								+ URLEncoder.encode(nickname, "UTF-8") + "&sign=" + ApiUrls.appSign;
						final String result = HttpUtils.httpRequest(strUrl);
						final String status = HttpUtils.getJsonString(result, "status");
						// Success handling runs on the UI thread because it shows a toast or
						// dialog and starts an Activity.
						if (status.equals("0")) {
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									PrefsUtils.putString(context, "phoneNum", phone);
									PrefsUtils.putString(context, "user_id", HttpUtils.getJsonString(result, "user_id"));
									PrefsUtils.putString(context, "user_name", HttpUtils.getJsonString(result, "user_name"));

									// Sets LoginFm's static login flags.
									LoginFm.isLogin = true;
									LoginFm.loginDone = true;
									// When isWxLogin is "1", the bind-success dialog opens
									// MainActivity after OK; otherwise MainActivity opens at once.
									// Both paths pass fragmentId 4 and finish the host Activity.
									String wx = PrefsUtils.getString(context, "isWxLogin");
									if (wx.equals("1")) {
										showBindSuccessDialog();
									} else {
										Toast.makeText(context, HttpUtils.getJsonString(result, "msg"),
												Toast.LENGTH_SHORT).show();
										Intent i = new Intent();
										i.putExtra("fragmentId", 4);
										i.setClass(getActivity(), MainActivity.class);
										startActivity(i);
										((Activity) context).finish();
									}
								}
							});
						} else {
							Message message = new Message();
							message.what = 2;
							message.obj = HttpUtils.getJsonString(result, "msg");
							handler.sendMessage(message);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * The dialog's only button dismisses it, opens MainActivity with fragmentId 4 and finishes the
	 * host Activity, so this screen is removed.
	 */
	protected void showBindSuccessDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("微信和手机账号绑定成功，并且都能登录啦");
		builder.setTitle("绑定成功");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent i = new Intent();
				i.putExtra("fragmentId", 4);
				i.setClass(getActivity(), MainActivity.class);
				startActivity(i);
				((Activity) context).finish();
			}
		});
		builder.create().show();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The spinners were already bound in onCreateView, so message 1 can build the
		// AddressPicker on the handler's thread with this default region.
		addressInfo = new Address2(ApiUrls.province, ApiUrls.city, ApiUrls.district);
		handler.sendEmptyMessage(1);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.user_signin, container, false);
		ButterKnife.bind(this, view);
		// context is set here; the handler messages, click handlers and doSignin all rely on
		// onCreateView having run first.
		context = getActivity();

		idCode = PrefsUtils.getString(context, "idcode");
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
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
