/*
 * First launch screen: starts a one-time Baidu location request and, after two seconds, moves on
 * to LeadingActivity. The location client and listener are static and are created once per
 * process. LocationReceiver copies the latitude, longitude and address parts of a fix into static
 * fields of ApiUrls for other code to read. handler shows a toast with msg.obj text for message 2
 * and a network-error toast for message 3.
 */
package com.app.zzhy.activity.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.app.util.ToastUtil;
import com.app.zzhy.R;
import com.app.zzhy.config.ApiUrls;
import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class SplashActivity extends Activity {
    /**
     * Static, so later runs of initLocation reuse the same client and listener instead of creating
     * new ones.
     */
    public static LocationReceiver locationListener;
    public static LocationClient locationClient;
    public static Context context;
    public Vibrator vibrator;
    @Bind(R.id.loading_img)
    ImageView loading_img;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Toast.makeText(SplashActivity.context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    ToastUtil.showNetworkError(SplashActivity.context);
                    break;
            }
        }
    };

    private void initLocation() {
        if (locationClient == null)
            locationClient = new LocationClient(getApplicationContext());
        if (locationListener == null)
            locationListener = new LocationReceiver();
        // The listener has to be registered and the options set before start, so the first fix
        // reaches LocationReceiver.
        locationClient.registerLocationListener(locationListener);
        vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        configureLocationOption();
        locationClient.start();
    }

    private void configureLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        option.setPriority(2);// 设置定位优先级
        // A scan span of 0 asks the SDK for a single fix instead of periodic updates.
        option.setScanSpan(0);// 设置发起定位请求的间隔时间
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(false); // 不打开gps
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(true);
        option.setIsNeedAddress(true);// 设置是否需要地址信息
        locationClient.setLocOption(option);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        initLocation();
        // 延时2秒启动
        handler.postDelayed(new DelayedLaunchTask(), 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public class LocationReceiver implements BDLocationListener {
        public LocationReceiver() {
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            try {
                // If the fix or its address is missing, a read here throws and the outer catch
                // stops the client.
                Address address = bdLocation.getAddress();
                ApiUrls.latitude = bdLocation.getLatitude();
                ApiUrls.longitude = bdLocation.getLongitude();
                ApiUrls.country = address.country;
                ApiUrls.countryCode = address.countryCode;
                ApiUrls.province = address.province;
                ApiUrls.city = address.city;
                ApiUrls.cityCode = address.cityCode;
                ApiUrls.district = address.district;
                ApiUrls.address = address.address;
                ApiUrls.street = address.street;
                ApiUrls.streetNumber = address.streetNumber;

                // Province, city and district are set to an empty string so readers of these
                // fields never get null.
                if (ApiUrls.province == null)
                    ApiUrls.province = "";
                if (ApiUrls.city == null)
                    ApiUrls.city = "";
                if (ApiUrls.district == null)
                    ApiUrls.district = "";

                try {
                    System.out.print("");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                // On failure the client is stopped, which ends further location callbacks.
                handler.sendEmptyMessage(1);
                locationClient.stop();
            }
        }
    }

    class DelayedLaunchTask implements Runnable {
        @Override
        public void run() {
            // Skips navigation if the user has already left this screen.
            if (isFinishing())
                return;// 用户已返回离开
            startActivity(new Intent(getApplication(), LeadingActivity.class));
            SplashActivity.this.finish();
            // Called right after starting the next screen, so the switch uses the platform fade-in
            // and fade-out animations.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }


}
