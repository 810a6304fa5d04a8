/*
 * Screen for creating or editing one address, chosen by the status int in the "bundle" intent
 * extra: 1 adds, 2 edits the Address2 passed as "value". onCreate binds the views and runs
 * initView, which sets the title, fills the text fields and builds an AddressPicker around the
 * three spinners and this activity's handler. A save tap runs validateForm and, if every field
 * passes, calls the picker's saveAddress with the field texts, the stored user id and the picker's
 * address id. Handler message 1 toasts, returns RESULT_OK and closes; 2 toasts the given text; 3
 * shows the network error.
 */
package com.app.zzhy.activity.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.AddressPicker;
import com.app.util.CartUtil;
import com.app.util.PrefsUtils;
import com.app.util.ToastUtil;
import com.app.application.MyApplication;
import com.app.zzhy.R;
import com.app.zzhy.model.Address2;

import java.io.UnsupportedEncodingException;

public class AddOrModifiAddresActivity extends Activity {
	@Bind(R.id.ll_left)
	LinearLayout llLeft;
	@Bind(R.id.title)
	TextView tvTitle;
	@Bind(R.id.tv_right)
	TextView tvRight;
	@Bind(R.id.img_right)
	ImageView imgRight;
	@Bind(R.id.img_left)
	ImageView imgLeft;
	@Bind(R.id.edt_top)
	EditText edtTop;
	@Bind(R.id.ll_right)
	LinearLayout llRight;
	@Bind(R.id.title_header)
	RelativeLayout titleHeader;
	@Bind(R.id.mainLayout)
	LinearLayout mainLayout;
	@Bind(R.id.edt_name)
	EditText edtName;
	@Bind(R.id.edt_moble)
	EditText edtMoble;
	@Bind(R.id.edt_id_card)
	EditText edtIdCard;
	@Bind(R.id.province_spinner)
	Spinner provinceSpinner;
	@Bind(R.id.city_spinner)
	Spinner citySpinner;
	@Bind(R.id.county_spinner)
	Spinner countySpinner;
	@Bind(R.id.edt_xxdz)
	EditText edtXxdz;
	/**
	 * Set once from the intent in initView and forwarded unchanged to saveAddress as the add/edit
	 * mode.
	 */
	private int status;
	private Context context;
	private Address2 addressInfo = null;
	private String selectedId = "";
	/**
	 * Created in bindAddress, so it is null until initView has run.
	 */
	private AddressPicker addressHelper;

	@OnClick(value = { R.id.ll_left, R.id.ll_right, R.id.tv_right })
	void MyonClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.ll_right:
		case R.id.tv_right:
			if (validateForm()) {
				try {
					// Text is read at click time, so edits made after the screen opened are what
					// get saved.
					addressHelper.saveAddress(status, edtXxdz.getText()
							.toString(), edtName.getText().toString(),
							edtMoble.getText().toString(), edtIdCard.getText()
									.toString(),
							PrefsUtils.getString(context, "user_id"),
							addressHelper.getAddressId());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Built during activity construction on the main thread, so handleMessage runs on the UI
	 * thread and may touch views and finish the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Cases 1 and 2 call toString on msg.obj, so senders must attach a non-null
				// message text.
				ToastUtil.showToast(context, msg.obj.toString());
				// 结算页据此重新读取默认地址
				setResult(RESULT_OK, new Intent());
				finish();
				break;
			case 2:
				ToastUtil.showToast(context, msg.obj.toString());
				break;
			case 3:
				ToastUtil.showNetworkError(context);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * In add mode address is null: the fields stay empty, but the picker is still created,
	 * receiving the null address.
	 */
	private void bindAddress(Address2 address) {
		if (address != null) {
			edtName.setText(address.getConsignee());
			edtIdCard.setText(address.getUserIdc());
			edtMoble.setText(address.getMobile());
			edtXxdz.setText(address.getAddress());
		}
		addressHelper = new AddressPicker(handler, context, provinceSpinner,
				citySpinner, countySpinner, address);
	}

	/**
	 * Returns true for a valid field; otherwise puts a blue error hint on the field and returns
	 * false. For example, mobile "1381234" (7 chars) fails the length test, while "13812345678"
	 * (11 chars) passes.
	 */
	private boolean validateField(EditText editText) {
		String val = editText.getText().toString();
		Spanned msg = null;
		switch (editText.getId()) {
		case R.id.edt_name:
			if (val == null || val.length() == 0) {
				msg = Html.fromHtml("<font color='blue'>请输入姓名！</font>");
			} else {
				return true;
			}
			break;
		case R.id.edt_id_card:
			if (!CartUtil.isValidIdCard(val)) {
				msg = Html.fromHtml("<font color='blue'>请输入正确的身份证号码！</font>");
			} else {
				return true;
			}
			break;
		case R.id.edt_moble:
			if (val == null || val.length() == 0 || val.length() < 11) {
				msg = Html.fromHtml("<font color='blue'>请输入11位手机号码！</font>");
			} else {
				return true;
			}
			break;
		case R.id.edt_xxdz:
			if (val == null || val.length() == 0) {
				msg = Html.fromHtml("<font color='blue'>请输入详细地址！</font>");
			} else {
				return true;
			}
			break;
		// For an id not listed, msg stays null, so setError clears any shown error and the method
		// still returns false.
		default:
			break;
		}
		editText.setError(msg);
		return false;
	}

	private void initView() {
		imgRight.setVisibility(View.GONE);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText(MyApplication.resources.getString(R.string.text_save));
		// The starting intent must carry the "bundle" extra; without it bundle is null and reading
		// status throws.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		status = bundle.getInt("status");
		switch (status) {
		case 1:
			tvTitle.setText(MyApplication.resources
					.getString(R.string.title_add_address));
			break;
		case 2:
			tvTitle.setText(MyApplication.resources
					.getString(R.string.title_edt_address));
			addressInfo = (Address2) bundle.getSerializable("value");
			break;
		default:
			break;
		}
		// Runs in both modes, so the picker exists whenever a save tap can occur.
		bindAddress(addressInfo);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_or_modifi_addres);
		// Must run before initView, which reads the bound views.
		ButterKnife.bind(this);
		context = this;
		initView();
	}

	// stops at the first invalid field
	private boolean validateForm() {
		// && stops at the first failure, so only one field, checked in the order name, mobile, ID
		// card, address, shows an error at a time.
		return validateField(edtName) && validateField(edtMoble)
				&& validateField(edtIdCard) && validateField(edtXxdz);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
