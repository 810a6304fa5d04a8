/*
 * Lists one cart group's goods (one store's rows in CartAdapter) and keeps the group's checked
 * quantity, price and revenue in step with the row check marks, the quantity buttons and
 * deletions. The constructor seeds checkedMap from the group's all-checked flag. setAllChecked and
 * the row check handler compute new totals, and refreshTotal rounds them, writes them into the
 * OrderForm group and redraws the total, revenue, hint and checkout views passed in by the caller.
 * getView binds each row's text, image and promotion banner through bindPromotion and
 * setPromotionText, attaches click handlers that read and update the same checkedMap and totals,
 * and restyles the shared checkout button. A successful delete shifts the checkedMap keys and can
 * remove the whole group from CartAdapter, sending message 4 to the handler when no groups remain.
 */
package com.app.zzhy.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.util.CartUtil;
import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.NumberLoader;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.zzhy.R;
import com.app.zzhy.activity.goods.CategoryResultActivity;
import com.app.zzhy.activity.goods.SettleAccountsActivity;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.fragment.ShopCartFm;
import com.app.zzhy.model.OrderForm;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CartItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * 购物车车的组对象
     */
    private CartAdapter cartAdapter;
    /**
     * Rows of this group. A row's position is also its checkedMap key, which is why the delete
     * handler shifts the keys after removing a row.
     */
    private ArrayList<OrderForm.SessionInfo> goodsList;
    /**
     * 处理总计的字
     */
    private TextView tvToatalPrice, tvRevenue, tvTishi;
    /**
     * Checkout button shared with the rest of the page. Its label shows totalCount, and every
     * getView replaces its listener and may restyle it.
     */
    private Button btnGopay;
    /**
     * This group's index in CartAdapter. It is used to fetch cartGroup once and as the key for
     * every setItemChecked call.
     */
    private int groupPosition;
    /**
     * 组全选钮
     */
    private ImageView imgSelectAll;
    private boolean allChecked;
    /**
     * 选中的商品Map
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Boolean> checkedMap = new HashMap<>();
    /**
     * 总计数量
     */
    protected int totalCount = 0;
    protected int allCount = 0;
    /**
     * The all* sums cover every item whether it is checked or not. setAllChecked counts them from
     * the current goods and copies them into the running totals when the whole group is selected.
     */
    protected double allRevenue=0,totalPrice = 0,allPrice=0,totalRevenue=0;

    /**
     * The OrderForm at groupPosition. It carries the checked count, price and tax from one handler
     * to the next, and each handler starts from its stored values, not from this adapter's fields.
     */
    private OrderForm cartGroup;
    private ArrayList<String> goodsIds = new ArrayList<String>();
    /**
     * Every getView overwrites this with the bound row's getPsStyle. Handlers read the field when
     * they run, so they see the style of the row bound last.
     */
    private String psStyle;
    /**
     * Promotions supplied by the caller. bindPromotion searches them, and the delete handler
     * passes them to cartAdapter.removeSections when the group empties.
     */
    private ArrayList<OrderForm.OrderItem> promotions;
    /**
     * Receives message 4 from the delete handler once CartAdapter has no groups left.
     */
    private Handler handler;
    /**
     * goodsList must already hold the group's rows, because each row gets its checkedMap entry
     * here and getView unboxes that entry for every position.
     */
    public CartItemAdapter(Context context, CartAdapter cartAdapter, int groupPosition,
            ArrayList<OrderForm.SessionInfo> goodsList, TextView tvTishi, TextView tvToatalPrice,
            Button btnGopay, TextView tvRevenue, ImageView imgSelectAll, Handler handler, boolean allChecked,
            ArrayList<OrderForm.OrderItem> promotions) {
        this.promotions = promotions;
        this.allChecked = allChecked;
        this.context = context;
        this.cartAdapter = cartAdapter;
        this.groupPosition = groupPosition;
        this.goodsList = goodsList;
        this.tvTishi = tvTishi;
        this.tvToatalPrice = tvToatalPrice;
        this.btnGopay = btnGopay;
        this.tvRevenue = tvRevenue;
        this.imgSelectAll = imgSelectAll;
        this.handler = handler;
        // cartAdapter.getItem must return an OrderForm at groupPosition. Any other type fails this
        // cast with ClassCastException.
        cartGroup = (OrderForm) cartAdapter.getItem(groupPosition);
        // 初始化状态改变记录
        int size = goodsList.size();
        // Gives every row a key. For example, three rows with allChecked false give {0:false,
        // 1:false, 2:false}.
        for (int i = 0; i < size; i++) {
            checkedMap.put(i, allChecked);
            OrderForm.SessionInfo info = goodsList.get(i);
            goodsIds.add(info.getGoodsId());
        }
        // setAllChecked rewrites the same entries and also computes the totals from each row's
        // quantity, price and tax before refreshTotal stores them in cartGroup.
        if (allChecked) {
            setAllChecked(true);
        }
        // totalCount is 0 here unless allChecked, so an unselected group starts as "结算(0件)".
        btnGopay.setText("结算(" + totalCount + "件)");
    }

    /**
     * 刷新计价
     */
    private void refreshTotal() {
        // Callers set totalCount, totalPrice and totalRevenue first. This method only rounds,
        // stores and displays them.
        btnGopay.setText("结算(" + totalCount + "件)");
        // Rounds half-up to two places so that repeated adds and subtracts do not drift. For
        // example, 0.1 + 0.2 = 0.30000000000000004 is stored as 0.3.
        totalRevenue = new BigDecimal(totalRevenue).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        totalPrice = new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The group keeps the checked count, price and revenue (checkedTax); the check handler
        // reads them back with the same mapping.
        cartGroup.setCheckedCount(totalCount);
        cartGroup.setCheckedPrice(totalPrice);
        cartGroup.setCheckedTax(totalRevenue);
        String price = "";
        boolean b=CartUtil.showPrice(totalRevenue, tvRevenue);
        if(b){
            price = CartUtil.formatPrice((float)totalPrice);
        }else{
            price = CartUtil.formatPrice((float)totalPrice);
        }
        tvToatalPrice.setText(price);
        // The cast drops the fraction before the comparison. With a limit of 99, a total of 99.9
        // counts as 99 and hides the hint, while 100.5 shows it. A free-shipping flag hides the
        // hint at any total.
        if ( (int) totalPrice > ShopCartFm.shippingLimit && !ShopCartFm.isFree) {
            tvTishi.setVisibility(View.VISIBLE);
        } else {
            tvTishi.setVisibility(View.GONE);
        }
        // Redraws the rows so that their check marks follow checkedMap.
        notifyDataSetChanged();
    }
    /**
     * status 0 means the promotion is not reached yet (grey text, "去凑单"), and status 1 means it is
     * met (red text, "再看看"). rule 3, 6 and 9 choose the wording. With status 0 and rule 3,
     * con1 "20", con2 "100" and con3 "10" give "再购20元立享【100元减10元】". Any other
     * status or rule leaves the text as it was.
     */
    public void setPromotionText(ViewHolder holder,int status,int rule,OrderForm.OrderItem o) {
        if (status == 0) {
            holder.text2.setTextColor(context.getResources().getColor(R.color.text_hui_6));
            holder.btn_go.setText("去凑单 >");
            switch (rule) {
                case 3:
                    holder.text2.setText("再购" + o.getCon1()+"元立享【"+o.getCon2()+"元减"+o.getCon3()+"元】");
                    break;
                case 6:
                    holder.text2.setText("再购" + o.getCon1()+"件立享【"+o.getCon2()+"元任选"+o.getCon3()+"件】");
                    break;
                case 9:
                    holder.text2.setText("再购" + o.getCon1()+"件满足【满"+o.getCon2()+"件打"+o.getCon3()+"折】");
                    break;
                default:
                    break;
            }
        }else if (status == 1) {
            holder.text2.setTextColor(context.getResources().getColor(R.color.red));
            holder.btn_go.setText("再看看 >");
            switch (rule) {
                case 3:
                    holder.text2.setText("已满足【" + o.getCon1()+"元减"+o.getCon2()+"元】");
                    break;
                case 6:
                    holder.text2.setText("已满足【" + o.getCon1()+"元任选"+o.getCon2()+"件】");
                    break;
                case 9:
                    holder.text2.setText("已满足【满" + o.getCon1()+"件打"+o.getCon2()+"折】");
                    break;
                default:
                    break;
            }
        }
        holder.btn_go.setClickable(true);
        // The listener is attached for every status. The first goods id is sent as goodsId, so
        // the click needs at least one goods id.
        holder.btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent();
                Bundle b=new Bundle();
                b.putString("goodsId",o.getGoodsIds().get(0).toString() );
                b.putString("methodId",o.getMethodId());
                // The promotion's store id is sent under the key psStyle, which matches
                // bindPromotion pairing a promotion's store id with a row's delivery style.
                b.putString("psStyle", o.getStoreId());
                b.putInt("CRA_STATUS", 5);
                i.putExtra("bundle", b);
                i.setClass(context, CategoryResultActivity.class);
                context.startActivity(i);
            }
        });
    }

    /**
     * Finds the promotion whose getProId equals proId and whose getStoreId equals storeId. The
     * panel is shown only when goodsId equals that promotion's first goods id, and a match on any
     * later goods id hides it. An empty proId hides the panel. If nothing matches, the panel
     * keeps its current visibility.
     */
    public void bindPromotion(ViewHolder viewHolder,String proId, String storeId,String goodsId,ArrayList<OrderForm.OrderItem> promotions) {
        // A null proId throws here. getView's catch takes that exception, so the rest of the row
        // is left unbound.
        if(proId.equals("")){
            viewHolder.proView.setVisibility(View.GONE);
        }else{
            for (int i = 0; i < promotions.size(); i++) {
                OrderForm.OrderItem n=promotions.get(i);
                String quantity=n.getProId();
                n.getMethodId();
                String proStoreId=n.getStoreId();
                ArrayList<?> ids=n.getGoodsIds();
                // The same quantity string is parsed as the rule code for setPromotionText, so
                // proId must carry a numeric rule value.
                if(quantity.equals(proId)&& proStoreId.equals(storeId)){
                    // Every goods id of a matching promotion is checked, so only the row of the
                    // first id shows the banner, and rows of later ids hide it.
                    for (int j = 0; j <ids.size(); j++) {
                        Object s=ids.get(j);
                        // goodsId.equals(Object) compares against the raw list element, so only
                        // String elements can match.
                        if(goodsId.equals(s)){
                            if(j==0){
                                viewHolder.proView.setVisibility(View.VISIBLE);
                                viewHolder.text1.setText(n.getProName());
                                // getActiveStatus must parse as an integer. A non-numeric value
                                // throws out of this method into getView's catch.
                                int n1=Integer.parseInt(n.getActiveStatus());
                                setPromotionText(viewHolder,n1,Integer.parseInt(quantity),n);
                            }else{
                                viewHolder.proView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id changes when an earlier row is deleted.
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder viewHolder = null;
        try {
            // A recycled row view already holds its ViewHolder as a tag. Only a new view is
            // inflated and bound.
            if (convertView == null) {
                v = View.inflate(context, R.layout.cart_item, null);
                viewHolder = new ViewHolder(v);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final OrderForm.SessionInfo goodsItem = goodsList.get(position);
            // 判断选中checkbox的背景图像
            if (checkedMap.get(position)) {
                viewHolder.imgSelect.setImageResource(R.drawable.selected_ok);
            } else {
                viewHolder.imgSelect.setImageResource(R.drawable.selected_no);
            }
            // 判断编辑状态
            switch (CartAdapter.getEditState()) {
                case -2:
                    // 商品信息和加减界面
                    viewHolder.cartItemLlNdetail.setVisibility(View.VISIBLE);
                    viewHolder.btnItemDelete.setVisibility(View.VISIBLE);
                    viewHolder.cartItemTvNum.setVisibility(View.INVISIBLE);
                    cartAdapter.notifyDataSetChanged();
                    break;
                case -1:
                    viewHolder.cartItemLlNdetail.setVisibility(View.GONE);
                    viewHolder.btnItemDelete.setVisibility(View.GONE);
                    viewHolder.cartItemTvNum.setVisibility(View.VISIBLE);
                    cartAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            // 更新购物车数字
            new NumberLoader(context).loadNumber();
            viewHolder.cartItemTvName.setText(goodsItem.getGoodsName());
            // 详情状态下的数目价钱
            viewHolder.cartItemTvPrice.setText(""+goodsItem.getGoodsPrice());
            viewHolder.cartItemTvNum.setText("x" + goodsItem.getGoodsNumber());
            // 活动条：活动规则、配送方式（即店铺）、商品id
            bindPromotion(viewHolder, goodsItem.getProId(), goodsItem.getPsStyle(), goodsItem.getGoodsId(), promotions);
            // Stored in the field for the click handlers below and for the checkout styling at the
            // end of this method.
            psStyle = goodsItem.getPsStyle();
            // 购物车图片路径
            ImageLoader.getInstance().displayImage(ApiUrls.apiUrl + goodsItem.getGoodsThumb(), viewHolder.cartItemImg);
            // 单件商品的单个价格
            final double price = Double.parseDouble(goodsItem.getGoodsPrice());
            //单件商品的利润
            final double taxFee = Double.parseDouble(goodsItem.getTaxFee());
            // 结算按钮样式
            switch (CartAdapter.getEditState()) {
                // Only edit state -1 with delivery style "3" enables checkout here. The loop at
                // the end of getView may restyle the button again.
                case -1:
                    if(psStyle.equals("3")){
                        btnGopay.setClickable(true);
                        btnGopay.setBackground(context.getResources().getDrawable(R.drawable.cart_btn_bg));
                        btnGopay.setTextColor(context.getResources().getColor(R.color.white));
                    }

                    break;
            }
            // Final copy so that each listener keeps the holder of the row it was set on, even
            // after the view is recycled.
            final ViewHolder finalHolder = viewHolder;
            viewHolder.imgSelect.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //修改商品总加
                            int nownums = Integer.parseInt(goodsItem.getGoodsNumber());
                            if (checkedMap.get(position)) {
                                // checkbox 的背景更改
                                finalHolder.imgSelect.setImageResource(R.drawable.selected_no);
                                // 改变选中状态
                                checkedMap.put(position, false);
                                // 改变总计
                                totalCount = cartGroup.getCheckedCount() - nownums;
                                totalPrice = cartGroup.getCheckedPrice() - price * nownums;
                                totalRevenue = cartGroup.getCheckedTax() - taxFee * nownums;
                            } else {
                                finalHolder.imgSelect.setImageResource(R.drawable.selected_ok);
                                checkedMap.put(position, true);
                                // 改变总计
                                totalCount = cartGroup.getCheckedCount() + nownums;
                                totalPrice = cartGroup.getCheckedPrice() + price * nownums;
                                totalRevenue = cartGroup.getCheckedTax() + taxFee * nownums;
                            }
                            refreshTotal();//更新价格
                            //配送方式判断
                            if (!psStyle.equals("3")) {
                                if (totalPrice > ShopCartFm.shippingLimit && !ShopCartFm.isFree) {
                                    tvTishi.setVisibility(View.VISIBLE);
                                    tvTishi.setText(ShopCartFm.shippingInfo);
                                } else {
                                    tvTishi.setVisibility(View.GONE);
                                }
                            } else{
                                tvTishi.setVisibility(View.GONE);
                            }
                            int size = goodsList.size();
                            for (int i = 0; i < size; i++) {
                                if (!checkedMap.get(i)) {
                                    imgSelectAll.setImageResource(R.drawable.selected_no);
                                    // groupPosition is the group's position in
                                    // CartAdapter. The bare position is the row.
                                    cartAdapter.setItemChecked(groupPosition, false);
                                    return;
                                }
                            }
                            // 全场商品（不同组商品列表）全选后，改变全选按钮图像
                            if (checkedMap.get(position)) {
                                imgSelectAll.setImageResource(R.drawable.selected_ok);
                                // 设置组（店）为全选
                                cartAdapter.setItemChecked(groupPosition, true);
                            } else {
                                imgSelectAll.setImageResource(R.drawable.selected_no);
                                cartAdapter.setItemChecked(groupPosition, false);
                            }
                }
            });
            // The quantity display is reset from the model each time the row is bound.
            viewHolder.tvAddCartnum.setText(goodsItem.getGoodsNumber());
            // 增加商品数量
            viewHolder.btnCartadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The displayed count is compared with getStock, the stock. At or above
                    // stock, "库存不足" is shown and the add button is disabled.
                    if (Integer.parseInt(finalHolder.tvAddCartnum.getText().toString()) >= Integer.parseInt(goodsList
                            .get(position).getStock())) {
                        finalHolder.tvReserve.setVisibility(View.VISIBLE);
                        finalHolder.tvReserve.setText("库存不足");
                        finalHolder.btnCartadd.setClickable(false);
                    } else {
                        finalHolder.tvReserve.setVisibility(View.GONE);
                        finalHolder.btnCartadd.setClickable(true);
                        // The request goes through only below stock. It receives the shared
                        // summary views, the row's checked flag, cartGroup, this adapter, the row
                        // position and its holder.
                        CartUtil.changeGoodsCount(context, finalHolder.btnCartadd, "add", finalHolder.tvAddCartnum,
                                finalHolder.cartItemTvNum, tvToatalPrice, tvRevenue, btnGopay, tvTishi, checkedMap.get(position), cartGroup,
                                CartItemAdapter.this, position,promotions,finalHolder);
                    }

                }
            });
            viewHolder.btnCartcut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A displayed count of 1 ignores the minus button. From 3 the cut goes ahead,
                    // and from 1 nothing happens.
                    if (Integer.parseInt(finalHolder.tvAddCartnum.getText().toString()) != 1) {

                        // Only a count strictly above stock shows the shortage note. At exactly
                        // stock the add button is enabled again, and the cut request is sent in
                        // both cases.
                        if (Integer.parseInt(finalHolder.tvAddCartnum.getText().toString()) > Integer.parseInt((goodsList.get(position)
                                .getStock()))) {
                            finalHolder.tvReserve.setVisibility(View.VISIBLE);
                            finalHolder.tvReserve.setText("库存不足");
                            finalHolder.btnCartadd.setClickable(false);
                        } else {
                            finalHolder.tvReserve.setVisibility(View.GONE);
                            finalHolder.btnCartadd.setClickable(true);
                        }
                        CartUtil.changeGoodsCount(context, finalHolder.btnCartcut, "cut", finalHolder.tvAddCartnum,
                                finalHolder.cartItemTvNum, tvToatalPrice, tvRevenue, btnGopay, tvTishi, checkedMap.get(position), cartGroup,
                                CartItemAdapter.this, position,promotions,finalHolder);
                    }
                }
            });
            // 删除选中商品
            viewHolder.btnItemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network only the toast is shown, and no request is made.
                    if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
                        ToastUtil.showNetworkError(context);
                    } else {
                        // The shared ShopCartFm dialog covers the request. It is shown only if it
                        // exists and is not already open.
                        if (ShopCartFm.dialog != null && !ShopCartFm.dialog.isShowing()) {
                            ShopCartFm.dialog.show();
                        }
                        // The HTTP request runs off the main thread. The response is handled on
                        // the main thread because it changes views and adapters. The dialog is
                        // cancelled once the response parses as JSON, or with the network-error
                        // toast when it does not.
                        ThreadUtil.executeLongTask(new Runnable() {
                            String result = "";
                            @Override
                            public void run() {
                                // The goods id and the stored user_id are appended with a leading
                                // '&', so dropGoodsUrl must already contain a query string.
                                String strUrl = ApiUrls.dropGoodsUrl + "&goodsId=" + goodsItem.getGoodsId() + "&userId="
                                        + PrefsUtils.getString(context, "user_id");
                                // result is a field of this Runnable so that the main-thread
                                // callback can read the response after this assignment.
                                result = HttpUtils.httpRequest(strUrl);
                                ThreadUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // A response that is not JSON, or that lacks status,
                                            // throws into the catch below.
                                            JSONObject jr = new JSONObject(result);
                                            goodsItem.getProId();
                                            if (ShopCartFm.dialog != null && ShopCartFm.dialog.isShowing()) {
                                                ShopCartFm.dialog.cancel();
                                            }

                                            String status = jr.getString("status");
                                            // Status "0" means success. Any other value shows the
                                            // server's msg and leaves the rows and totals as they
                                            // were.
                                            if (status.equals("0")) {
                                                // The row position was captured when the row was
                                                // bound. A checked item's quantity × price and
                                                // quantity × revenue are subtracted from the group's
                                                // stored totals, refreshTotal writes the result back
                                                // to the group, and the later rows' checked flags
                                                // move up one key with their rows.
                                                OrderForm.SessionInfo inf = goodsList.remove(position);
                                                int n = checkedMap.get(position) ? Integer.parseInt(inf.getGoodsNumber()) : 0;
                                                totalCount = cartGroup.getCheckedCount() - n;
                                                totalPrice = cartGroup.getCheckedPrice() - n
                                                        * Double.parseDouble(inf.getGoodsPrice());
                                                totalRevenue = cartGroup.getCheckedTax() - n
                                                        * Double.parseDouble(inf.getTaxFee());
                                                // With rows 0 to 3 and row 1 deleted, keys 1 and 2
                                                // take the flags of rows 2 and 3. Key 3 is then
                                                // dropped, which leaves keys 0 to 2 for the three
                                                // remaining rows.
                                                for (int i = position; i < goodsList.size(); i++) {
                                                    checkedMap.put(i, checkedMap.get(i + 1));
                                                }
                                                checkedMap.remove(goodsList.size());
                                                refreshTotal();
                                                System.out.print(ShopCartFm.class);
                                                // An emptied group is taken out of CartAdapter
                                                // together with its goods and promotions. The check
                                                // flags of the following groups shift up one key, in
                                                // the same way as the row flags.
                                                if (goodsList.size() == 0) {
                                                    cartAdapter.removeGoods(goodsList);
                                                    cartAdapter.removeSections(promotions);
                                                    // 当某个组（商店）的商品被清空时，同时删除此组
                                                    if (cartAdapter.getCarts().remove(cartGroup)) {
                                                        // 后面各组的选中状态随组上移一位
                                                        for (int i = groupPosition; i < cartAdapter.getCount(); i++) {
                                                            cartAdapter.setItemChecked(i, cartAdapter.checkedMap.get(i + 1));
                                                        }
                                                        cartAdapter.checkedMap.remove(cartAdapter.getCount());
                                                        CartAdapter.setEditState(CartAdapter.editState);
                                                        cartAdapter.notifyDataSetChanged();
                                                        // Message 4 goes to the caller's handler only after
                                                        // the last group is gone.
                                                        if (cartAdapter.getCount() == 0) {
                                                            handler.sendEmptyMessage(4);
                                                        }
                                                    }

                                                } else {
                                                    // A group that still has rows is switched to edit
                                                    // state -2 before its rows are redrawn.
                                                    CartAdapter.editState = -2;
                                                    notifyDataSetChanged();
                                                    // 更新购物车数字
                                                    new NumberLoader(context).loadNumber();
                                                }
                                            } else {
                                                ToastUtil.showToast(context, jr.getString("msg"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (ShopCartFm.dialog != null && ShopCartFm.dialog.isShowing()) {
                                                ShopCartFm.dialog.cancel();
                                            }
                                            ToastUtil.showNetworkError(context);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });

            // btnGopay is shared by all rows. The listener set last wins, so its goodsItem
            // supplies the delivery style. The checked item ids are joined with commas, for
            // example "11,12".
            btnGopay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = "";
                    // A zero count shows a prompt and opens nothing.
                    if (totalCount == 0) {
                        ToastUtil.showToast(context, "请选择商品");
                    } else {
                        int size = goodsList.size();
                        for (int i = 0; i < size; i++) {
                            OrderForm.SessionInfo sc = goodsList.get(i);
                            if (checkedMap.get(i)) {
                                id += sc.getGoodsId() + ",";
                            }
                        }
                        // Drops the trailing comma, so "11,12," becomes "11,12".
                        if (id.length() > 0) {
                            id = id.substring(0, id.length() - 1);
                        }
                        String psstyle=goodsItem.getPsStyle();
                        Intent intent = new Intent(context, SettleAccountsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", id);//商品id
                        bundle.putString("psStyle", psstyle);//配送方式
                        intent.putExtra("values", bundle);
                        context.startActivity(intent);
                    }
                }
            });
            // At the first checked row, if the group's checked price is below the shipping limit
            // and the edit state is -1, the button is enabled and getView returns early. Otherwise
            // execution continues to the styling below.
            int size = goodsList.size();
            for (int i = 0; i < size; i++) {
                int editState = CartAdapter.getEditState();
                if(checkedMap.get(i)&&cartGroup.getCheckedPrice()<ShopCartFm.shippingLimit){
                    if(editState==-1){
                        btnGopay.setClickable(true);
                       btnGopay.setBackground(context.getResources().getDrawable(R.drawable.cart_btn_bg));
                        btnGopay.setTextColor(context.getResources().getColor(R.color.white));
                        return v;
                    }

                }
            }
            // Styles other than "3" disable checkout. Style "3" keeps the button as the edit-state
            // switch left it and hides the hint.
            if(!psStyle.equals("3")){
                btnGopay.setClickable(false);
               btnGopay.setBackground(context.getResources().getDrawable(R.drawable.cart_btn_no_enable_bg));
                btnGopay.setTextColor(context.getResources().getColor(R.color.text_hui_9));
            }else{
                tvTishi.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * 全场商品（不同组商品列表）全选时，调用此方法进行修改 当前商店下时，其他商店不可对应改变
     */
    protected void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        // 按当前的商品和数量重算（删除、改数量后原来的合计已过时）
        allPrice = 0;
        allCount = 0;
        allRevenue = 0;
        int size = goodsList.size();
        for (int i = 0; i < size; i++) {
            checkedMap.put(i, allChecked);
            OrderForm.SessionInfo info = goodsList.get(i);
            // getGoodsNumber holds the quantity, getGoodsPrice the unit price and getTaxFee the unit
            // revenue. For example, quantity "3" and price "12.5" add 37.5 to allPrice. A
            // non-numeric value throws here, and this method does not catch it.
            allPrice += Integer.parseInt(info.getGoodsNumber())
                    * Double.parseDouble(info.getGoodsPrice());
            allCount += Integer.parseInt(info.getGoodsNumber());
            allRevenue +=Integer.parseInt(info.getGoodsNumber())
                    *Double.parseDouble(info.getTaxFee());
        }
        // Selecting copies the full sums, and clearing sets them to zero. For example, three rows
        // of quantity 1 at 10.0 give totalCount 3 and totalPrice 30.0 when selected, and 0 and 0.0
        // otherwise.
        if (allChecked) {
            totalPrice = allPrice;
            totalCount = allCount;
            totalRevenue = allRevenue;
        } else {
            totalPrice = 0;
            totalCount = 0;
            totalRevenue = 0;
        }
        // refreshTotal stores the new totals in cartGroup, which the row handlers read next.
        refreshTotal();
        notifyDataSetChanged();
    }

    /**
     * Views of one cart row. The generated ViewBinder fills them when the constructor calls
     * ButterKnife.bind, and the fields stay package-private so that binder can assign them.
     */
    static public class ViewHolder {
        @Bind(R.id.cart_item_check) CheckBox cartItemCheck;
        @Bind(R.id.ll) LinearLayout ll;
        @Bind(R.id.img_select) ImageView imgSelect;
        @Bind(R.id.cart_item_img) ImageView cartItemImg;
        @Bind(R.id.cart_item_tv_name) TextView cartItemTvName;
        @Bind(R.id.btn_cartcut) Button btnCartcut;
        @Bind(R.id.tv_add_cartnum) TextView tvAddCartnum;
        @Bind(R.id.btn_cartadd) Button btnCartadd;
        @Bind(R.id.cart_item_ll_ndetail) RelativeLayout cartItemLlNdetail;
        @Bind(R.id.cart_item_ll_detail) LinearLayout cartItemLlDetail;
        @Bind(R.id.cart_item_tv_price) TextView cartItemTvPrice;
        @Bind(R.id.cart_item_tv_num) TextView cartItemTvNum;
        @Bind(R.id.tv_reserve) TextView tvReserve;
        @Bind(R.id.layout_search) LinearLayout layoutSearch;
        @Bind(R.id.header) LinearLayout header;
        @Bind(R.id.cart_item_btn_delete) Button btnItemDelete;
        @Bind(R.id.cart_item_pro) RelativeLayout proView;
        @Bind(R.id.text1) TextView text1;
        @Bind(R.id.text2) TextView text2;
        @Bind(R.id.btn_go) TextView btn_go;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
