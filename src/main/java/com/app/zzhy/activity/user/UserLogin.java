/*
 * Hosts the login and sign-up fragments in fm_content and switches between them with a two-button
 * radio tab bar. onCreate picks the starting tab: sign-up when an idcode is saved and
 * LoginFm.loginDone is set, which AutoLogin does, otherwise login. Each show method creates fresh
 * fragment instances, commits one of them, and only then attaches the tab listener, which reuses
 * those same instances. Back presses go first to the fragment registered through
 * setSelectedFragment.
 */
package com.app.zzhy.activity.user;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shop.activity.main.ManagedActivity;
import com.app.util.ActivityStack;
import com.app.util.PrefsUtils;
import com.app.zzhy.R;
import com.app.zzhy.fragment.BackHandledFragment;
import com.app.zzhy.fragment.LoginFm;
import com.app.zzhy.fragment.SigninFm;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * 默认在登录Fragment。如果已保存idcode且已登录，则默认在注册Fragment。
 */
public class UserLogin extends ManagedActivity implements BackHandledFragment.BackHandledInterface {
    @Bind(R.id.radio_login)
    RadioButton RadioLogin;
    @Bind(R.id.radio_signin)
    RadioButton RadioSignin;
    @Bind(R.id.group)
    RadioGroup group;
    @Bind(R.id.img_left)
    ImageView imgLeft;

    /**
     * Static, so it keeps its value across activity instances. It is set to "1" for login or "2"
     * for sign-up only when the user changes tabs, not by the starting tab chosen in onCreate.
     */
    public static String type = "";

    private Context context;

    /**
     * Null until a fragment registers itself. While it is null, onBackPressed does nothing.
     */
    private BackHandledFragment backHandler;
    private String idCode = "";
    private int checkedIndex = 0;
    public LoginFm loginFragment;
    public SigninFm signinFragment;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;

    /**
     * 显示登录Fragment
     */
    private void showLoginFragment() {
        // Both fragments are created even though only one is shown, because the tab listener swaps
        // between these exact instances.
        loginFragment = new LoginFm();
        signinFragment = new SigninFm();

        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.fm_content, loginFragment);
        fragmentTransaction.commit();

        // Attached after onCreate's setChecked calls, so the initial check does not fire it. This
        // prevents a second replace and leaves type untouched.
        bindCheckListener();
    }
    /**
     * 显示注册Fragment
     */
    private void showSigninFragment() {
        loginFragment = new LoginFm();
        signinFragment = new SigninFm();

        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.fm_content, signinFragment);
        fragmentTransaction.commit();

        bindCheckListener();
    }

    //导航栏登录、注册选项卡
    private void bindCheckListener() {
        // radiogroup添加监听事件
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A committed transaction cannot be reused, so every tab change opens a new one.
                fragmentTransaction = fragmentManager.beginTransaction();
                switch (checkedId) {
                    case R.id.radio_login:
                        // 在切换fragment前设置选项卡文字颜色
                        RadioLogin.setTextColor(getResources().getColor(R.color.white));
                        RadioSignin.setTextColor(getResources().getColor(R.color.title_bg_color));
                        type = "1";
                        fragmentTransaction.replace(R.id.fm_content, loginFragment);
                        fragmentTransaction.commit();
                        break;
                    case R.id.radio_signin:
                        RadioSignin.setTextColor(getResources().getColor(R.color.white));
                        RadioLogin.setTextColor(getResources().getColor(R.color.title_bg_color));
                        type = "2";
                        fragmentTransaction.replace(R.id.fm_content, signinFragment);
                        fragmentTransaction.commit();
                        break;
                    default:
                        break;
                }
            }
        });
    }
    //返回点击事件
    @OnClick({

            R.id.img_left})
    void OnMyClick(View view) {
        // Only img_left is wired to this method, and it simply closes the activity.
        switch(view.getId()){
            case R.id.img_left:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.backHandler = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // backHandler为当前Fragment，为空或Fragment已处理返回键时直接返回
        if (backHandler == null || backHandler.handleBackPressed()) {
            return;
        } else {
            // With no back-stack entries, the default back behaviour closes the activity.
            // Otherwise only the top fragment transaction is undone.
            if (getFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getFragmentManager().popBackStack();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_main_login);
        ActivityStack.getInstance().push(this);
        // Must run before any use of RadioLogin, RadioSignin or group, because those fields are
        // null until bound.
        ButterKnife.bind(this);
        context = this;

        // Needs context, which is assigned on the line above.
        idCode = PrefsUtils.getString(context,"idcode");
        //已保存idcode且已登录，默认在注册页面
        if (!idCode.equals("") && LoginFm.loginDone) {
            RadioLogin.setChecked(false);
            RadioSignin.setChecked(true);
            RadioLogin.setTextColor(getResources().getColor(R.color.title_bg_color));
            RadioSignin.setTextColor(getResources().getColor(R.color.white));
            showSigninFragment();
        } else {  //否则默认在登录页面
            RadioLogin.setChecked(true);
            RadioSignin.setChecked(false);
            RadioLogin.setTextColor(getResources().getColor(R.color.white));
            RadioSignin.setTextColor(getResources().getColor(R.color.title_bg_color));
            showLoginFragment();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page-end calls here pair with the page-start calls in onResume under the same
        // "UserLogin" name, so each visible period is counted once.
        StatService.onPageEnd(context, "UserLogin");
        /**
         * 友盟统计代码
         */
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("UserLogin");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(context, "UserLogin");
        /**
         * 友盟统计代码
         */
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("UserLogin");
    }
}
