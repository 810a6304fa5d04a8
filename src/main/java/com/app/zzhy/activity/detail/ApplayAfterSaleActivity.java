/*
 * Lets the user request after-sale service for an order. The intent's extras supply an order id
 * and a serialized list of Ticket items, which fill the goods list and are joined into a goods id
 * string. A radio group picks the return type, and minus and plus buttons pick a quantity bounded
 * by the item count. The submit button reads the reason text and quantity, then sends one GET
 * request on an IO thread. That thread reports back only through the handler, which shows the
 * server message and closes the screen on success or keeps it open otherwise.
 */
package com.app.zzhy.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.ActivityStack;
import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.customizeview.MyListView;
import com.app.zzhy.R;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.adapter.AfterSaleAdapter;
import com.app.zzhy.model.UserBrief;
import com.app.zzhy.model.Ticket;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 申请售后
 */
public class ApplayAfterSaleActivity extends Activity {
    private MyListView goodsListView;
    private Context context;
    private AfterSaleAdapter adapter;

    @Bind(R.id.ll_left)
    LinearLayout llleft;
    @Bind(R.id.ll_right)
    LinearLayout llright;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.img_right)
    ImageView imgRight;


    @Bind(R.id.btn_commit_applay)
    Button btnCommitApplay;

    @Bind(R.id.btn_cartsub)
    Button btnCartSub;
    @Bind(R.id.btn_cartadd)
    Button btnCartAdd;

    @Bind(R.id.tv_add_cartnum)
    TextView tvAddCartnum;

    @Bind(R.id.ed_after_sale_text)
    EditText edText;

    @Bind(R.id.after_sale_group)
    RadioGroup typeGroup;
    @Bind(R.id.rbt_returned_goods)
    RadioButton rbReturnedGoods;
    @Bind(R.id.rbt_returned_money)
    RadioButton rbReturnedMoney;

    private String orderId = "";//订单号
    private String goodsIds = "";//商品号
    private String number = "";//商品数量
    private String type = "";//退货类型
    private String reason = "";//退货理由,说明
    private String cartNumText = "";
    /**
     * Quantity shown between the minus and plus buttons; it is kept between 0 and the size of the
     * item list.
     */
    private int goodsCount = 0;

    ArrayList<Ticket> commentList = new ArrayList<Ticket>();
    ArrayList<UserBrief> itemList = new ArrayList<UserBrief>();
    /**
     * Runs on the main thread and receives the background thread's results. Message 1 means status
     * "0", so the server message is shown and the activity finishes; 2 shows the message and keeps
     * the form open; 3 comes from the offline check.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 2:
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    ToastUtil.showNetworkError(context);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Requires the intent to carry extras with "orderId" and a serializable "commentArray"; both
     * the bundle and the list are used directly.
     */
    private void loadData() {
        Bundle bundle = this.getIntent().getExtras();
        orderId = bundle.getString("orderId");
        commentList = (ArrayList<Ticket>) bundle.getSerializable("commentArray");

        int length = commentList.size();

        // Each goods id is followed by "-". For example, ids 12 and 34 give "12-34-", and the trim
        // below leaves "12-34"; an empty list leaves the string empty, so no trim happens.
        for (int i = 0; i < length; i++) {
            goodsIds += commentList.get(i).getGoodsId() + "-";//商品类ID
        }

        if (goodsIds.length() > 0) {
            goodsIds = goodsIds.substring(0, goodsIds.length() - 1);
        }

        goodsListView = (MyListView) findViewById(R.id.goods_item_lv_goods);
        if (commentList.size() > 0) {

            adapter = new AfterSaleAdapter(commentList, context);
            goodsListView.setAdapter(adapter);
        } else if (commentList != null) {
            adapter = new AfterSaleAdapter(commentList, context);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * type stays "" until the user checks one of the radio buttons, so a submit before that sends
     * an empty type.
     */
    private void setTypeListener() {
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbt_returned_goods:
                        type = "1";
                        break;
                    case R.id.rbt_returned_money:
                        type = "2";
                        break;
                    default:
                        break;
                }
            }
        });

    }

    //售后
    private void submitAfterSale() {
        // The offline check runs on the caller's thread before any work is queued; message 3 makes
        // the handler show the network error toast.
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            ThreadUtil.executeIo(new Runnable() {

                @Override
                public void run() {
                    try {

                        // Only the reason is URL-encoded; the other values are appended as they
                        // are, and the user id is read from preferences under "user_id".
                        String url = ApiUrls.saleApplicationUrl
                                + "&userId=" + PrefsUtils.getString(context, "user_id")
                                + "&orderId=" + orderId
                                + "&goodsId=" + goodsIds
                                + "&number=" + number
                                + "&type=" + type
                                + "&reason=" + URLEncoder.encode(reason, "utf-8")
                                + "&sign=" + ApiUrls.appSign;
                        String result = HttpUtils.httpRequest(url);
                        // log the request without the sign key
                        Log.e("UrlAfterSale", url.substring(0, url.lastIndexOf("&sign=")));
                        // Status "0" counts as success; any other status shows the server's "msg"
                        // without closing the screen.
                        String status = HttpUtils.getJsonString(result, "status");
                        if (status.equals("0")) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = HttpUtils.getJsonString(result, "msg");
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = HttpUtils.getJsonString(result, "msg");
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        // Any failure while building, sending or parsing is printed, and no
                        // message is sent, so the user sees no feedback.
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Must run after ButterKnife.bind, since it uses the bound title, llright and typeGroup.
     */
    private void initView() {
        llright.setVisibility(View.GONE);
        title.setText("申请售后");

        setTypeListener();
    }

    @OnClick({R.id.ll_left, R.id.btn_commit_applay, R.id.btn_cartsub, R.id.btn_cartadd})
    void OnMyClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;

            case R.id.btn_commit_applay:
                //提交申请
                reason = edText.getText().toString();
                number = tvAddCartnum.getText().toString();
                submitAfterSale();
                break;
            case R.id.btn_cartsub:
                // Minus stops at zero: from 0 the count stays 0 and the label is set to "0".
                if (goodsCount != 0) {
                    goodsCount--;
                }
                cartNumText = "" + goodsCount;
                tvAddCartnum.setText(cartNumText);
                break;
            case R.id.btn_cartadd:
                // Plus caps the count at the number of items; with 2 items, taps go 1, 2, then
                // stay at 2. At the cap the label is reset to the last text, which is empty if the
                // count never changed.
                if (goodsCount < commentList.size()) {
                    goodsCount++;
                    cartNumText = "" + goodsCount;
                }
                tvAddCartnum.setText(cartNumText);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the content view must exist before binding finds views, context must
        // be set before loadData creates the adapter, and initView needs the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applay_after_sale);
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        context = this;
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
