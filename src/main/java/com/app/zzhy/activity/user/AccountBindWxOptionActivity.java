/*
 * Shows the step after a WeChat login that has no linked account: a tip naming the WeChat nickname
 * in the title color, and a choice between binding an existing account and registering. It reads
 * wxNickName, unionid and sex from its launching intent. It forwards them as nick_name, unionid
 * and sex to whichever screen the user picks.
 */
package com.app.zzhy.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.PrefsUtils;
import com.app.zzhy.R;

/**
 * 微信用户绑定已有帐号或注册按钮
 */
public class AccountBindWxOptionActivity extends Activity {

    @Bind(R.id.ll_left)
    LinearLayout ll_left;
    @Bind(R.id.ll_right)
    LinearLayout ll_right;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.account_binding_tip_title)
    TextView account_binding_tip_title;
    private Context context;
    private String nickName;
    private String unionId;
    private String sex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind_wx_option);
        ButterKnife.bind(this);
        context = AccountBindWxOptionActivity.this; // 上下文
        nickName = getIntent().getStringExtra("wxNickName"); // 微信昵称
        unionId = getIntent().getStringExtra("unionid");
        sex = getIntent().getStringExtra("sex");
        initView();
    }

    private void initView() {
        title.setText(R.string.account_binding);
        // The tip resource takes the nickname as its format argument. The span then colors the
        // first place the nickname appears in the formatted text. Example: a nickname "Ann"
        // starting at index 4 gives the span 4 to 7. With SPAN_EXCLUSIVE_INCLUSIVE, text later
        // inserted right after the nickname would take the color too.
        String tip = String.format(getResources().getString(R.string.account_binding_tip_title), nickName);
        SpannableStringBuilder style = new SpannableStringBuilder(tip);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.title_bg_color));
        style.setSpan(redSpan, tip.indexOf(nickName), tip.indexOf(nickName) + nickName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        account_binding_tip_title.setText(style);
        ll_right.setVisibility(View.GONE);
    }

    /**
     * 处理返回、绑定已有账号和未注册按钮的点击
     */
    @OnClick({R.id.ll_left,R.id.btn_no_register,R.id.btn_login})
    void MyOnClick(View v) {
        // The extras are added before the switch so both forward branches carry them; the back
        // branch ignores the intent.
        Intent intent = new Intent();
        //传参的传递到AccountBindWxActivity或者WxUserLogin
        intent.putExtra("unionid", unionId);
        intent.putExtra("sex", sex);
        intent.putExtra("nick_name", nickName);
        switch (v.getId()) {
            // Back clears isWxLogin before leaving. The two forward branches do not finish, so
            // this screen stays beneath the one they open.
            case R.id.ll_left:
                PrefsUtils.putString(context, "isWxLogin", "");
                finish();
                break;
            case R.id.btn_login: // 绑定已有账号
                intent.setClass(context, AccountBindWxActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_no_register: // 未注册
                intent.setClass(context, WxUserLogin.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
