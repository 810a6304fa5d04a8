/*
 * Shows a paged, pull-to-refresh list of goods whose source is picked by listMode: 1 brand, 2
 * category, 3 keyword search, 4 recommendations, 5 combined goods. onCreate binds the views,
 * initData reads the mode and filters from the intent's bundle and starts the first load, and
 * bindListeners adds sorting and paging. loadGoods and loadSuggestions do their HTTP and JSON work
 * inside ThreadUtil.executeIo and report back only through numbered messages to handler, which
 * updates goodsList, the adapter, the mode-4 fallback and the suggestion popup. Every reload
 * rebuilds its request from shared fields: page, pageCount, sortType, priceOrder and keyword.
 */
package com.app.zzhy.activity.goods;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.app.util.ScreenUtil;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.application.MyApplication;
import com.app.view.ProgressDialogHelper;
import com.app.zzhy.R;
import com.app.shop.activity.main.ManagedActivity;
import com.app.zzhy.adapter.GoodsListAdapter;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.ProductDetail;
import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryResultActivity extends ManagedActivity {

    /**
     * The 1-based page requested next. Pull-down resets it to 1 and pull-up increments it until it
     * reaches pageCount. A load that fails takes its page back off.
     */
    private int page = 1;
    /**
     * Total pages reported by the server; starts at 1. Only modes 2 and 3 (key pageCount) and mode
     * 5 (key page_count) update it. In modes 1 and 4 it keeps its last value, so with page 1 and
     * pageCount 1 a pull-up only shows the end-of-list toast. It is written on the worker thread.
     */
    private int pageCount = 1;
    /**
     * Sent as sortType in modes 2 and 3 and as orderSort in modes 1 and 5; mode 4 requests carry
     * no sort.
     */
    private int sortType = 1;   //排序类型，1：综合排序，2：销量从高到低，3：价格排序
    /**
     * Sent as linesize in modes 1 and 4, while modes 2 and 3 ask for goodsNumber=20.
     * refreshGoodsList also compares goodsList against it to tell a first page from an appended
     * one.
     */
    private int pageSize = 20;
    /**
     * Current source, 1 to 5. initData starts a load only for 1, 2, 3 and 5. Mode 4 is entered
     * when a goods request returns a non-zero status, and a search from the field or a suggestion
     * tap turns it back into 3.
     */
    public int listMode;
    private int lastSortType = 1;   //上次排序类型
    private String psStyle = "";
    /**
     * Empty until the price sort is chosen, then toggled between asc and desc by sortGoods; other
     * sorts reset it to empty. Sent as orderType in every mode except 4.
     */
    private String priceOrder = "";
    private String title;
    /**
     * Set from the response in modes 1 (brand_name), 2 (cat_name) and 5 (empty). refreshGoodsList
     * writes it into tvTitle after each successful page, so modes 3 and 4 reuse its previous
     * value.
     */
    private String headerName;
    private String methodId = "";
    /**
     * Brand id in mode 1 and category id in modes 2 and 3; null goes out as an empty string.
     */
    private String filterId;
    /**
     * While true, each text change requests suggestions. Setting it false makes the watcher skip
     * the next change and set it back to true.
     */
    private boolean skipSuggest = true;
    private String categoryId;
    /**
     * Copy of the search field kept by the text watcher; the suggestion request reads it when it
     * runs on the worker thread.
     */
    private String searchText = "";
    /**
     * Search term: from the bundle in mode 3, or from the field on a search tap or a suggestion
     * tap. In modes 1 and 2 it starts null and is sent as an empty keywords value.
     */
    private String keyword;
    private String topic = "";
    private static final String TAG = CategoryResultActivity.class.getSimpleName();
    private static boolean initialized = true;
    /**
     * Suggestion popup, inflated once by showSuggestionPopup. It counts as open while attached to
     * popupContainer, which is why callers test isShown before removeView.
     */
    private View popupView = null;
    private ListView popupListView = null;
    private ProgressDialog dialog;
    private Context context;
    /**
     * One Toast reused for the end-of-list message, so repeated pull-ups update its text instead
     * of creating more.
     */
    private Toast toast = null;
    /**
     * Rows shown by goodsAdapter. Pages are appended to it on the main thread; pull-down and new
     * searches clear it, and sortGoods may swap in a new instance.
     */
    private ArrayList<ProductDetail> goodsList = new ArrayList<>();
    private GoodsListAdapter goodsAdapter;
    /**
     * The same instance is wrapped by suggestAdapter; assigning a new list here would leave the
     * adapter on the old one.
     */
    private ArrayList<String> suggestItems = new ArrayList<>();
    private ArrayAdapter<String> suggestAdapter = null;
    /**
     * Reused each time the popup is attached; handler message 4 sizes it to the screen minus 30 px
     * wide and 50 px high.
     */
    ViewGroup.LayoutParams popupParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private LinearLayout popupContainer = null;

     /**
      * Filled by ButterKnife.bind in onCreate through the generated binder, so none of these may
      * be used before that call, and none may be private.
      */
     @Bind(R.id.img_clear) ImageView imgClear;
     @Bind(R.id.edt_top) EditText edSearch ;
     @Bind(R.id.title) TextView tvTitle ;
     @Bind(R.id.ll_right) LinearLayout llRight ;
     @Bind(R.id.ll_cate) LinearLayout llCate ;
     @Bind(R.id.ll_all_layout) LinearLayout llLayout ;
    /** 添加标题相关的开始 */

    @Bind(R.id.tv_right) TextView tvRight;
    @Bind(R.id.ll_left) LinearLayout llLeft ;
    @Bind(R.id.img_left)  ImageView imgLeft; // 左边图标，可隐藏
    @Bind(R.id.img_right) ImageView imgRight; // 右边图标，可隐藏
    /** 添加标题相关的结束 */
    /*********** 渲染数据 *********/
    @Bind(R.id.cate_res_group)  RadioGroup raGroup;
    @Bind(R.id.plv_cate_res) PullToRefreshListView pListView;
    @Bind(R.id.rbt_price) RadioButton rbtPrice;
    @Bind(R.id.ll_date_null) LinearLayout llDateNull;
    @Bind(R.id.tv_date_null) TextView tvDateNull;
    @Bind(R.id.ll_date_activemsg) LinearLayout llDateActiveMsg;
    @Bind(R.id.promotion_msg) TextView promotion;

    /** 加载商品列表 */
    private void loadGoods(final String keyword, final String filterId, final int size,
                           final int pageNo, final int sort, final String orderType,
                           final int listMode, final String methodId,
                           final String psStyle) {
        // The field is set before the request starts so that the handler judges the reply by this
        // request's mode, for example when case 2 decides whether to fall back. Apart from
        // categoryId, the URL is built from these parameters, which the Runnable captures, so
        // field changes made while the request is in flight do not alter it.
        this.listMode = listMode;
        // When offline, no dialog is shown and no request is made. The page is not counted as
        // loaded, so the next pull-up asks for it again.
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            page = pageNo - 1;
            handler.sendEmptyMessage(3);
            return;
        }
        // The dialog is created in initData before any load. handler cancels it on whatever
        // message arrives.
        dialog.show();
        ThreadUtil.executeIo(new Runnable() {
            // Sends the request, then posts message 1 with the parsed page, message 2 with the
            // server's msg for a non-zero status, or message 3 after rolling page back when the
            // JSON cannot be parsed.
            private void parseGoodsJson(String url) {
                try {
                    String response = HttpUtils.httpRequest(url);
                    JSONObject jsonObject = new JSONObject(response);
                    String paramStatus = HttpUtils.getJsonString(response, "status");
                    // Status "0" is success. Any other status goes out as message 2, which
                    // switches to mode 4 and reloads, or in mode 4 ends the refresh.
                    if (paramStatus.equals("0")) {

                        // A non-numeric page count throws before headerName and pageSize are set,
                        // but the goods below are still parsed and shown.
                        try {
                            if (listMode == 2 || listMode == 3) {
                                pageCount = Integer.parseInt(HttpUtils.getJsonString(
                                        response, "pageCount"));
                            } else if (listMode == 5) {
                                pageCount = Integer.parseInt(HttpUtils.getJsonString(
                                        response, "page_count"));
                            }
                            if (listMode == 1) {
                                headerName = HttpUtils.getJsonString(response, "brand_name");
                            } else if (listMode == 2) {
                                headerName = HttpUtils.getJsonString(response, "cat_name");
                            }else if(listMode == 5){
                                headerName = "";
                            }
                            pageSize = size;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Keys read with getString are required. A missing one throws
                        // JSONException, caught below, which drops the whole page.
                        JSONArray goodsArr = jsonObject.getJSONArray("goods_list");
                        ArrayList<ProductDetail> parsed = new ArrayList<ProductDetail>();
                        for (int i = 0; i < goodsArr.length(); i++) {
                            JSONObject obj = goodsArr.getJSONObject(i);
                            String goodsId = obj.getString("goods_id");
                            String goodsName = obj.getString("goods_name");
                            // optString yields an empty string for a missing key, so these
                            // optional fields can be absent without losing the page.
                            String goodsShortName = obj.optString("goods_short_name");
                            String goodsBrief = obj.optString("goods_brief");
                            String marketPrice = obj.optString("market_price");
                            String shopPrice = obj.getString("shop_price");
                            String promotePrice = obj.optString("promote_price");
                            String goodsNumber = obj.getString("goods_number");
                            String goodsThumb = obj.getString("goods_thumb");
                            String isNew = obj.getString("is_new");
                            String isShipping = obj.getString("is_shipping");
                            String isFreeTax = obj.optString("is_free_tax");
                            String isHot = obj.getString("is_hot");
                            String psStyle = obj.getString("ps_style");
                            String saveAmount = obj.getString("save_amount");
                            String newDesc = obj.getString("new_desc");
                            String hotDesc = obj.getString("hot_desc");
                            String shippingDesc = obj.getString("shipping_desc");
                            String activeInfo = obj.optString("active_info");
                            ProductDetail product = new ProductDetail(goodsId, goodsName,
                                    goodsShortName, goodsBrief, marketPrice, shopPrice,
                                    promotePrice, goodsNumber, goodsThumb, isNew, isShipping,
                                    isFreeTax, isHot, psStyle, saveAmount, newDesc, hotDesc,
                                    shippingDesc, activeInfo);
                            // Joins goodsList on the main thread when message 1 is handled.
                            parsed.add(product);
                        }
                        handler.obtainMessage(1, parsed).sendToTarget();
                    } else {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = HttpUtils.getJsonString(response, "msg");
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only a parse failure rolls page back; a non-zero status keeps it. Example:
                    // pull-up raises page from 2 to 3, the reply is not valid JSON, page returns
                    // to 2, and the next pull-up asks for 3 again.
                    page = pageNo - 1;
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void run() {
                String encodedKeyword = HttpUtils.encode(keyword == null ? "" : keyword);
                String url = "";
                switch (listMode) {
                    case 1:
                        // 品牌商品列表
                        String brandStr = filterId == null ? "" : filterId;
                        // Mode 1 sends the page size as linesize, the sort as orderSort, and the
                        // categoryId field as catId.
                        url = ApiUrls.brandGoodsUrl
                                + "&keywords=" + encodedKeyword + "&brandId=" + brandStr
                                + "&linesize=" + size + "&page=" + pageNo
                                + "&orderSort=" + sort +"&orderType=" + orderType + "&catId=" + categoryId;

                        break;
                    case 2:
                    case 3:
                        // 商品分类列表或关键字搜索结果列表
                        String categoryStr = filterId == null ? "" : filterId;
                        // Modes 2 and 3 share one endpoint and differ only in whether keywords or
                        // categoryId is filled.
                        url = ApiUrls.goodsListUrl
                                + "&keywords=" + encodedKeyword + "&categoryId=" + categoryStr
                                + "&goodsNumber=20"
                                + "&page=" + pageNo + "&sortType=" + sort + "&orderType=" + orderType;
                        break;
                    // Recommendations ignore keyword, filter and sort; only page and size are
                    // sent.
                    case 4:
                        // 猜你喜欢
                        url = ApiUrls.recommendGoodsUrl + "&page="
                                + pageNo + "&linesize=" + size;
                        break;
                    case 5:
                        // 联合商品列表
                        url = ApiUrls.combineGoodsUrl + "&page=" + pageNo
                                + "&method_id=" + methodId + "&orderSort=" + sort
                                + "&orderType=" + orderType + "&ps_style=" + psStyle;
                        break;
                }
                parseGoodsJson(url);
            }
        });
    }

    /**
     * Wires the sort radio group and both pull directions. The closing clear runs on the main
     * thread after initData has started the first load. That load's message 1 can only be handled
     * later on the same thread, so its goods are added after the clear.
     */
    private void bindListeners() {

        // Each check change reloads page 1 with the new sort. The price style methods uncheck the
        // price button; a checked radio button tapped again stays checked and fires nothing, so
        // unchecking lets a second tap reach sortGoods(3).
        raGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbt_synthesize://综合排序
                        sortGoods( 1);
                        break;
                    case R.id.rbt_sales_volume://销量从高到低
                        sortGoods( 2);
                        break;
                    case R.id.rbt_price://价格排序
                        sortGoods( 3);
                        break;
                }
            }
        });

        pListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down clears the rows and reloads page 1 in the current mode, so after a
                // fallback it reloads recommendations, not the original query.
                if (goodsList != null) {
                    goodsList.clear();
                    if (goodsAdapter != null) {
                        goodsAdapter.notifyDataSetChanged();
                    }
                }
                goodsList.size();
                page = 1;
                loadGoods( keyword, filterId, pageSize, page, sortType, priceOrder,
                        listMode, methodId, psStyle);
                String label = MyApplication.resources.getString(R.string.pull_to_refresh_footer_release_label);
                pListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
            }

            @SuppressLint("ShowToast")
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Example with pageCount 3: at page 3 no request is made and message 5 shows the
                // end-of-list toast; at page 2, page becomes 3 and page 3 is requested.
                if (page >= pageCount) {
                    handler.sendEmptyMessage(5);
                    String label = MyApplication.resources.getString(R.string.pull_to_refresh_from_bottom_last_updated_label);
                    pListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
                    // No load follows, so the refresh is ended here; otherwise the footer would
                    // stay in its loading state.
                    pListView.onRefreshComplete();
                    return;
                } else {
                    page += 1;
                }
                loadGoods( keyword, filterId, pageSize, page, sortType, priceOrder,
                        listMode, methodId, psStyle);
            }
        });
        if (goodsList != null) {
            goodsList.clear();
        }
    }

    /**
     * Main-thread end of the background requests. Message codes: 1 a parsed page in obj, 2 a
     * non-zero goods status, 3 no network or an unreadable goods reply, 4 a suggestion list in
     * obj, 5 end of list, 6 a refused suggestion request.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("ShowToast")
        public void handleMessage(Message msg) {
            // Runs for every message, suggestion messages included, so a suggestion reply also
            // closes the goods progress dialog.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            switch (msg.what) {
                case 1:
                    goodsList.addAll((ArrayList<ProductDetail>) msg.obj);
                    // In mode 4 the empty-result panel shows keyword and the sort bar is hidden,
                    // since recommendation requests carry no sort.
                    if (listMode == 4) { // 商品列表为空，显示猜你喜欢列表
                        llDateNull.setVisibility(View.VISIBLE);
                        raGroup.setVisibility(View.GONE);
                        tvDateNull.setText(keyword);
                    } else {
                        llDateNull.setVisibility(View.GONE);
                        raGroup.setVisibility(View.VISIBLE);
                    }

                    if (popupView != null && popupView.isShown()) {
                        popupContainer.removeView(popupView);
                    }
                    refreshGoodsList();
                    return;
                case 2: // 商品列表为空，改为加载猜你喜欢列表
                    // Page, sort and keyword are kept; only the mode changes, so the
                    // recommendation request asks for the same page number. A refused
                    // recommendation request only ends the refresh.
                    if (listMode == 4) {
                        pListView.onRefreshComplete();
                        return;
                    }
                    // Example: a search for page 1 gets a non-zero status. listMode becomes 4,
                    // page 1 of the recommendations is requested, and its message 1 then shows the
                    // empty-result panel.
                    listMode = 4;
                    loadGoods( keyword, filterId, pageSize, page, sortType,
                            priceOrder, listMode, methodId, psStyle);
                    return;
                // Sent by both loaders when offline and by parseGoodsJson on a JSON error. Ending
                // the refresh releases the pull gesture.
                case 3:
                    ToastUtil.showNetworkError(context);
                    pListView.onRefreshComplete();
                    return;
                case 4:
                    // Refilled in place on the main thread, so the adapter created over
                    // suggestItems sees each new list.
                    suggestItems.clear();
                    suggestItems.addAll((ArrayList<String>) msg.obj);
                    // Creates the popup view, list and adapter on first use, and points the list
                    // at suggestItems when it has entries.
                    showSuggestionPopup();
                    if (suggestItems.size() > 0) {

                        suggestAdapter.notifyDataSetChanged();
                        if (!popupView.isShown()) {
                            popupParams.height = ScreenUtil.getScreenHeight(context) - 50;
                            popupParams.width = ScreenUtil.getScreenWidth(context) - 30;
                            popupContainer.addView(popupView, popupParams);
                            popupView.setFocusable(true);
                        }
                    } else {
                        popupContainer.removeView(popupView);
                    }
                    return;
                case 5://翻页时提示加载完毕
                    if (toast == null) {
                        toast = Toast.makeText(context, "已加载完毕", Toast.LENGTH_SHORT);
                    } else {
                        toast.setText("已加载完毕");
                    }
                    toast.show();
                    return;
                case 6:
                    if (popupView != null && popupView.isShown()) {
                        popupContainer.removeView(popupView);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Descending price state: orderType desc and a down-arrow icon. The icon gets explicit bounds
     * because setCompoundDrawables draws with the drawable's own bounds. The button is left
     * unchecked for the next tap.
     */
    private void setPriceDescStyle() {
        priceOrder = "desc";
        Drawable drawable = MyApplication.resources.getDrawable(R.drawable.choice_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rbtPrice.setCompoundDrawables(null, null, drawable, null);
        rbtPrice.setClickable(true);
        rbtPrice.setChecked(false);
        rbtPrice.setTextColor(MyApplication.resources.getColor(R.color.btn_blue_color));
    }

    /**
     * Ascending twin of setPriceDescStyle; sortGoods alternates between the two.
     */
    private void setPriceAscStyle() {
        priceOrder = "asc";
        Drawable drawable = MyApplication.resources.getDrawable(R.drawable.choice_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rbtPrice.setCompoundDrawables(null, null, drawable, null);
        rbtPrice.setCompoundDrawables(null, null, drawable, null);
        rbtPrice.setClickable(true);
        rbtPrice.setChecked(false);
        rbtPrice.setTextColor(MyApplication.resources.getColor(R.color.btn_blue_color));
    }

    /**
     * Requires a bundle extra holding CRA_STATUS, and in mode 3 a keywords string, since both are
     * read without null checks. The dialog is created here before the first loadGoods shows it.
     */
    @SuppressLint("NewApi")
    private void initData() {

        llDateActiveMsg.setVisibility(View.GONE);
        imgRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(MyApplication.resources.getString(R.string.search));
        tvTitle.setVisibility(View.GONE);
        edSearch.setVisibility(View.VISIBLE);
        imgLeft.setVisibility(View.VISIBLE);

        pListView.setMode(PullToRefreshBase.Mode.BOTH);
        dialog = ProgressDialogHelper.createProgressDialog(context);
        popupContainer = (LinearLayout) findViewById(R.id.mainLayout);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // Modes 1, 2 and 5 swap the search field for a title and a search icon; mode 3 keeps the
        // field; other values load nothing.
        listMode = bundle.getInt("CRA_STATUS");
        switch (listMode) {
            case 1://品牌
                title = bundle.getString("title");
                filterId = bundle.getString("brandId");
                categoryId = bundle.getString("categoryId");

                edSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
                tvRight.setVisibility(View.GONE);
                imgRight.setVisibility(View.VISIBLE);
                imgRight.setBackground(MyApplication.resources.getDrawable(R.drawable.home_top_search));
                loadGoods( keyword, filterId, pageSize, page, sortType, priceOrder,
                        listMode, methodId, psStyle);
                break;
            case 2://分类
                title = bundle.getString("title");
                filterId = bundle.getString("categoryId");

                edSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
                tvRight.setVisibility(View.GONE);
                imgRight.setVisibility(View.VISIBLE);
                imgRight.setBackground(MyApplication.resources.getDrawable(R.drawable.home_top_search));

                loadGoods( keyword, filterId, pageSize, page, sortType, priceOrder,
                        listMode, methodId, psStyle);
                break;
            case 3://搜索
                keyword = bundle.getString("keywords");

                edSearch.setVisibility(View.VISIBLE);
                edSearch.setText(keyword);
                edSearch.setSelection(keyword.length());
                tvTitle.setVisibility(View.GONE);
                loadGoods( keyword, filterId, pageSize, page, sortType, priceOrder,
                        listMode, methodId, psStyle);
                // The watcher is added after setText, so the prefilled keyword triggers no
                // suggestion request. Only mode 3 gets the watcher.
                setupSearchWatcher();

                break;
            case 5://联合
                filterId = bundle.getString("goodsId");
                methodId = bundle.getString("methodId");
                psStyle = bundle.getString("psStyle");

                edSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
                tvRight.setVisibility(View.GONE);
                imgRight.setVisibility(View.VISIBLE);
                imgRight.setBackground(MyApplication.resources.getDrawable(R.drawable.home_top_search));

                llDateActiveMsg.setVisibility(View.VISIBLE);
                loadGoods( keyword, filterId, pageSize, page, sortType, priceOrder,
                        listMode, methodId, psStyle);
                break;
            default:
                break;
        }
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(context, GoodDetail.class);
                // The list reports positions one past the goodsList index, so position 1 opens
                // goodsList[0].
                String goodsId = goodsList.get(position - 1).getGoodsId();
                intent.putExtra("id", goodsId);
                intent.putExtra("url", ApiUrls.goodsUrl + goodsId
                        + "&user_id=" + PrefsUtils.getString(context, "user_id"));
                startActivity(intent);

            }
        });
    }

    /**
     * Every edit toggles the clear icon and, unless skipSuggest is false, requests suggestions.
     * Clearing the field still sends a request, with an empty keyword.
     */
    private void setupSearchWatcher() {
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                searchText = edSearch.getText().toString();
                if (searchText.length() > 0) {
                    imgClear.setVisibility(View.VISIBLE);
                } else {
                    imgClear.setVisibility(View.GONE);
                    searchText = "";
                }
                if (skipSuggest) {
                    loadSuggestions();

                } else {
                    skipSuggest = true;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Offline, it only sends message 3, which shows the network error. Otherwise the worker sends
     * message 4 with the list for status 0, or message 6 for any other status. On a JSON or
     * encoding error it sends nothing, and the popup stays as it was.
     */
    private void loadSuggestions() {
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
            return;
        }
        ThreadUtil.executeIo(new Runnable() {
            @Override
            public void run() {
                String urlString = "";
                String response = "";
                try {
                    // searchText is read when the task runs, so it holds the field's latest text,
                    // which may be newer than the edit that started this request.
                    urlString = ApiUrls.relatedKeywordsUrl + "&keyword="
                            + URLEncoder.encode(searchText, "UTF-8") + "&sign=" + ApiUrls.appSign;
                    response = HttpUtils.httpRequest(urlString);
                    // Each request fills its own list; the handler copies it into suggestItems.
                    ArrayList<String> suggestBuffer = new ArrayList<String>();
                    String paramStatus = HttpUtils.getJsonString(response, "status");
                    if (paramStatus.equals("0")) {
                        JSONArray array = new JSONArray(HttpUtils.getJsonString(response, "list"));
                        for (int i = 0; i < array.length(); i++) {
                            suggestBuffer.add(array.getString(i));
                        }
                        Message message = new Message();
                        message.obj = suggestBuffer;
                        message.what = 4;
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 6;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showSearchKeyboard() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edSearch
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edSearch, 0);
            }
        }, 300);
    }

    /**
     * The binder routes clicks on the clear icon, the left header and the right header here.
     */
    @OnClick({R.id.ll_right, R.id.ll_left, R.id.img_clear}) void MyOnClick(View v) {
        switch (v.getId()) {
            case R.id.img_clear:
                // In mode 3, clearing the text fires the watcher, which hides the clear icon and
                // asks for suggestions.
                edSearch.setText("");
                edSearch.setHint("澳洲优品，一站扫光");
                break;
            case R.id.ll_left:
                setResult(11200);
                finish();
                break;
            case R.id.ll_right:
                if (listMode == 4) {
                    listMode = 3;
                }
                // Brand, category and combined modes show a search icon instead of the text field,
                // so the tap opens SearchActivity.
                if(listMode == 1 || listMode == 2 || listMode == 5){
                    Intent intent = new Intent();
                    intent.setClass(context,SearchActivity.class);
                    startActivity(intent);
                }else {
                    Editable editable = edSearch.getText();
                    if (popupView != null && popupView.isShown()) {
                        popupContainer.removeView(popupView);
                    }
                    // An empty field opens the keyboard instead of searching. Any text restarts
                    // the query at page 1 with the current sort and price order.
                    if (editable.length() == 0 && editable.toString().equals("")) {
                        showSearchKeyboard();
                    } else {
                        keyword = editable.toString();

                        if (goodsList != null) {
                            goodsList.clear();
                            if (goodsAdapter != null) {
                                goodsAdapter.notifyDataSetChanged();
                            }
                        }
                        page = 1;
                        loadGoods(keyword, filterId, pageSize, page, sortType, priceOrder,
                                listMode, methodId, psStyle);
                    }
                }
                break;
        }
    }

    /**
     * Lazily builds the popup view, its list with a click listener, and the adapter over
     * suggestItems, each once; later calls only notify the adapter. The list gets the adapter only
     * when there are items.
     */
    private void showSuggestionPopup() {
        if (popupView == null) {
            popupView = View.inflate(context, R.layout.popview, null);
        }
        if (popupListView == null) {
            popupListView = (ListView) popupView.findViewById(R.id.pop_listview);
            popupListView.setItemsCanFocus(true);
            popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (popupView.isShown()) {
                        popupContainer.removeView(popupView);
                    }
                    keyword = suggestItems.get(position);
                    if (goodsList != null) {
                        goodsList.clear();
                        if (goodsAdapter != null) {
                            goodsAdapter.notifyDataSetChanged();
                        }
                    }
                    // Set before setText, so the text change it fires requests no suggestions.
                    skipSuggest = false;
                    edSearch.setText(keyword);
                    edSearch.setSelection(keyword.length());
                    //重新在加载数据
                    listMode = 3;
                    page = 1;
                    loadGoods(keyword, filterId, pageSize, page, sortType, priceOrder, listMode,
                            methodId, psStyle);
                }
            });
        }
        if (suggestAdapter == null) {
            suggestAdapter = new ArrayAdapter<>(context,
                    R.layout.display_search_text_content, R.id.display_search_text, suggestItems);
        } else {
            suggestAdapter.notifyDataSetChanged();
        }
        if (suggestItems.size() > 0) {
            popupListView.setAdapter(suggestAdapter);
        }
    }


    /**
     * Reuses the adapter only once goodsList holds more than one page; otherwise it binds a new
     * adapter to the current list. Example with pageSize 20: a first page of 20 gives 20 > 20
     * false and a new adapter, while a second page makes 40 and only notifies.
     */
    private void refreshGoodsList() {

        if (goodsAdapter != null && goodsList.size() > pageSize) {
            goodsAdapter.notifyDataSetChanged();
        } else {
            goodsAdapter = new GoodsListAdapter(context, goodsList);
            pListView.setAdapter(goodsAdapter);
        }
        goodsList.size();
        tvTitle.setText(headerName);
        pListView.onRefreshComplete();
    }

    /**
     * Switches the sort, resets to page 1 and reloads. For price, no order or desc gives asc and
     * asc gives desc, so three taps give asc, desc, asc. Other sorts clear priceOrder and restore
     * the neutral icon.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void sortGoods( int type) {

        // A non-empty list is replaced by a new instance rather than cleared. refreshGoodsList
        // rebinds the adapter to it at once, so no row shows goods the list no longer holds.
        if (goodsList != null && goodsList.isEmpty()) {
            goodsList.removeAll(goodsList);
        } else {
            goodsList = new ArrayList<ProductDetail>();
            refreshGoodsList();
        }
        sortType = type;
        if (lastSortType != sortType) {
            page = 1;
        }
        lastSortType = sortType;
        if (type == 3) {//价格排序

            page = 1;
            if (priceOrder.equals("desc")) {
                setPriceAscStyle();
            } else if (priceOrder.equals("asc")) {
                setPriceDescStyle();
            } else {
                setPriceAscStyle();
            }

        } else {
            page = 1;
            priceOrder = "";
            rbtPrice.setTextColor(MyApplication.resources.getColor(R.color.word_black));
            Drawable drawable = MyApplication.resources.getDrawable(R.drawable.choice);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rbtPrice.setCompoundDrawables(null, null, drawable, null);
        }

        loadGoods( keyword, filterId, pageSize, page, sortType, priceOrder,
                listMode, methodId, psStyle);
    }

    /**
     * The order matters. The layout must exist before ButterKnife.bind, context must be set before
     * initData builds the dialog and starts loading, and bindListeners needs the bound views.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_result);
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        context = this;
        initData();
        bindListeners();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back first closes an open suggestion popup and consumes the key. Otherwise it sets result
     * 11200 and passes the key to the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupView != null && popupView.isShown()) {
                popupContainer.removeView(popupView);
                return true;
            } else {
                setResult(11200);
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ends the CategoryResult page view in both analytics services; onResume starts it, so the two
     * calls stay paired.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(context, "CategoryResult");
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("CategoryResult");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(context, "CategoryResult");
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CategoryResult");

    }

}
