/*
 * Shows the sign-up fragment for binding a WeChat account, using the unionid, sex and nick_name
 * extras from the launching intent. onCreate binds the views, sets the title, hides the right
 * button, and then commits the fragment. The left button asks for confirmation before it closes
 * the screen.
 */
package com.app.zzhy.activity.user;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shop.activity.main.ManagedActivity;
import com.app.util.ActivityStack;
import com.app.zzhy.R;
import com.app.zzhy.fragment.SigninFm;

/**
 * 微信账号绑定：用传入的unionid、性别和昵称显示注册Fragment
 */
public class WxUserLogin extends ManagedActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ll_left)
    LinearLayout ll_left;
    @Bind(R.id.ll_right)
    LinearLayout ll_right;

    private Context context;
    private SigninFm signinFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private void showSigninFragment() {
        signinFragment = new SigninFm();
        // getStringExtra returns null for an absent extra, and that null is passed to the fragment
        // unchanged.
        String unionId = getIntent().getStringExtra("unionid");
        String sex = getIntent().getStringExtra("sex");
        String nickName = getIntent().getStringExtra("nick_name");
        // The values are set on the new instance before the transaction is committed, so the
        // fragment carries them when it is attached.
        signinFragment.setUnionId(unionId);
        signinFragment.setSex(sex);
        signinFragment.setNickname(nickName);
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fm_content, signinFragment);
        fragmentTransaction.commit();
    }

    private void initView() {
        title.setText(R.string.account_binding);
        ll_right.setVisibility(View.GONE);
    }

    /**
     * Only the positive button finishes the activity. The negative button just closes the dialog
     * and keeps the user on the binding screen.
     */
    protected void showAbandonBindDialog() {
        AlertDialog.Builder abandonBind = new AlertDialog.Builder(this);
        abandonBind.setMessage("一步就完成啦，确定要放弃绑定？");
        abandonBind.setTitle("放弃绑定");
        abandonBind.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        abandonBind.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        abandonBind.create().show();
    }

    @OnClick({R.id.ll_left})
    void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                showAbandonBindDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_login_register);
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        context = this;
        // Runs after ButterKnife.bind because it uses title and ll_right.
        initView();
        showSigninFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
