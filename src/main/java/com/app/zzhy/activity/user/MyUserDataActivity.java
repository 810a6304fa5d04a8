/*
 * Shows the user's profile and membership figures and sends each row to the screen that edits it.
 * onResume calls initView, which takes nickname and email from ApiUrls and the rest from
 * PrefsUtils, fills the labels and reshapes the stored birthday for the date picker; a result with
 * code 110222 repeats that fill. OnMyClick, wired by the binder, switches on the tapped row's id.
 * Picking a gender runs genderClickListener and then saveGender, which sends the change on an IO
 * thread and reports through handler on the main thread, where the label is updated.
 */
package com.app.zzhy.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.ActivityStack;
import com.app.util.DateTimePickerDialog;
import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.zzhy.R;
import com.app.zzhy.activity.userinfo.BindPhoneActivity;
import com.app.zzhy.activity.userinfo.BindPhoneNextActivity;
import com.app.zzhy.activity.userinfo.UserEmailActivity;
import com.app.zzhy.activity.userinfo.UserNickName;
import com.app.zzhy.activity.userinfo.UserRankActivity;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.popup.GraderSelectPopup;

public class MyUserDataActivity extends Activity {

	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.img_right)
	ImageView imgright;
	@Bind(R.id.infor_id_img)
	ImageView imgRightArrow;

	@Bind(R.id.ll_left)
	LinearLayout llleft;
	@Bind(R.id.relative_nick_name)
	RelativeLayout relativeNickName;
	@Bind(R.id.relative_alter_password)
	RelativeLayout relativeAlterPassword;
	@Bind(R.id.relative_email)
	RelativeLayout relativeEmail;
	@Bind(R.id.relative_bind_phonenum)
	RelativeLayout relativeBindPhoneNum;
	@Bind(R.id.relative_gender)
	RelativeLayout relativeGender;
	@Bind(R.id.relative_birthday)
	RelativeLayout relativeBirthday;
	@Bind(R.id.relative_member_state)
	RelativeLayout relativeMemberState;
	@Bind(R.id.relative_credits_exchange)
	RelativeLayout relativeCreditsExchange;

	@Bind(R.id.tv_bind_phonenum)
	TextView tvBindPhone;
	@Bind(R.id.tv_birthday)
	TextView tvBirthday;
	@Bind(R.id.tv_nick_name)
	TextView tvNickName;
	@Bind(R.id.tv_gender)
	TextView tvGender;
	@Bind(R.id.tv_email)
	TextView tvEmail;

	@Bind(R.id.tv_user_level)
	TextView tvUserLevel;
	@Bind(R.id.tv_next_level)
	TextView tvNextLevel;
	@Bind(R.id.progressBar1)
	ProgressBar progressBar;
	@Bind(R.id.tv_user_level_v1)
	TextView tvUserLevelV1;
	@Bind(R.id.tv_consume_amount)
	TextView tvConsumeAmount;
	@Bind(R.id.tv_upgrade_amount)
	TextView tvUpgradeAmount;

	private GraderSelectPopup genderPopup;
	private Context context;
	/**
	 * This value is overwritten from the stored birthday on each initView, so the literal only
	 * matters before the first resume. As a static it is shared by every instance of this
	 * activity.
	 */
	public static String birthdayText = "2012年9月3日";
	/**
	 * initView resets it to false after converting the text; while it is false, the birthday click
	 * uses birthdayText as it stands.
	 */
	public static boolean birthdayNeedsFormat = false;
	/**
	 * Starts as the gender label's layout text and afterwards holds the last choice from the
	 * popup, which the worker thread sends and the handler shows.
	 */
	private String gender;
	private String userId;
	private String sexPref;
	private String mobile;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request that returns result code 110222 re-reads the stored values into the labels;
		// other results change nothing here.
		if (resultCode == 110222) {
			initView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_user_data);
		ActivityStack.getInstance().push(this);
		ButterKnife.bind(this);
		context = this;
		// Read before initView fills the label, so gender holds the layout's text until the user
		// picks one.
		gender = tvGender.getText().toString();

		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Filling the labels here rather than in onCreate picks up values saved by the screens
		// this one starts, once the user returns.
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// mobile is kept in a field because the bind-phone click uses it to choose the next
		// screen.
		mobile = PrefsUtils.getString(context, "mobile");
		title.setText(ApiUrls.nickname);
		tvNickName.setText(ApiUrls.nickname);
		tvEmail.setText(ApiUrls.email);
		tvUserLevel.setText(PrefsUtils.getString(context, "user_level"));
		tvNextLevel.setText(PrefsUtils.getString(context, "next_level"));
		tvUserLevelV1.setText(PrefsUtils.getString(context, "user_level"));
		tvBirthday.setText(PrefsUtils.getString(context, "birthday"));
		// Kept in the static field so the birthday picker, opened later from OnMyClick, starts
		// from the stored date.
		birthdayText = PrefsUtils.getString(context, "birthday");
		// Expects "yyyy-MM-dd"; for example, "2012-09-03" becomes "2012年09月03日". A value
		// without '-', such as none stored, is kept as it is; the picker starts an empty one at today.
		int yearIndex = birthdayText.indexOf("-");
		if (yearIndex != -1) {
			String year = birthdayText.substring(0, yearIndex);
			// lastIndexOf finds the second dash, so the month is whatever lies between the two
			// dashes. The value needs both dashes: with only one, the two indexes match and the
			// month substring fails.
			int monthIndex = birthdayText.lastIndexOf("-");
			String month = birthdayText.substring(yearIndex + 1, monthIndex);
			String day = birthdayText.substring(monthIndex + 1, birthdayText.length());
			birthdayText = year + "年" + month + "月" + day + "日";
		}
		userId = PrefsUtils.getString(context, "user_id");
		sexPref = PrefsUtils.getString(context, "sex");

		tvConsumeAmount.setText("累计购物" + PrefsUtils.getString(context, "consume_amount") + "元");
		tvUpgradeAmount.setText("再消费" + PrefsUtils.getString(context, "upgrade_amount") + "即可升级"
				+ PrefsUtils.getString(context, "next_level"));
		// Both stored amounts must be integer strings, because Integer.parseInt fails on anything
		// else, including an empty value. They are widened to float so the ratio below is not
		// integer division.
		float upgradeAmount = Integer.parseInt(PrefsUtils.getString(context, "upgrade_amount"));
		float nextLevelPoints = Integer.parseInt(PrefsUtils.getString(context, "next_level_points"));
		// Progress is 100 times one minus the remaining amount over next_level_points; for
		// example, 300 and 1000 give (1 - 0.3) * 100 = 70. When the remaining amount is zero or
		// less, the bar keeps its previous value.
		if (upgradeAmount > 0) {
			progressBar.setProgress((int) ((1 - (upgradeAmount / nextLevelPoints)) * 100));
		}
		// An empty stored sex shows the fixed "未知" text instead of a blank label.
		if (sexPref.length() == 0) {
			tvGender.setText("未知");
		} else {
			tvGender.setText(sexPref);
		}

		// With a bound number the row opens the change screen, which first checks that number.
		if (mobile.length() == 0) {
			tvBindPhone.setText("立即绑定");
		} else {
			tvBindPhone.setText("(已绑定)" + mobile);
		}
		// The right-hand title image is hidden each time the labels are filled.
		imgright.setVisibility(View.GONE);
		// Clearing the flag here means the birthday text just converted is not converted a second
		// time on click.
		birthdayNeedsFormat = false;
	}

	@OnClick({ R.id.ll_left, R.id.relative_nick_name, R.id.relative_alter_password, R.id.relative_email,
			R.id.relative_bind_phonenum, R.id.relative_gender, R.id.relative_birthday, R.id.relative_member_state,
			R.id.relative_credits_exchange })
	void OnMyClick(View v) {
		// A new Intent and Bundle are made on each tap. Only the rows that start a screen use
		// them, and only the nickname and email rows attach the bundle.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.relative_nick_name:
			bundle.putString("nickname", tvNickName.getText().toString());
			bundle.putString("email", tvEmail.getText().toString());
			// This is the label text, so a bound number arrives with its "(已绑定)" prefix and an
			// unbound one as "立即绑定", not as the raw mobile value.
			bundle.putString("mobile", tvBindPhone.getText().toString());
			bundle.putString("sex", tvGender.getText().toString());
			bundle.putString("birthday", tvBirthday.getText().toString());
			intent.putExtra("bundle", bundle);
			intent.setClass(context, UserNickName.class);
			startActivity(intent);
			break;

		case R.id.relative_alter_password:
			intent.setClass(context, ResetPassword.class);
			startActivity(intent);
			break;

		case R.id.relative_email:
			bundle.putString("nickname", tvNickName.getText().toString());
			bundle.putString("email", tvEmail.getText().toString());
			bundle.putString("mobile", tvBindPhone.getText().toString());
			bundle.putString("sex", tvGender.getText().toString());
			bundle.putString("birthday", tvBirthday.getText().toString());
			intent.putExtra("bundle", bundle);
			intent.setClass(context, UserEmailActivity.class);
			startActivity(intent);
			break;

		case R.id.relative_bind_phonenum:
			// Both screens receive the raw number from initView as the mobile extra, not the label
			// text.
			intent.setClass(context, mobile.length() == 0 ? BindPhoneNextActivity.class : BindPhoneActivity.class);
			intent.putExtra("mobile", mobile);
			startActivity(intent);
			break;

		case R.id.relative_gender:
			// A new popup is built on each tap and kept in genderPopup so that the choice listener
			// can dismiss it.
			genderPopup = new GraderSelectPopup(this, genderClickListener);
			// The window is dimmed to half opacity while the popup shows.
			setWindowAlpha(0.5f);
			genderPopup.setOnDismissListener(new AlphaRestoreListener());// 设置pop监听事件，当pop消除的时候将窗口背景恢复
			// The popup is placed in the window of the infor_ll view, centred along its bottom
			// edge.
			genderPopup.showAtLocation((View) findViewById(R.id.infor_ll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		case R.id.relative_birthday:
			// Only when the flag is set is birthdayText taken as dash-separated and rewritten the
			// same way initView does. It must then contain a dash, or substring(0, -1) throws.
			if (birthdayNeedsFormat) {
				int yearIndex = birthdayText.indexOf("-");
				String year = birthdayText.substring(0, yearIndex);
				int monthIndex = birthdayText.lastIndexOf("-");
				String month = birthdayText.substring(yearIndex + 1, monthIndex);
				String day = birthdayText.substring(monthIndex + 1, birthdayText.length());
				birthdayText = year + "年" + month + "月" + day + "日";
			}
			// The picker is built from birthdayText and shown with tvBirthday passed to
			// showDialog.
			DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(this, birthdayText);
			dateTimePickerDialog.showDialog(tvBirthday);
			break;

		case R.id.relative_member_state:
			intent.setClass(context, UserRankActivity.class);
			startActivity(intent);
			break;

		case R.id.relative_credits_exchange:
			intent.setClass(context, ExchangeActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * The handler is created with the activity on the main thread, so messages sent from
	 * saveGender's IO thread are handled here, where views may be touched.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// saveGender sends 1 when the server took the change, so the label shows the new
			// gender, and 2 with the server's message when it refused.
			case 1:// 更改性别
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				tvGender.setText(gender);
				break;
			case 2:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;

			// Sent by saveGender before any request when the device reports no network.
			case 3:
				ToastUtil.showNetworkError(context);// 网络错误
				break;
			case 4:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Each button sets the gender it names, whatever the label showed before.
	 */
	private View.OnClickListener genderClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismissing first also runs AlphaRestoreListener, so the window is back to full
			// opacity before the request starts.
			genderPopup.dismiss();
			switch (v.getId()) {
			case R.id.btn_man:
				gender = "男";
				saveGender();
				break;
			case R.id.btn_woman:
				gender = "女";
				saveGender();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 设置性别
	 */
	private void saveGender() {
		// Without a network, no request is made and no thread is started; gender still holds the
		// new choice but the label keeps the old one.
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
		} else {
			ThreadUtil.executeIo(new Runnable() {

				@Override
				public void run() {
					// "男" maps to "1" and any other value maps to "2" in the request.
					String sex = gender.equals("男") ? "1" : "2";
					// userId comes from initView and the sign from ApiUrls; the query is built by
					// string concatenation, so the values are sent as they are.
					String result = HttpUtils.httpRequest(ApiUrls.updateUserInfoUrl + "&userId=" + userId + "&sex="
							+ sex + "&sign=" + ApiUrls.appSign);
					String value = HttpUtils.getJsonString(result, "status");
					// Only status "0" counts as success; in that case the new gender is also
					// written to preferences, so the next initView shows it.
					if (value.equals("0")) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = HttpUtils.getJsonString(result, "msg");
						handler.sendMessage(msg);
						PrefsUtils.putString(context, "sex", gender);
					} else {
						Message msg = new Message();
						msg.what = 2;
						msg.obj = HttpUtils.getJsonString(result, "msg");
						handler.sendMessage(msg);
					}
				}
			});
		}

	}

	/**
	 * Changing alpha in the window's attributes dims this whole activity behind the popup; a value
	 * of 1 restores full opacity.
	 */
	void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}

	/**
	 * An inner class, so that it can call setWindowAlpha on the enclosing activity.
	 */
	class AlphaRestoreListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			setWindowAlpha(1f);
		}
	}

}
