/*
 * Checks the server for a newer Android build and offers to install it. Construction reads the
 * installed version code and at once starts the check, showing the given progress dialog while the
 * request runs. The parsed fields are kept in this object and in ApiUrls.apkUrl, then a Runnable
 * posted through the handler closes the dialog and compares versions. A newer server code opens a
 * dialog whose buttons start or stop the update service; otherwise a toast shows only while the
 * settings flag is raised. Message 3 means no network and message 2 carries the server's msg.
 */
package com.app.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.app.application.MyApplication;
import com.app.zzhy.R;
import com.app.zzhy.activity.user.MySetActivity;
import com.app.zzhy.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新apk类
 *
 */
public class AppUpdater {
    private Context context;
    private Handler handler;
    //APK更新
    private int versionCode;
    /**
     * Installed version code, read once in the constructor.
     */
    private int currentVersionCode;
    private String versionName;
    private String versionDetail;
    private ProgressDialog dialog;

    /**
     * 构造方法，检查是否有更新
     */
    public AppUpdater(Context context, Handler handler, ProgressDialog dialog) {
        this.context = context;
        this.handler = handler;
        this.dialog = dialog;
        this.currentVersionCode = AppInfoUtil.getVersionCode(context);
        checkUpdate();
    }
    //检查APP版本状态
    private void checkUpdate() {
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            dialog.show();
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    // httpGet returns "" on failure; getJsonString then gives "" for status too,
                    // so the reply falls to the else branch as message 2 with an empty msg.
                    String jsonStr = HttpUtils.httpGet(ApiUrls.versionUrl);
                    try {
                        if (HttpUtils.getJsonString(jsonStr, "status").equals("0")) {
                            // The android field is parsed as its own JSON object; version must be
                            // an integer string, e.g. "13" gives 13.
                            JSONObject jo = new JSONObject(HttpUtils.getJsonString(jsonStr,"android"));
                            versionCode = Integer.parseInt(jo.getString("version"));
                            versionName = jo.getString("versionPro");
                            versionDetail = jo.getString("versionDetail");
                            // The url field is stored URL-decoded in ApiUrls.apkUrl.
                            ApiUrls.apkUrl = HttpUtils.urlDecode(jo.getString("url"));
                            //检查是否需要更新
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog.isShowing()) {
                                        dialog.cancel();
                                    }
                                    promptUpdateIfNewer();
                                }
                            });
                        } else {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = HttpUtils.getJsonString(jsonStr, "msg");
                            handler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // 弹出更新框
    private void showUpdateDialog() {
        // soft_update_title is a format string that receives versionName.
        String fmt = context.getResources().getString(R.string.soft_update_title);
        String title = String.format(fmt, versionName);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(versionDetail);
        builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int whichButton) {
                // Here dialog is the clicked DialogInterface, not the progress dialog field.
                dialog.dismiss();
                MyApplication.startUpdateService();
            }
        }).setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int whichButton) {
                dialog.dismiss();
                MyApplication.stopUpdateService();
            }
        });
        // This local shadows the ProgressDialog field for the rest of the method.
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void promptUpdateIfNewer() {
        // Integer comparison, e.g. installed 12 and server 13 opens the dialog, while equal codes
        // do not; before the check completes versionCode is still 0, so no dialog appears.
        if (versionCode > currentVersionCode) {
            showUpdateDialog();
        } else {
            // The toast shows only when pushToggled is set, and the flag is reset so one toast
            // appears per setting.
            if(MySetActivity.pushToggled){
                Toast.makeText(context, R.string.new_versionCode_true, Toast.LENGTH_SHORT).show();
                MySetActivity.pushToggled = false;
            }

        }
    }
}
