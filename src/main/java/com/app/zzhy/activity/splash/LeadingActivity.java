/*
 * Decides where the app goes after the splash by asking the ad endpoint whether an ad is active,
 * then launching the feature guide, the ad screen or the main screen. fetchAdStatus runs the
 * request on an I/O thread and passes message 1 (ad) or 0 (no ad or failure) to handler. handler
 * sets showAd and posts launchRunnable. The guide is chosen on first launch, or when the installed
 * version code is higher than the saved "version".
 */
package com.app.zzhy.activity.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.app.util.AppInfoUtil;
import com.app.util.HttpUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.zzhy.R;
import com.app.shop.activity.main.MainActivity;
import com.app.zzhy.config.ApiUrls;

import org.json.JSONObject;

public class LeadingActivity extends Activity {
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Stays 0 in this code, so launchRunnable is posted without extra delay.
     */
    private int delayMillis = 0;
    private int savedVersion;
    private String deviceId = "";
    private String statusText = "";
    private boolean showAd = false;
    private int version;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showAd = true;
                    break;
                case 0:
                    break;
            }
            // Posting goes through handler's looper, the main thread it was created on, so
            // launchRunnable runs there even though handleMessage is called from the I/O thread.
            handler.postDelayed(launchRunnable, delayMillis);
        }
    };
    Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips navigation if the activity is already finishing.
            if (isFinishing())
                return;// 用户已返回离开
            Intent intent = new Intent();
            if (showAd) {
                // Passed on so the guide screen can forward to ADActivity once the user enters.
                intent.putExtra("showAD", "1");
            }
            // 如果是第一次启动，则先进入功能引导页
            if (prefs.getBoolean("firststart", true)) {
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("firststart", false);
                prefsEditor.commit();
                intent.setClass(LeadingActivity.this, AndyViewPagerActivity.class);
                startActivity(intent);
                LeadingActivity.this.finish();
            } else {
                savedVersion = PrefsUtils.getInt(context, "version");
                // For example, installed version 5 with saved version 5 goes to the ad or main
                // screen, while saved version 4 sends the user to the guide.
                if (version <= savedVersion) {
                    if (showAd) {
                        intent.setClass(LeadingActivity.this, ADActivity.class);
                    } else {
                        intent.setClass(LeadingActivity.this, MainActivity.class);
                    }
                    startActivity(intent);
                    LeadingActivity.this.finish();
                } else {
                    intent.setClass(LeadingActivity.this, AndyViewPagerActivity.class);
                    startActivity(intent);
                    LeadingActivity.this.finish();
                }
            }
        }
    };

    private void fetchAdStatus() {
        ThreadUtil.executeIo(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                String httpResult = null;
                try {
                    httpResult = HttpUtils.httpRequest(ApiUrls.startUpPageAdUrl);
                    JSONObject jsonObject = new JSONObject(httpResult);
                    // Status "0" means an ad is active, the same test ADActivity uses before
                    // showing one.
                    if (jsonObject.getString("status").equals("0")) {
                        msg.what = 1;
                        handler.handleMessage(msg);
                    } else {
                        msg.what = 0;
                        handler.handleMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // continue without the ad so the splash screen does not hang
                    msg.what = 0;
                    handler.handleMessage(msg);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        context = this;
        // The private "phone" preferences file holds the firststart flag.
        prefs = getSharedPreferences("phone", Activity.MODE_PRIVATE);
        deviceId = AppInfoUtil.getDeviceId(context);
        version = AppInfoUtil.getVersionCode(context);
        fetchAdStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
