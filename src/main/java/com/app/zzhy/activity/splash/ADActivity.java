/*
 * Shows a startup ad image for at most five seconds and then opens MainActivity. onCreate
 * schedules the jump to the main screen on handler. initView then fetches the ad description on a
 * background thread, downloads the image, and hands the bitmap to the UI through handler message
 * 1. Tapping the ad cancels the pending jump and opens FlashSaleActivity with a brand id cut from
 * the ad link. The skip button, a status other than "0", and onDestroy also cancel the pending
 * jump.
 */
package com.app.zzhy.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.HttpUtils;
import com.app.util.ThreadUtil;
import com.app.zzhy.R;
import com.app.zzhy.activity.goods.FlashSaleActivity;
import com.app.shop.activity.main.MainActivity;
import com.app.shop.activity.main.ManagedActivity;
import com.app.zzhy.config.ApiUrls;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADActivity extends ManagedActivity {
    private ImageView adImage;
    private Context context;
    /**
     * Filled on the background thread before message 1 is sent, then read by handler when that
     * message is handled.
     */
    Bitmap bitmap;
    @Bind(R.id.skip)
    Button skip;
    /**
     * Created on the main thread while the activity is constructed, so its messages and posted
     * runnables run there; message 1 puts the downloaded bitmap on screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adImage.setImageBitmap(bitmap);
                    break;
            }
        }
    };
    /**
     * Posted with a 5000 ms delay in onCreate; every path that leaves this screen early removes it
     * first, so MainActivity is not started a second time.
     */
    Runnable jumpToMainRunnable = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(getApplication(), MainActivity.class));
            ADActivity.this.finish();
        }
    };

    private void initView() {
        new Thread() {
            @Override
            public void run() {
                try {
                    ThreadUtil.executeIo(new Runnable() {
                        @Override
                        public void run() {
                            String httpResult = null;
                            try {
                                httpResult = HttpUtils.httpRequest(ApiUrls.startUpPageAdUrl);
                                JSONObject jsonObject = new JSONObject(httpResult);
                                // Only status "0" shows an ad, and only the first entry of the
                                // "android" array is used.
                                if (jsonObject.getString("status").equals("0")) {
                                    JSONArray androidArray = jsonObject.getJSONArray("android");
                                    JSONObject obj = androidArray.getJSONObject(0);
                                    String adImagePath = obj.getString("ad_image");
                                    final String adLink = obj.getString("ad_link");
                                    URL imgUrl = new URL(adImagePath);
                                    InputStream in = imgUrl.openStream();
                                    bitmap = BitmapFactory.decodeStream(in);
                                    handler.sendEmptyMessage(1);
                                    in.close();
                                    // 视图只能在主线程中设置
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adImage.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    handler.removeCallbacks(jumpToMainRunnable);
                                                    Intent intent = new Intent();
                                                    intent.setClass(context, FlashSaleActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    // brandId is whatever follows the ApiUrls.topicUrl
                                                    // prefix in ad_link; with a 20-character topicUrl
                                                    // and a 25-character ad_link, the last five
                                                    // characters are passed.
                                                    bundle.putString("brandId", adLink.substring(ApiUrls.topicUrl.length()));
                                                    bundle.putString("isAfterSale", "NO");
                                                    bundle.putString("isAD", "1");
                                                    intent.putExtra("bundle", bundle);
                                                    startActivity(intent);
                                                    ADActivity.this.finish();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    // Without an ad there is nothing to wait for, so the timer is
                                    // cancelled and the main screen opens at once.
                                    handler.removeCallbacks(jumpToMainRunnable);
                                    startActivity(new Intent(getApplication(), MainActivity.class));
                                    ADActivity.this.finish();
                                }
                            } catch (Exception e) {
                                // Any failure leaves the five-second timer in place, so the screen
                                // still moves on to MainActivity.
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @OnClick({
            R.id.skip})
    void OnMyClick(View v) {
        switch (v.getId()) {
            case R.id.skip:
                handler.removeCallbacks(jumpToMainRunnable);
                startActivity(new Intent(getApplication(), MainActivity.class));
                ADActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        context = this;
        adImage = ((ImageView) findViewById(R.id.loading_ad_img));
        initView();
        // This delay is the upper bound on how long the ad stays up unless the user taps it or
        // skips.
        handler.postDelayed(jumpToMainRunnable, 5000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending jump so MainActivity is not started after this screen is already
        // gone, for example after a back press.
        handler.removeCallbacks(jumpToMainRunnable);
    }
}
