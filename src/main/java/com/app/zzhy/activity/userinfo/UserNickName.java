/*
 * Lets the user edit their nickname. After onCreate binds the views and shows a text button on the
 * right of the title bar, tapping it loads profile values and the typed nickname. If a network is
 * present, it sends the nickname to the update-user-info endpoint on an IO thread. The worker
 * posts the server's message to the handler, which toasts it and closes the screen. With no
 * network it shows the shared network error instead.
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

public class UserNickName extends Activity {

    private Context context;
    @Bind(R.id.ll_left)
    LinearLayout llleft;
    @Bind(R.id.ll_right)
    LinearLayout llright;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_nick_name)
    TextView tvNickName;
    /**
     * These are refreshed by loadIntentData on every submit tap; the request uses userId and
     * nickName.
     */
    private String userId, mobile, nickName, sex, birthday, email;

    @Bind(R.id.img_right)
    ImageView imgRight;

    @OnClick({R.id.ll_left, R.id.tv_right})
    void OnMyClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_right:
                // Loading must come first, since submitNickName encodes nickName and sends userId,
                // both set by loadIntentData.
                loadIntentData();
                submitNickName();
                break;
            default:
                break;
        }

    }

    private void loadIntentData() {

        // Needs a Bundle extra named "bundle" on the launching intent; userId comes from
        // preferences, not the intent.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        userId = PrefsUtils.getString(context, "user_id");
        mobile = bundle.getString("mobile");
        // The nickname is captured here on the main thread, so the worker encodes this snapshot
        // rather than reading the view.
        nickName = tvNickName.getText().toString();
        sex = bundle.getString("sex");
        birthday = bundle.getString("birthday");
        email = bundle.getString("email");
    }


    private void submitNickName() {

        // No network means no thread is started; message 3 leads to the network-error toast.
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {

            // The network request runs on the IO executor so the main thread is not blocked;
            // replies go through the handler.
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {

                    String response = null;
                    try {
                        // The nickname is URL-encoded as UTF-8 before being appended; userId and
                        // the sign are added unencoded.
                        response = HttpUtils
                                .httpRequest(ApiUrls.updateUserInfoUrl + "&userId=" + userId
                                        + "&nick_name=" + URLEncoder.encode(nickName, "utf-8")
                                        + "&sign=" + ApiUrls.appSign);

                        // A status of "0" is success. Both branches post what 1 with the server's
                        // msg, so the user sees the message and the screen closes on either
                        // outcome.
                        if (HttpUtils
                                .getJsonString(response, "status")
                                .equals("0")) {

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = HttpUtils
                                    .getJsonString(response, "msg");
                            handler.sendMessage(msg);

                            // Only on success is the nickname kept in the static field
                            // ApiUrls.nickname. The value is read from the view again here.
                            ApiUrls.nickname = tvNickName.getText().toString();

                        } else {

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = HttpUtils
                                    .getJsonString(response, "msg");
                            handler.sendMessage(msg);

                        }
                    } catch (UnsupportedEncodingException e) {
                        // An encoding failure only prints the trace, with no message posted, and
                        // the screen stays open.
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * Bound to the main looper because it is built as the activity is constructed. It maps what 1
     * to toast-then-finish, 2 to a toast only, and 3 to the network error.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The toast is shown before finish; both use msg.obj, which holds the server's
                    // msg field.
                    Toast.makeText(UserNickName.this.context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    UserNickName.this.finish();
                    break;
                case 2:
                    Toast.makeText(UserNickName.this.context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    ToastUtil.showNetworkError(UserNickName.this.context);
                    break;
                default:
                    break;
            }
        }
    };

    private void initView() {

        // Swaps the right image for a visible text button, which is the submit trigger.
        imgRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        title.setText("用户名");


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind looks up the required views.
        setContentView(R.layout.nick_name);
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        // Click handling and the handler rely on context, so it is assigned here before the user
        // can interact.
        context = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
