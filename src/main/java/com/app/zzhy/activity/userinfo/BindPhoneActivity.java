/*
 * Binds a phone number in two server calls. Tapping the code link reads the inputs, checks the
 * number's length and asks the server to send a code. Tapping next sends the code and number for
 * checking. Requests run on ThreadUtil's IO executor and report back through a handler by message
 * code; the handler shows toasts, opens the next step or starts a 60-second countdown on the code
 * link. readInputs must run before either request, because both use the fields it fills.
 */
package com.app.zzhy.activity.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.zzhy.R;
import com.app.zzhy.config.ApiUrls;

public class BindPhoneActivity extends Activity {
    @Bind(R.id.ll_left)
    LinearLayout llleft;
    @Bind(R.id.ll_right)
    LinearLayout llright;
    @Bind(R.id.img_right)
    ImageView imgRight;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_one)
    TextView tvOne;
    @Bind(R.id.tv_two)
    TextView tvTwo;
    @Bind(R.id.tv_three)
    TextView tvThree;
    @Bind(R.id.tv_validate)
    TextView tvValidate;
    @Bind(R.id.tv_bind_phone_number)
    TextView tvBindPhoneNumber;
    @Bind(R.id.img_select_one)
    ImageView imgSelectOne;
    @Bind(R.id.img_select_two)
    ImageView imgSelectTwo;
    @Bind(R.id.img_select_three)
    ImageView imgSelectThree;
    @Bind(R.id.img_no_select_one)
    ImageView imgNoSelectOne;
    @Bind(R.id.img_no_select_two)
    ImageView imgNoSelectTwo;
    @Bind(R.id.img_no_select_three)
    ImageView imgNoSelectThree;
    @Bind(R.id.ed_binded_phonenum)
    EditText edBindedPhoneNum;
    @Bind(R.id.reset_validate_num)
    EditText edValidateNum;
    @Bind(R.id.btn_next)
    Button btnNext;
    private Context context;
    private String phoneNumber;
    private String validateCode;
    private String userId;
    /**
     * Shared by the countdown thread and the runnables it posts to the main thread. It holds 60
     * whenever no countdown is running.
     */
    private int countdownSeconds = 60;
    // 1: bound, 2: server message, 3: no network, 4: code sent
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    // After the success toast, the next step is opened while this activity stays
                    // on the stack.
                    Intent intent = new Intent();
                    intent.setClass(context, BindPhoneNextActivity.class);
                    context.startActivity(intent);
                    break;
                case 2:
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    ToastUtil.showNetworkError(context);
                    break;
                case 4:
                    startCountdown();
                    break;
                default:
                    break;
            }
        }
    };

    private void bindPhone() {
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    String json;
                    try {
                        StringBuffer sb = new StringBuffer();
                        // Example: code 1234 and mobile 12345678901 give validateMobileUrl
                        // followed by &code=1234&mobile=12345678901&sign= and the app sign.
                        sb.append(ApiUrls.validateMobileUrl).append("&code=").append(validateCode).append("&mobile=").append(phoneNumber).append("&sign=")
                                .append(ApiUrls.appSign);
                        json = HttpUtils.httpRequest(sb.toString());
                        // A status of "0" means success and sends message 1 with the server's msg;
                        // any other status sends message 2. An exception is only printed, so the
                        // user sees nothing.
                        if (HttpUtils.getJsonString(json, "status").equals("0")) {
                            Message mess = new Message();
                            mess.what = 1;
                            mess.obj = HttpUtils.getJsonString(json, "msg");
                            handler.sendMessage(mess);
                        } else {
                            Message mess = new Message();
                            mess.what = 2;
                            mess.obj = HttpUtils.getJsonString(json, "msg");
                            handler.sendMessage(mess);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void readInputs() {
        phoneNumber = edBindedPhoneNum.getText().toString();
        validateCode = edValidateNum.getText().toString();
        // Read here but not used by either request in this class.
        userId = PrefsUtils.getString(context, "user_id");
    }

    private void requestValidateCode() {
        // The link is disabled and shows the full count before the request goes out, so further
        // taps send no more requests while it waits.
        if (validatePhoneNumber()) {
            tvValidate.setClickable(false);
            tvValidate.setText(countdownSeconds + "s后重新获取");
            tvValidate.setTextColor(context.getResources().getColor(
                    R.color.hint));
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    String json;
                    StringBuffer sb = new StringBuffer();
                    sb.append(ApiUrls.mobileCodeUrl).append("&mobile=").append(phoneNumber).append("&sign=").append(ApiUrls.appSign);
                    json = HttpUtils.httpRequest(sb.toString());
                    // On success, message 4 starts the countdown on the main thread. On failure,
                    // the toast is sent first and then the link is restored.
                    if (HttpUtils.getJsonString(json, "status").equals("0")) {
                        handler.sendEmptyMessage(4);
                    } else {
                        Message mess = new Message();
                        mess.what = 2;
                        mess.obj = HttpUtils.getJsonString(json, "msg");
                        handler.sendMessage(mess);
                        // no code was sent, so the link can be tapped again at once
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                tvValidate.setClickable(true);
                                tvValidate.setText("获取验证码");
                            }
                        });
                    }
                }
            });
        }
    }

    private void startCountdown() {
        tvValidate.setClickable(false);
        // Decrements before each wait. Starting from 60, the loop runs for 59 down to 1, sleeping
        // one second and then posting that value, so the label goes 59s, 58s, and so on to 1s. It
        // stops when the decrement reaches 0.
        new Thread() {
            @Override
            public void run() {
                while (--countdownSeconds > 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The field is read when the runnable runs, not when it was posted, so
                            // a delayed main thread may show a later value.
                            tvValidate.setText(countdownSeconds + "s后重新获取");
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvValidate.setClickable(true);
                        // Resetting before the label is restored means the next request starts
                        // again at 60s.
                        countdownSeconds = 60;
                        tvValidate.setText("获取验证码");
                    }
                });
            }
        }.start();
    }

    private boolean validatePhoneNumber() {
        boolean validate = false;
        // Only the length is checked. Empty text or text of any length other than 11 sets a blue
        // error on tvBindPhoneNumber and returns false. For example, 10 characters fail, while any
        // 11 characters pass, digits or not.
        if (phoneNumber.length() == 0) {
            Spanned spanned = Html.fromHtml("<font color='blue'>手机号不能为空！</font>");
            tvBindPhoneNumber.setError(spanned);
        } else if (phoneNumber.length() != 11) {
            Spanned spanned = Html.fromHtml("<font color='blue'>手机号码为11位数字！请正确填写！</font>");
            tvBindPhoneNumber.setError(spanned);
        } else {
            validate = true;
        }
        return validate;
    }

    private void initView() {
        title.setText("绑定手机号");
        llright.setVisibility(View.GONE);
        // Step indicator: only step one shows its selected icon and highlighted text, while steps
        // two and three show unselected icons.
        imgSelectTwo.setVisibility(View.GONE);
        imgSelectThree.setVisibility(View.GONE);
        imgNoSelectTwo.setVisibility(View.VISIBLE);
        imgNoSelectThree.setVisibility(View.VISIBLE);
        tvOne.setTextColor(context.getResources().getColor(
                R.color.btn_blue_color));
        // Prefills the "mobile" extra read in onCreate. If that extra is absent, phoneNumber is
        // null and the field shows empty.
        edBindedPhoneNum.setText(phoneNumber);
    }

    @OnClick({R.id.ll_left, R.id.btn_next, R.id.tv_validate})
    void OnMyClick(View v) {
        switch (v.getId()) {
            case R.id.tv_validate:
                // Inputs are read again on each tap, so validation and requests use the current
                // text.
                readInputs();
                requestValidateCode();
                break;
            case R.id.btn_next:
                readInputs();
                bindPhone();
                break;
            case R.id.ll_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_number);
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        // Read before initView, which copies it into the phone field.
        phoneNumber = getIntent().getStringExtra("mobile");
        context = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
