/*
 * Shows the order number and amount passed in the starting intent, loads the available payment
 * methods from the server on a background thread, and starts the payment flow for the method the
 * user picks. Background work and payment callbacks report through handler messages (1 list ready,
 * 2 error text, 3 no network, 4 result popup, 5 QR popup), so the list and popups are updated on
 * the main thread. A finished payment reaches message 4 by three routes: aliPayHandler,
 * onActivityResult for request 1357, and the WXPayEntryActivity.payShown flag checked in onResume.
 * payStyle, set at pay time, is the method name the result popup later shows.
 */
package com.app.zzhy.activity.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.pay.AliPay;
import com.alipay.sdk.pay.PayResult;
import com.app.application.MyApplication;
import com.app.util.ActivityStack;
import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.QrCodeUtil;
import com.app.util.ScreenUtil;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.view.ProgressDialogHelper;
import com.app.zzhy.R;
import com.app.shop.activity.main.MainActivity;
import com.app.zzhy.activity.user.MyOrderActivity;
import com.app.zzhy.activity.user.UserLogin;
import com.app.zzhy.adapter.SelectPayAdapter;
import com.app.zzhy.cmbankapi.CMBankActivity;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.fragment.LoginFm;
import com.app.zzhy.model.ContactCard;
import com.app.zzhy.wxapi.WXPayEntryActivity;
import com.app.zzhy.wxapi.pay.WeChatPay;
import com.google.zxing.WriterException;
import com.payment.TestOrderFactory;
import com.payment.assist.PayAssist;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends Activity {

    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ll_left)
    LinearLayout llLeft;
    @Bind(R.id.img_left)
    ImageView imgLeft;
    @Bind(R.id.img_right)
    ImageView imgRight;
    @Bind(R.id.order_num)
    TextView tvOrderNum;
    @Bind(R.id.pay_num)
    TextView tvPayNum;
    @Bind(R.id.lv_select_pay)
    ListView lvSelectPay;

    private Context context;
    /**
     * Filled by the loader thread, then passed to the adapter when message 1 arrives; entries are
     * only appended, never cleared.
     */
    private ArrayList<ContactCard> payTypes = new ArrayList<>();
    private SelectPayAdapter selectPayAdapter;
    /**
     * orderSn and orderAmount come from the intent extras in init and stay as strings; they feed
     * the labels, the payment calls and both popups.
     */
    private String orderSn;
    private String orderAmount;
    /**
     * Kept as fields because each popup's back button and the handler cases reach the popup
     * through these fields; every message 4 or 5 builds a new popup and replaces the old
     * reference.
     */
    private PopupWindow postPopup, resultPopup;
    /**
     * Set only when the in-store QR file was saved and decoded; otherwise it keeps its earlier
     * value, which is null on the first try.
     */
    private Bitmap qrBitmap;
    private int qrSize;
    private String payStyle;

    private ProgressDialog dialog;

    /**
     * Uses the app's external files directory when external storage is mounted and that directory
     * is available; otherwise, including when getExternalFilesDir returns null, it falls back to
     * internal storage, so the result is never null.
     */
    private String getStoragePath(Context context) {
        String cacheDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File appCacheDir = context.getExternalFilesDir(null);
            if (appCacheDir != null) cacheDir = appCacheDir.getAbsolutePath();
        }
        if (cacheDir == null) cacheDir = context.getFilesDir().getAbsolutePath();
        return cacheDir;
    }

    /**
     * No network sends message 3 at once without a request. Otherwise the progress dialog is
     * shown, and the handler cancels it on whichever message the worker sends next.
     */
    private void loadPayTypes() {
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            dialog.show();
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    String result = HttpUtils.httpRequest(ApiUrls.payListUrl);
                    try {
                        // Status "0" means success. Any other status sends message 2 with the
                        // server's own msg text for the toast.
                        if (HttpUtils.getJsonString(result, "status").equals("0")) {
                            String pay_list = HttpUtils.getJsonString(result, "pay_list");
                            JSONArray array = new JSONArray(pay_list);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                // Each array element must have all four keys, because getString
                                // throws on a missing key and sends the run to the "数据异常" error
                                // path.
                                ContactCard payType = new ContactCard(jsonObject.getString("pay_name"), jsonObject.getString("pay_url"), jsonObject.getString("pay_img"), jsonObject.getString("pay_stype"));
                                payTypes.add(payType);
                            }
                            // The adapter is created on the main thread only after the whole array
                            // has parsed; until then selectPayAdapter is null and the pay button
                            // does nothing.
                            handler.sendEmptyMessage(1);
                        } else {
                            Message msg = new Message();
                                msg.what = 2;
                                msg.obj = HttpUtils.getJsonString(result, "msg");
                                handler.sendMessage(msg);
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = "数据异常";
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * setBackground is an API 16 method, which is what the NewApi suppression covers.
     */
    @SuppressLint("NewApi")
    private void init() {
        imgLeft.setBackground(context.getResources().getDrawable(R.drawable.top_arrows));
        imgRight.setVisibility(View.GONE);
        tvTitle.setText("付款");
        // The dialog must exist before loadPayTypes calls dialog.show(), which is why onCreate
        // calls init first.
        dialog = ProgressDialogHelper.createProgressDialog(context);
        Intent intent = getIntent();
        orderSn = intent.getStringExtra("order_sn");
        orderAmount = intent.getStringExtra("order_amount");
        tvOrderNum.setText(orderSn);
        tvPayNum.setText(orderAmount);
    }

    @Bind(R.id.pay) Button pay;
    @OnClick({R.id.pay, R.id.ll_left})
    void MyOnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.pay:
                //得到所选支付方式
                int position = selectPayAdapter == null ? -1 : selectPayAdapter.getSelectedPosition();
                if (position != -1) {
                    ContactCard item = (ContactCard) selectPayAdapter.getItem(position);
                    String payName = item.getPayName();
                    // The method is chosen by the prefix of its server-supplied name, tested in
                    // this order; a name that matches none of the prefixes does nothing.
                    if (payName.startsWith("支付宝")) {
                        // The payment result arrives later on aliPayHandler, not here.
                        AliPay aliPay = new AliPay(aliPayHandler, context);
                        aliPay.pay("支付宝支付", "商品", orderAmount, orderSn);
                        payStyle = "支付宝支付";
                    } else if (payName.startsWith("微信")) {
                        // The WeChat result does not come back here; onResume picks it up through
                        // WXPayEntryActivity.payShown.
                        new WeChatPay(context).payOrder(orderSn);
                        payStyle = "微信支付";
                    } else if (payName.startsWith("实体店刷卡支付")) {
                        // The QR code is a square half the screen width, so a 1080-pixel-wide
                        // screen gives 540 by 540.
                        qrSize = ScreenUtil.getScreenWidth(context) / 2;
                        try {
                            // The timestamp gives each press its own file name, so an earlier code
                            // file is not overwritten.
                            String qrUri = getStoragePath(context) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
                            boolean saved = QrCodeUtil.saveQrCode(orderSn, qrSize, qrSize, null, qrUri);
                            if (saved) qrBitmap = BitmapFactory.decodeFile(qrUri);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                        // Message 5 is sent even when saving or encoding failed, so the popup may
                        // show a stale or empty image. This branch leaves payStyle unchanged.
                        handler.sendEmptyMessage(5);
                    } else if (payName.startsWith("一网通")) {
                        Intent intent = new Intent(this, CMBankActivity.class);
                        String payUrl = item.getPayUrl();
                        intent.putExtra("url", payUrl);
                        intent.putExtra("orderSn", orderSn);
                        // The request code 1357 must match the check in onActivityResult, which
                        // turns RESULT_OK into the result popup.
                        startActivityForResult(intent, 1357);
                        payStyle = "一网通银行卡支付";
                    }
                }
                break;
        }
    }

    public void showMessage(String message) {
        new AlertDialog.Builder(PayActivity.this).setMessage(message).setPositiveButton("确定", null).show();
    }

    /**
     * The popup is stored in postPopup before it is returned, because the back button's listener
     * dismisses it through that field. Callers must still call showAtLocation themselves.
     */
    public PopupWindow createPostPopup(Bitmap qrBitmap) {
        View popupView = View.inflate(context, R.layout.pay_post_activity, null);
        TextView tvOrderSn = (TextView) popupView.findViewById(R.id.tv_orderSn);
        TextView tvPayMoney = (TextView) popupView.findViewById(R.id.tv_pay_money);
        ImageView imgBack = (ImageView) popupView.findViewById(R.id.img_back);
        ImageView imgZxing = (ImageView) popupView.findViewById(R.id.img_zxing);

        tvOrderSn.setText("订单编号" + orderSn);
        tvPayMoney.setText(orderAmount + "元");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postPopup.dismiss();
            }
        });
        imgZxing.setImageBitmap(qrBitmap);
        postPopup = new PopupWindow(popupView);
        postPopup.setFocusable(true);
        postPopup.setWidth(ScreenUtil.getScreenWidth(context));
        // Integer division runs first: a 1920-pixel screen gives 1920/3 = 640, times 2 = 1280,
        // minus 50 = 1230 pixels.
        postPopup.setHeight(ScreenUtil.getScreenHeight(context) / 3 * 2 - 50);
        Drawable drawable = context.getResources().getDrawable(R.drawable.home_three_item);
        postPopup.setBackgroundDrawable(drawable);
        // The background drawable, together with outside touchability, lets a tap outside the
        // popup close it, and that close still runs the dismiss listener.
        postPopup.setOutsideTouchable(true);

        // The window is dimmed as soon as the popup is built, not when it is shown;
        // PopupDismissListener puts it back to full opacity.
        setWindowAlpha(0.5f);
        postPopup.setOnDismissListener(new PopupDismissListener());
        return postPopup;
    }

    /**
     * Changes the whole activity window's opacity, from 0 (transparent) to 1 (opaque), by
     * rewriting its layout attributes.
     */
    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    public PopupWindow createResultPopup() {
        View popupView = View.inflate(context, R.layout.pay_result_activity, null);
        TextView tvPaySuccess = (TextView) popupView.findViewById(R.id.tv_pay_success);
        TextView tvOrderNum = (TextView) popupView.findViewById(R.id.tv_order_num);
        TextView tvPayMoney = (TextView) popupView.findViewById(R.id.tv_pay_money);
        TextView tvPayStyle = (TextView) popupView.findViewById(R.id.tv_pay_style);
        Button btnLookOrder = (Button) popupView.findViewById(R.id.btn_look_order);
        Button btnGoHome = (Button) popupView.findViewById(R.id.btn_go_home);
        ImageView imgBack = (ImageView) popupView.findViewById(R.id.img_back);

        // Both buttons share this one Intent, so pressing "look order" and then "go home" sends
        // MainActivity the is_check extra as well.
        final Intent intent = new Intent();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultPopup.dismiss();
            }
        });
        btnLookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginFm.loginDone is a static login flag; without it, the user is sent to the
                // login screen instead of the order list.
                if (LoginFm.loginDone) {
                    intent.setClass(context, MyOrderActivity.class);
                    intent.putExtra("is_check", "all_order");
                    startActivity(intent);
                } else {
                    intent.setClass(context, UserLogin.class);
                    startActivity(intent);
                }
            }
        });
        btnGoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("fragmentId", 0);
                intent.setClass(context, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, including this one,
                // so MainActivity starts alone with fragmentId 0.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        tvOrderNum.setText("订单号：" + orderSn);
        tvPayMoney.setText("支付金额：￥" + orderAmount);
        tvPayStyle.setText("支付方式：" + payStyle);
        resultPopup = new PopupWindow(popupView);
        resultPopup.setFocusable(true);
        resultPopup.setWidth(ScreenUtil.getScreenWidth(context));
        resultPopup.setHeight(ScreenUtil.getScreenHeight(context) / 3 * 2 - 50);
        Drawable drawable = context.getResources().getDrawable(R.drawable.home_three_item);
        resultPopup.setBackgroundDrawable(drawable);
        resultPopup.setOutsideTouchable(true);

        setWindowAlpha(0.5f);
        resultPopup.setOnDismissListener(new PopupDismissListener());
        return resultPopup;
    }

    public class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }

    /**
     * Every message first cancels the progress dialog if it is showing, so any reply from the
     * loader, or any later popup request, ends the spinner.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (null != dialog && dialog.isShowing())
                dialog.cancel();
            switch (msg.what) {
                case 1:
                    selectPayAdapter = new SelectPayAdapter(payTypes, context);
                    lvSelectPay.setAdapter(selectPayAdapter);
                    break;
                case 2:
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    ToastUtil.showNetworkError(context);
                    break;
                case 4:
                    createResultPopup();
                    // Both popups are anchored at the bottom centre of the ll_layout view, which
                    // must exist in activity_pay.
                    resultPopup.showAtLocation((View) findViewById(R.id.ll_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 5:
                    createPostPopup(qrBitmap);
                    postPopup.showAtLocation((View) findViewById(R.id.ll_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
            }
        }
    };

    /**
     * msg.what 1 carries the raw Alipay result string, which PayResult splits into its status
     * code; only success leads to message 4 and the result popup.
     */
    private Handler aliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(4);
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        // After a pending or failed result the pay button is enabled again so the
                        // user can retry; success leaves it as it was.
                        pay.setEnabled(true);
                    }
                    break;
                }
                case 2: {
                    // msg.what 2 carries a check result that is shown as text only.
                    Toast.makeText(PayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Starts PayAssist with the string form of a test order and the fixed mode "01"; this file
     * never reads its result.
     */
    public void startPayTest(View view){
        PayAssist.startPay(this, TestOrderFactory.createTestOrder().toString(), "01");
    }
    
    /**
     * 获取交易状态的接口
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1357 is 一网通: a paid order shows the result popup. 1356 is Allinpay: only a failure is
        // reported here; a success result produces no UI.
        if (1357 == requestCode && RESULT_OK == resultCode) {
            handler.sendEmptyMessage(4);
        }
        // data can be null, for example when the user backs out, and then nothing is reported. If
        // the "result" JSON fails to parse, payResult stays null, which counts as a failure.
        if (1356==requestCode) {
            if (null!=data) {
                String payResult = null;
                try{
                    JSONObject jsonResult=new JSONObject(data.getExtras().getString("result"));
                    payResult = jsonResult.getString("allinpay_pay_res");
                    String payAmount = jsonResult.getString("payAmount");
                    String payTime = jsonResult.getString("payTime");
                    String payOrderId = jsonResult.getString("payOrderId");
                }catch (JSONException e){
                    e.printStackTrace();
                }

                if (null==payResult||!payResult.equals("allinpay_pay_success")) {
                    //支付失败
                    showMessage("支付失败！");
                }
            }
        }
        // The super call runs after both checks, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Adds this activity to the application-wide activity list before anything else uses it.
        MyApplication.getACListInstence().add(this);
        // Binding must come before init, which reads imgLeft, tvTitle and the other bound views;
        // context must also be set before init and loadPayTypes use it.
        ButterKnife.bind(this);
        context = this;
        init();
        loadPayTypes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // payShown is a static flag that is read here and then reset, so one WeChat payment shows
        // the result popup only once, even after later resumes.
        if (WXPayEntryActivity.payShown) {
            handler.sendEmptyMessage(4);
            WXPayEntryActivity.payShown = false;
        }
    }
}
