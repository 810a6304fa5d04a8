/*
 * Lets the user bind a phone number in three shown steps. Tapping the code link checks that the
 * typed number has 11 characters, requests an SMS code on an IO thread and, once it is sent,
 * starts a 60-second resend countdown. The next button sends the user id, code and number to the
 * update API. Background code changes views only through handler messages (1 success, 2 server
 * message, 3 no network, 4 code sent) or posted runnables, which run on the main thread.
 * readInputs must run before either request, because both read the fields it fills.
 */
package com.app.zzhy.activity.userinfo;

import android.app.Activity;
import android.content.Context;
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

/**
 * 绑定手机号码
 */
public class BindPhoneNextActivity extends Activity {
    @Bind(R.id.ll_right)
    LinearLayout llright;
    @Bind(R.id.ll_bind_phonenum)
    LinearLayout llBindPhoneNum;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.img_right)
    ImageView imgRight;
    @Bind(R.id.tv_one)
    TextView tvOne;
    @Bind(R.id.tv_two)
    TextView tvTwo;
    @Bind(R.id.tv_three)
    TextView tvThree;
    @Bind(R.id.tv_validate)
    TextView tvValidate;
    @Bind(R.id.tv_toast)
    TextView tvToast;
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
    @Bind(R.id.ll_left)
    LinearLayout llleft;
    /**
     * Set in onCreate before initView, since initView and the handler read colors and show toasts
     * through it.
     */
    private Context context;
    private String phoneNumber;
    private String validateCode;
    private String userId;

    /**
     * Seconds left before another code can be requested. The countdown thread decrements it, and
     * its final runnable puts it back to 60.
     */
    private int countdownSeconds = 60;

    /**
     * Created at field init on the main thread with the default looper, so handleMessage runs
     * there and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On success, step three turns blue and its selected icon is shown, the input form
                // is hidden, and a message with the bound number is shown. The profile reads the
                // number from prefs.
                case 1:
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    // The number is stored under key mobile only in this success case, so a failed
                    // bind leaves the stored value as it was.
                    PrefsUtils.putString(context, "mobile", phoneNumber);
                    tvThree.setTextColor(context.getResources().getColor(R.color.btn_blue_color));
                    llBindPhoneNum.setVisibility(View.GONE);
                    imgNoSelectThree.setVisibility(View.GONE);
                    imgSelectThree.setVisibility(View.VISIBLE);
                    tvToast.setVisibility(View.VISIBLE);
                    tvToast.setText("恭喜，" + phoneNumber + "绑定成功！");
                    break;
                // Carries the server's msg text for both a failed bind and a failed code request.
                case 2:
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    ToastUtil.showNetworkError(context);
                    break;
                // Sent only after the code request returns status 0, so a failed request never
                // starts the countdown.
                case 4:
                    startCountdown();
                    break;
            }
        }
    };

    /**
     * The binder attaches a debounced listener for each listed id, and each listener calls this
     * method.
     */
    @OnClick({R.id.tv_validate, R.id.btn_next,R.id.ll_left})
    void OnMyClick(View view) {
        switch (view.getId()) {
            case R.id.tv_validate:
                // The inputs are read again on each tap, so edits made after an earlier tap are
                // picked up.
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
        }
    }

    /**
     * Steps one and two are colored blue as already done, and step three shows its unselected icon
     * until the success case swaps the icons.
     */
    private void initView() {
        title.setText("绑定手机号");
        llright.setVisibility(View.GONE);
        imgSelectThree.setVisibility(View.GONE);
        imgNoSelectThree.setVisibility(View.VISIBLE);
        tvOne.setTextColor(context.getResources().getColor(R.color.btn_blue_color));
        tvTwo.setTextColor(context.getResources().getColor(R.color.btn_blue_color));

    }

    /**
     * Bind the phone number
     */
    private void bindPhone() {
        // With no network the request is never started, and case 3 shows the network error toast.
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = HttpUtils.httpRequest(ApiUrls.updateMobileUrl + "&userId=" + userId + "&code=" + validateCode + "&mobile=" + phoneNumber
                                + "&sign=" + ApiUrls.appSign);
                        // Only status string 0 counts as success; any other status goes to case 2
                        // with the server's msg.
                        if (HttpUtils.getJsonString(result, "status").equals("0")) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = HttpUtils.getJsonString(result, "msg");
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = HttpUtils.getJsonString(result, "msg");
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        // A failure in the request or in parsing is only printed, so the screen
                        // shows nothing for it.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void readInputs() {
        phoneNumber = edBindedPhoneNum.getText().toString();
        validateCode = edValidateNum.getText().toString();
        // The user id comes from prefs, not the form, so it must already be stored under user_id.
        userId = PrefsUtils.getString(context, "user_id");
    }

    private void requestValidateCode() {
        // An invalid number only sets an error on the label; nothing is sent and the link stays
        // enabled.
        if (validatePhoneNumber()) {
            // The link is disabled and shows 60s before the request returns, so taps while it is
            // in flight are ignored.
            tvValidate.setClickable(false);
            tvValidate.setText(countdownSeconds + "s后重新获取");
            tvValidate.setTextColor(context.getResources().getColor(R.color.text_hui_6));
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread, so the result reaches the UI only through the
                    // handler.
                    String result = HttpUtils.httpRequest(ApiUrls.mobileCodeUrl + "&mobile=" + phoneNumber + "&type=profile&sign=" + ApiUrls.appSign);
                    if (HttpUtils.getJsonString(result, "status").equals("0")) {
                        handler.sendEmptyMessage(4);
                    } else {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = HttpUtils.getJsonString(result, "msg");
                        handler.sendMessage(msg);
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
        new Thread() {
            @Override
            public void run() {
                // Pre-decrement: from 60 the loop runs 59 times with a one-second sleep each, so
                // the link stays disabled for about 59 seconds. Each posted runnable reads the
                // field when it runs, not when it was posted.
                while (--countdownSeconds > 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvValidate.setText(countdownSeconds + "s后重新获取");
                        }
                    });
                }
                // Re-enables the link and resets the count to 60, so the next request starts a
                // full countdown.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvValidate.setClickable(true);
                        countdownSeconds = 60;
                        tvValidate.setText("获取验证码");
                    }
                });
            }
        }.start();
    }

    private boolean validatePhoneNumber() {
        boolean readyToRequest = false;
        // Only length is checked, so any 11 characters pass, and the empty case is tested first so
        // it gets its own message.
        if (phoneNumber.length() == 0) {
            Spanned spanned = Html.fromHtml("<font color='blue'>手机号不能为空！</font>");
            // The error goes on the label, not on the input field.
            tvBindPhoneNumber.setError(spanned);
        } else if (phoneNumber.length() != 11) {
            Spanned spanned = Html.fromHtml("<font color='blue'>手机号码为11位数字！请正确填写！</font>");
            tvBindPhoneNumber.setError(spanned);

        } else {
            readyToRequest = true;
        }
        return readyToRequest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, whose lookups need its ids.
        setContentView(R.layout.bind_phone_number);
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
