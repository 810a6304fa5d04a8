/*
 * Lets a user who arrived through a WeChat login attach that WeChat identity to an existing
 * account by entering its username and password. MyOnClick dispatches the three clickable views,
 * and the login button runs bindAccount. bindAccount does the request on an IO thread and reports
 * back only through handler messages: 2 for success, 3 for no network, 4 for a server error text.
 * On success the returned user id and name, plus a hash of the password, go into preferences and
 * LoginFm's login flags are set. The success dialog then offers a jump to MainActivity. The
 * unionid, sex and nick_name values come from the launching intent.
 */
package com.app.zzhy.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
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
import com.app.shop.activity.main.MainActivity;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.fragment.LoginFm;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 微信登录后绑定已有账号
 */
public class AccountBindWxActivity extends Activity{
    @Bind(R.id.ll_left)
    LinearLayout llleft;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ll_right)
    LinearLayout llright;
    @Bind(R.id.login_username)
    EditText username;
    @Bind(R.id.login_password)
    EditText password;
    @Bind(R.id.login_forget_password)
    TextView forget_password;
    private Context context;
    /**
     * The handler is created while the activity is constructed on the main thread, so the worker
     * in bindAccount posts here instead of showing toasts or dialogs itself.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2://绑定成功
                    showBindSuccessDialog();
                    break;
                case 3://检查网络
                    ToastUtil.showNetworkError(context);
                    break;
                // Code 4 expects msg.obj to hold the text to show; bindAccount fills it from the
                // response's msg field.
                case 4:
                    Toast.makeText(context,msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind_wx);
        ActivityStack.getInstance().push(this);
        // Binding must follow setContentView so the ids can be found; initView relies on the bound
        // title and llright fields.
        ButterKnife.bind(this);
        // context is set before any click can reach bindAccount or the handler, both of which use
        // it.
        context = AccountBindWxActivity.this; // 上下文
        initView();
    }

    private void initView() {
        title.setText(R.string.account_binding);
        llright.setVisibility(View.GONE);
    }
    @OnClick({R.id.ll_left,R.id.btn_login,R.id.login_forget_password})
    void MyOnClick(View v) {
        // Only the forgot-password branch uses this intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_left:
                showAbandonBindDialog();
                break;
            case R.id.btn_login:
                bindAccount();
                break;
            case R.id.login_forget_password:
                intent.setClass(this, ResetPassword.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 进行绑定账户操作
     */
    private void bindAccount() {
        // With no network the request is never attempted; message 3 shows the network error toast
        // instead.
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    try {
                        String username = AccountBindWxActivity.this.username.getText().toString();
                        String password = AccountBindWxActivity.this.password.getText().toString();
                        String unionid = getIntent().getStringExtra("unionid");
                        String sex = getIntent().getStringExtra("sex");
                        // The nickname, username and password are URL-encoded before being
                        // appended as query parameters.
                        Message msg = null;String nickname = URLEncoder.encode(getIntent().getStringExtra("nick_name"), "UTF-8");
                        String jsonData = HttpUtils.httpRequest(ApiUrls.weixinBindingUrl + "&username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")+ "&unionid=" + unionid + "&sex=" + sex+"&nickname=" + nickname);
                        JSONObject jo = new JSONObject(jsonData);
                        // A status of "0" counts as success; any other status sends the server's
                        // msg text to the handler as code 4.
                        if (HttpUtils.getJsonString(jsonData, "status").equals("0")) {
                            PrefsUtils.putString(context, "user_id", jo.getString("user_id"));
                            PrefsUtils.putString(context, "user_name", jo.getString("user_name"));
                            // The stored password is the value returned by HttpUtils.md5, not the
                            // text as typed.
                            PrefsUtils.putString(context, "password", HttpUtils.md5(password));
                            // Preferences are written before the LoginFm flags are raised and
                            // before the success message is sent.
                            LoginFm.isLogin = true;
                            LoginFm.loginDone = true;
                            msg = new Message();
                            msg.what = 2;// 绑定成功
                            handler.sendMessage(msg);
                        } else {
                            msg = new Message();
                            msg.what = 4;// 绑定失败
                            msg.obj = HttpUtils.getJsonString(jsonData, "msg");
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * 点击放弃绑定之后的处理
     */
    protected void showAbandonBindDialog() {
        // Confirming finishes this screen and abandons the binding; cancelling only closes the
        // dialog and leaves the form as it was.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("一步就完成啦，确定要放弃绑定？");
        builder.setTitle("放弃绑定");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 绑定成功账户之后的处理
     */
    protected void showBindSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("微信和手机账号绑定成功，并且都能登录啦");
        builder.setTitle("绑定成功");
        // The success dialog has only a positive button. Confirming opens MainActivity with a
        // fragmentId of 4 and finishes this screen, so back does not return to the binding form.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("fragmentId",4);
                intent.setClass(AccountBindWxActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.create().show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
