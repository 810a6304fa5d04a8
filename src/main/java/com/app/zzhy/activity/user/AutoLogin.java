/*
 * Logs in silently with the user name and hashed password saved in preferences. login() checks
 * connectivity first, then shows a progress dialog and runs the request on an IO thread. The
 * worker reports back through the handler with one of three codes: 1 for success, 2 for a server
 * refusal carrying its msg text, and 3 for no network or any failure. The handler closes the
 * dialog and, on success, sets the static LoginFm flags that UserLogin reads to choose its
 * starting tab.
 */
package com.app.zzhy.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.view.ProgressDialogHelper;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.fragment.LoginFm;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用已保存的用户名和密码md5自动登录
 */
public class AutoLogin {
    /**
     * Created only when a network is present, so it stays null on the no-network path.
     */
    private ProgressDialog dialog;
    private String username, password;

    /**
     * Reads context only when a message arrives, so a context assigned later in the constructor is
     * already set. The codes are 1 for logged in, 2 for a server text in obj, and 3 for a network
     * or parse failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every outcome closes the dialog. The null check covers code 3 sent before any dialog
            // was created.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            switch (msg.what) {
                case 1:
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both flags are static, so they outlive this object.
                            // UserLogin.onCreate checks loginDone.
                            LoginFm.isLogin = true;
                            LoginFm.loginDone = true;
                        }
                    });
                    break;
                case 2:
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    ToastUtil.showNetworkError(context);
                    break;
                default:
                    break;
            }
        }
    };
    private Context context;

    public AutoLogin(Context context) {
        this.context = context;
    }

    public void login() {
        // With no connection, no dialog and no thread are started; code 3 goes out at once.
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            dialog = ProgressDialogHelper.createProgressDialog(context);
            dialog.show();
            ThreadUtil.executeIo(new Runnable() {

                @Override
                public void run() {
                    try {
                        username = PrefsUtils.getString(context, "username");
                        password = PrefsUtils.getString(context, "password");
                        PrefsUtils.putString(context, "username", username);
                        PrefsUtils.putString(context, "password", password);

                        // Builds the query by appending to loginUrl. For the user name "a b",
                        // URLEncoder produces "&username=a+b". The password is appended as stored.
                        String loginPath = ApiUrls.loginUrl
                                + "&username="
                                + URLEncoder.encode(username, "utf-8")
                                + "&password="
                                + password // 保存的已是md5
                                + "&sign=" + ApiUrls.appSign;
                        String jsonData = HttpUtils.httpRequest(loginPath);
                        // Parsing before the status check means a reply that is not JSON throws
                        // here and ends in code 3.
                        JSONObject obj = new JSONObject(jsonData);
                        // A status of "0" counts as success; any other value is shown to the user
                        // through code 2.
                        if (HttpUtils.getJsonString(jsonData, "status")
                                .equals("0")) {
                            // A missing user_id or user_name throws JSONException and sends 3.
                            // user_id is written first, so a reply lacking only user_name leaves
                            // user_id saved.
                            try {
                                PrefsUtils.putString(context, "user_id",
                                        obj.getString("user_id"));
                                PrefsUtils.putString(context, "user_name",
                                        obj.getString("user_name"));
                                handler.sendEmptyMessage(1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(3);
                            }
                        } else {
                            // The server's msg text travels in obj and is shown as a toast by case
                            // 2.
                            Message message = new Message();
                            message.what = 2;
                            message.obj = HttpUtils.getJsonString(jsonData,
                                    "msg");
                            handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        // a failed request or a reply that is not JSON closes the dialog too
                        e.printStackTrace();
                        handler.sendEmptyMessage(3);
                    }
                }
            });
        }

    }
}
