/*
 * Lets the user change their email address. onCreate inflates the layout, registers the activity
 * in ActivityStack, binds the views and turns the title bar's right side into a text button.
 * Tapping that button reads the user id from preferences and profile fields from the launching
 * intent. If a network is present, it then sends the email typed in tvEmail to the
 * update-user-info endpoint on an IO thread. The worker reports back through the handler, which
 * shows the server's message and closes the screen, or shows a network error when offline.
 */
package com.app.zzhy.activity.userinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.ActivityStack;
import com.app.util.HttpUtils;
import com.app.util.PrefsUtils;
import com.app.util.NetworkUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.zzhy.R;
import com.app.zzhy.config.ApiUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserEmailActivity extends Activity {

    private Context context;
    @Bind(R.id.ll_left)
    LinearLayout llleft;
    @Bind(R.id.ll_right)
    LinearLayout llright;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.img_right)
    ImageView imgRight;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    /**
     * These are filled by loadIntentData on each tap of the right button; the request itself reads
     * only userId from them.
     */
    private String userId, mobile, sex, birthday, email;


    @OnClick({R.id.ll_left, R.id.tv_right})
    void OnMyClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            // Intent data is loaded first because submitEmail's request reads the userId set
            // there.
            case R.id.tv_right:
                loadIntentData();
                submitEmail();
                break;
            default:
                break;
        }

    }

    private void loadIntentData() {

        // Expects the launching intent to carry a Bundle under the key "bundle" holding the
        // profile fields, while userId comes from preferences.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        userId = PrefsUtils.getString(context, "user_id");
        mobile = bundle.getString("mobile");
        sex = bundle.getString("sex");
        birthday = bundle.getString("birthday");
        email = bundle.getString("email");
    }


    private void submitEmail() {

        // With no network the request is skipped, and message 3 makes the handler show the network
        // error on the main thread.
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {

            // The HTTP call runs off the main thread, and its result reaches the UI only through
            // handler messages.
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Appends the query parameters to updateUserInfoUrl. Only the email is
                        // URL-encoded as UTF-8; userId and the sign are appended as they are.
                        String response = HttpUtils
                                .httpRequest(ApiUrls.updateUserInfoUrl + "&userId=" + userId
                                        + "&email=" + URLEncoder.encode(tvEmail.getText().toString(), "utf-8")
                                        + "&sign=" + ApiUrls.appSign);

                        // A status of "0" counts as success. Any other status posts the same
                        // message type with the server's msg text, so the screen closes after the
                        // toast either way.
                        if (HttpUtils
                                .getJsonString(response, "status")
                                .equals("0")) {

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = HttpUtils
                                    .getJsonString(response, "msg");
                            handler.sendMessage(msg);

                            // Only on success is the submitted email also kept in the static field
                            // ApiUrls.email.
                            ApiUrls.email = tvEmail.getText().toString();

                        } else {

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = HttpUtils
                                    .getJsonString(response, "msg");
                            handler.sendMessage(msg);

                        }
                    } catch (UnsupportedEncodingException e) {
                        // If the encoding fails, nothing is posted and the screen stays open.
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Created on the main thread, so it handles messages there. What 1 closes the screen and
     * toasts msg.obj, 2 only toasts, and 3 shows the shared network error.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    UserEmailActivity.this.finish();
                    Toast.makeText(UserEmailActivity.this.context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(UserEmailActivity.this.context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    ToastUtil.showNetworkError(UserEmailActivity.this.context);
                    break;
                default:
                    break;
            }
        }
    };

    private void initView() {

        // Hides the right image and shows tvRight as the text button that triggers the submit
        // through OnMyClick.
        imgRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        title.setText("电子邮箱");


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the required views are not found and
        // binding throws.
        setContentView(R.layout.email);
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        // Must be set before any click, since loadIntentData, submitEmail and the handler all use
        // context.
        context = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
