/*
 * Shows the installed version name and, when the update button is tapped, sets
 * MySetActivity.pushToggled and asks Beta to check for an upgrade; the back area closes the
 * screen. onCreate reads an int extra named version, with 1 as the default, and creates the
 * progress dialog. The handler dismisses that dialog, if showing, before handling what 2 (text in
 * obj) or 3 (network error).
 */
package com.app.zzhy.activity.userinfo;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.app.util.AppInfoUtil;
import com.app.util.ToastUtil;
import com.app.view.ProgressDialogHelper;
import com.app.zzhy.R;
import com.app.zzhy.activity.user.MySetActivity;
import com.tencent.bugly.beta.Beta;

/**
 * 新版本检测
 */
public class UpDataActivity extends Activity {
    private Context context;
    private int version = 0;
    @Bind(R.id.ll_left)
    LinearLayout llleft;
    @Bind(R.id.ll_right)
    LinearLayout llright;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.img_right)
    ImageView imgRight;
    private String versionName = "";
    private ProgressDialog dialog;
    /**
     * handleMessage reads dialog first, so no message may arrive before onCreate creates it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case 2:
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    ToastUtil.showNetworkError(context);
                    break;
            }
        }
    };

    private void initView() {
        title.setText("新版本检测");
        imgRight.setVisibility(View.GONE);
        versionName = AppInfoUtil.getVersionName(context);
        // The label is AndroidV followed by the version name; for a name of 1.2.0 it reads
        // AndroidV1.2.0.
        tvVersion.setText("AndroidV" + versionName);
    }

    @OnClick({R.id.ll_left, R.id.btn_updata})
    void OnMyClick(View view) {
        switch (view.getId()) {
            case R.id.btn_updata:
                // The static flag is set before the upgrade check starts, so it is already true
                // while the check runs.
                MySetActivity.pushToggled = true;
                Beta.checkUpgrade();
                break;
            case R.id.ll_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata);
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        context = this;
        // If the intent has no version extra, the value is 1.
        version = getIntent().getIntExtra("version", 1);
        // Created after context is set, because the dialog is built from it, and the handler
        // dismisses it.
        dialog = ProgressDialogHelper.createProgressDialog(context);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
