package com.app.shop.activity.main;

import android.app.Activity;

/**
 * 登录、商品、广告等页面的基类
 */
public class ManagedActivity extends Activity {
}
