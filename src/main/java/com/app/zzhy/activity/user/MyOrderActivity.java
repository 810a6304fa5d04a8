/*
 * Shows the user's orders in five tabs: one for all orders and four filtered by a type parameter
 * from 1 to 4. Each tab is a pull-to-refresh list inflated from the same layout and held in a
 * ViewPager. A tab change, from the radio group or from a swipe that checks the matching button,
 * resets paging and calls setupListView. setupListView attaches the refresh listeners and calls
 * loadOrders, which runs the HTTP request on an IO thread, parses the JSON with parseOrders and
 * posts the result to handler. The handler runs on the main thread; it drops results for any tab
 * other than currentTab and appends each page to orders before showing either the list or the
 * empty view. page, pageCount, typeParam, listView and a single adapter are shared by all tabs and
 * always refer to the tab last set up.
 */
package com.app.zzhy.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.ActivityStack;
import com.app.util.CartUtil;
import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.application.MyApplication;
import com.app.view.NestRadioGroup;
import com.app.view.ProgressDialogHelper;
import com.app.zzhy.R;
import com.app.zzhy.adapter.MyOrderListAdapter;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.ChatLauncher;
import com.app.zzhy.model.ProductCatalog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */
public class MyOrderActivity extends Activity implements
        NestRadioGroup.OnCheckedIdChangeListener {

    /**
     * Holds the five tab pages; initPager creates it, and that has to happen before initViewPager
     * sets its adapter.
     */
    ViewPager viewPager;
    private List<View> viewList;//存放ViewPager切换的五张页面
    private Context context;

    /**
     * The five inflated pages, in tab order 0 to 4; handler case 2 picks the empty view from one
     * of these by currentTab.
     */
    private View allOrderView, stayPayView, stayShipmentsView, stayTakeGoodsView, stayCommentView;
    /**
     * Points at the list of the tab last passed to setupListView; the handler and the refresh
     * callbacks all use this one reference.
     */
    private PullToRefreshListView listView;
    /**
     * One adapter for whichever tab is current; onCheckedIdChanged nulls it so that
     * showOrderAdapter builds a new one for the new tab's list view.
     */
    private MyOrderListAdapter orderListAdapter;
    /**
     * 1-based page number sent as the page parameter; reset to 1 on each tab change and each
     * pull-down.
     */
    private int page = 1;
    /**
     * The list handed to the adapter. After the first loaded page it is the same object as orders,
     * so clearing either one clears both.
     */
    private ArrayList<ProductCatalog> orderList = new ArrayList<ProductCatalog>();
    /**
     * Total page count from the last parsed response; it is written on the IO thread and read by
     * pull-up to stop paging.
     */
    private int pageCount;
    /**
     * Empty view of the tab that failed to load, chosen anew in each handler case 2.
     */
    private LinearLayout llOrderNull;
    private ProgressDialog dialog;//进度框
    /**
     * Each page parseOrders returns is appended to this list on the main thread (message 1), so
     * pages accumulate here until a tab switch or pull-down clears it.
     */
    ArrayList<ProductCatalog> orders = new ArrayList<ProductCatalog>();
    @Bind(R.id.rbt_all_order)
    RadioButton rbtAllOrder;
    @Bind(R.id.rbt_stay_pay)
    RadioButton rbtStayPay;
    @Bind(R.id.rbt_stay_shipments)
    RadioButton rbtStayShipments;
    @Bind(R.id.rbt_stay_take_goods)
    RadioButton rbtStayTakeGoods;
    @Bind(R.id.rbt_stay_comment)
    RadioButton rbtStayComment;
    @Bind(R.id.order_group)
    NestRadioGroup rgs;
    @Bind(R.id.ll_left)
    LinearLayout llleft;
    @Bind(R.id.ll_right)
    LinearLayout llright;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.img_right)
    ImageView imgRight;

    /**
     * Appended to the request URL to filter by order type. The all-orders tab adds nothing here
     * and uses allOrdersUrl instead of ordersUrl.
     */
    private final String typeParamAll = "";
    private final String typeParamStayPay = "&type=1";
    private final String typeParamStayShipments = "&type=2";
    private final String typeParamStayTakeGoods = "&type=3";
    private final String typeParamStayComment = "&type=4";
    /**
     * The current tab's filter, reused when the handler reloads the tab after message 4 or 10.
     */
    private String typeParam = "";
    /**
     * Tab key taken from the launching intent ("all_order", "stay_pay" and so on); onResume reads
     * it to choose the first tab.
     */
    private String tabName = "";
    /**
     * Index 0 to 4 of the selected tab; the handler ignores load results tagged with any other
     * index.
     */
    private int currentTab = 0;
    /**
     * Written by parseOrders from order_count on each parsed page.
     */
    private int orderCount = 0;

    /**
     * 加載列表數據
     * @param url
     * @param tabIndex
     * @param page
     */
    private void loadOrders(final String url, final String typeParamValue, final int tabIndex, final int page) {
        // With no network nothing is requested and only the network toast appears; the progress
        // dialog is not shown on this path.
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            // Shown before the thread starts; the handler cancels it on the first message that
            // arrives, whatever its code.
            dialog.show();
            // For example, page 2 turns url into url + "&page=2&orderNumber=20"; the user id, type
            // filter and sign are added inside the thread.
            final String pagedUrl = url + "&page=" + page + "&orderNumber=20";
            ThreadUtil.executeIo(new Runnable() {

                @Override
                public void run() {
                    // Runs on the IO thread, so nothing in this block may touch views; all UI work
                    // goes through handler. The user id is read from preferences on each request.
                    String str = HttpUtils.httpRequest(pagedUrl + "&userId=" + PrefsUtils.getString(context, "user_id") + typeParamValue + "&sign=" + ApiUrls.appSign);
                    Log.e("MyorderActivity", pagedUrl + "&userId=" + PrefsUtils.getString(context, "user_id") + typeParamValue);
                    // Only status "0" leads to parsing; any other value is reported as code 2 with
                    // the server's msg text.
                    String status = HttpUtils.getJsonString(str, "status");
                    Message msg = new Message();
                    if (status.equals("0")) {
                        try {
                            // each page parses into its own list, which the message carries
                            ArrayList<ProductCatalog> parsed = new ArrayList<ProductCatalog>();
                            // Every tab parses the same way. tabIndex is only carried forward so
                            // the handler knows which tab the result belongs to.
                            switch (tabIndex) {
                                case 0:
                                    parsed = parseOrders(str);
                                    break;
                                case 1:
                                    parsed = parseOrders(str);
                                    break;
                                case 2:
                                    parsed = parseOrders(str);
                                    break;
                                case 3:
                                    parsed = parseOrders(str);
                                    break;
                                case 4:
                                    parsed = parseOrders(str);
                                    break;
                            }
                            Message message = new Message();
                            message.what = 1;
                            Bundle bundle = new Bundle();
                            // urlStatus carries the tab index so that the handler can discard a
                            // page that arrives after the user has switched tabs.
                            bundle.putString("url", pagedUrl);
                            bundle.putInt("urlStatus", tabIndex);
                            bundle.putSerializable("orders", parsed);
                            message.obj = bundle;
                            handler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Message message = new Message();
                            Bundle b = new Bundle();
                            b.putInt("urlStatus", tabIndex);
                            message.obj = b;
                            message.what = 2;
                            handler.sendMessage(message);
                        }
                    } else {
                        msg.what = 2;
                        Bundle b = new Bundle();
                        b.putString("msg", HttpUtils.getJsonString(str, "msg"));
                        b.putInt("urlStatus", tabIndex);
                        msg.obj = b;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * 解析订单列表
     */
    private ArrayList<ProductCatalog> parseOrders(String jsonData) throws JSONException {
        ProductCatalog catalog = null;
        ArrayList<ProductCatalog> parsed = new ArrayList<ProductCatalog>();
        JSONObject ob;
        // Throws JSONException when the body is not a JSON object or lacks order_count, pageCount
        // or order_list; loadOrders turns that into message 2.
        JSONObject jsonObject = new JSONObject(jsonData);
        // Every parsed page overwrites orderCount and pageCount, so pageCount reflects the latest
        // response.
        orderCount = Integer.parseInt(jsonObject.getString("order_count"));
        pageCount = Integer.parseInt(jsonObject.getString("pageCount"));
        JSONArray cArray = jsonObject.getJSONArray("order_list");
        for (int i = 0; i < cArray.length(); i++) {
            ob = (JSONObject) cArray.opt(i);
            String str = ob.toString();
            // When CartUtil.isPositiveNumber rejects order_amount, money_paid is used as the
            // amount instead.
            String amount = ob.getString("order_amount");
            if (!CartUtil.isPositiveNumber(amount))
                amount = ob.getString("money_paid");
            // Fields read with getString are required, and a missing one fails the whole page;
            // optString fields fall back to an empty string. Each goods value list is read from
            // this order's own goods_list.
            catalog = new ProductCatalog(ob.getString("order_id"), ob.getString("order_sn"),
                    ob.getString("add_time"), ob.optString("ps_style"), ob.getString("ps_name"),
                    ob.getString("order_status"), ob.getString("pay_status"),
                    amount, ob.optString("order_amount_format"), ob.getString("comment_status"),
                    ob.optString("after_sale_status"),
                    ob.optString("allow_customer_service"),
                    ob.getString("back_status"),
                    HttpUtils.parseJsonList(str, "goods_list", "goods_number"),
                    HttpUtils.parseJsonList(str, "goods_list", "goods_thumb"),
                    HttpUtils.parseJsonList(str, "goods_list", "goods_id"),
                    HttpUtils.parseJsonList(str, "goods_list", "goods_short_name"),
                    HttpUtils.parseJsonList(str, "goods_list", "goods_price"),
                    HttpUtils.parseJsonList(str, "goods_list", "goods_name"),
                    HttpUtils.parseJsonList(str, "goods_list", "goods_price_format")
            );
            parsed.add(catalog);
        }
        return parsed;
    }

    /**
     * 载入并配置列表项
     *
     * @param url
     */
    private void setupListView(final String url, final String typeParam, final int index) {
        // Rebinds the shared listView field to the list inside the page at index.
        listView = (PullToRefreshListView) viewList.get(index).findViewById(R.id.my_order_listview);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Ends any refresh still running on this list from an earlier load.
        listView.onRefreshComplete();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down empties the shown list before loading page 1, so the reloaded page is
                // not appended to the old rows.
                page = 1;
                if (orderList != null && orderList.size() > 0)
                    orderList.removeAll(orderList);
                if (orderListAdapter != null)
                    orderListAdapter.notifyDataSetChanged();
                loadOrders(url, typeParam, index, page);
                // The pull spinner ends at once; the progress dialog shows the loading instead.
                listView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, with pageCount 3 and page 3 no request is sent, and only the footer
                // label changes and "已加载完毕" is shown.
                if (pageCount > page) {
                    page++;
                    loadOrders(url, typeParam, index, page);
                } else {
                    // Only the footer label changes here; message 5 shows the toast.
                    listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(MyApplication.resources.getString(R.string.pull_to_refresh_footer_release_label));
                    handler.sendEmptyMessage(5);
                }
                listView.onRefreshComplete();
            }
        });

        // Clears the accumulated pages before loading so that the tab starts empty. Because
        // orderList is the same object after the first page, this also empties the adapter's data.
        if (orders != null)
            orders.clear();
        if (orderListAdapter != null)
            orderListAdapter.notifyDataSetChanged();
        // Uses the current page value, which callers reset to 1 before a fresh load.
        loadOrders(url, typeParam, index, page);
    }

    /**
     * 显示列表适配器
     *
     * @param url
     */
    private void showOrderAdapter(final String url, int tabIndex) {
        // a tab that was empty before shows its list again
        listView.setVisibility(View.VISIBLE);
        // Hides the empty view of this tab, which handler case 2 may have shown earlier.
        viewList.get(tabIndex).findViewById(R.id.ll_order_null).setVisibility(View.GONE);
        // A new adapter is made after each tab change and bound to this tab's list. Otherwise the
        // existing one is just refreshed, because its list already holds the appended page.
        if (orderListAdapter == null) {
            orderListAdapter = new MyOrderListAdapter(orderList, context, handler, tabIndex);
            listView.setAdapter(orderListAdapter);
        } else {
            orderListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Created on the main thread, so list and dialog updates from the IO thread land here. Codes:
     * 1 loaded, 2 failed or empty, 3 no network, 4 toast msg.obj, 5 all loaded, 10 and 11 from the
     * list adapter. 4 (remind/confirm) and 10 (cancel) reload the tab.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message closes the progress dialog, toasts and network errors included.
            if (dialog.isShowing())
                dialog.cancel();
            switch (msg.what) {
                case 1:
                    Bundle bundle = (Bundle) msg.obj;
                    // a late page of a tab the user has left is dropped
                    if (bundle.getInt("urlStatus") != currentTab)
                        break;
                    // the list the adapter shows changes only here, on the main thread
                    orders.addAll((ArrayList<ProductCatalog>) bundle.getSerializable("orders"));
                    // orderList becomes the same object as orders, so the adapter, the pull-down
                    // clearing and the case 11 removal all act on this one list.
                    orderList = orders;
                    showOrderAdapter(bundle.getString("url"), bundle.getInt("urlStatus"));
                    break;
                case 2:
                    Bundle b = (Bundle) msg.obj;
                    // A failure for a tab no longer shown is ignored.
                    if (b.getInt("urlStatus") != currentTab)
                        break;
                    currentTab = b.getInt("urlStatus");
                    // Picks the empty-view layout from the page of the failing tab.
                    switch (currentTab) {
                        case 0:
                            llOrderNull = (LinearLayout) allOrderView.findViewById(R.id.ll_order_null);
                            break;
                        case 1:
                            llOrderNull = (LinearLayout) stayPayView.findViewById(R.id.ll_order_null);
                            break;
                        case 2:
                            llOrderNull = (LinearLayout) stayShipmentsView.findViewById(R.id.ll_order_null);
                            break;
                        case 3:
                            llOrderNull = (LinearLayout) stayTakeGoodsView.findViewById(R.id.ll_order_null);
                            break;
                        case 4:
                            llOrderNull = (LinearLayout) stayCommentView.findViewById(R.id.ll_order_null);
                            break;
                    }
                    // The list is hidden and the empty view shown; showOrderAdapter reverses this
                    // on the next successful page.
                    listView.setVisibility(View.GONE);
                    llOrderNull.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ToastUtil.showNetworkError(context);
                    break;
                case 10:
                    Toast.makeText(context, "订单取消成功", Toast.LENGTH_SHORT).show();
                    // reloads the tab so the row shows the order's new state
                    page = 1;
                    // The all-orders tab reloads from allOrdersUrl with no type; every other tab
                    // reloads from ordersUrl with the stored typeParam.
                    setupListView(currentTab == 0 ? ApiUrls.allOrdersUrl : ApiUrls.ordersUrl, typeParam, currentTab);
                    break;
                case 11:
                    // remove matches msg.obj with equals against the shown items; no toast appears
                    // if nothing matches.
                    if (orderList.remove(msg.obj)) {
                        orderListAdapter.notifyDataSetChanged();
                        Toast.makeText(context, "删除订单成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    // msg.obj is shown as text, then the tab reloads from page 1 as in case 10.
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    page = 1;
                    setupListView(currentTab == 0 ? ApiUrls.allOrdersUrl : ApiUrls.ordersUrl, typeParam, currentTab);
                    break;
                case 5:
                    Toast.makeText(context, "已加载完毕", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 初始化Pager
     */
    private void initPager() {
        // Must run before initViewPager, which sets the adapter on this pager.
        viewPager = (ViewPager) findViewById(R.id.my_coupon_pager);
        //预加载5页面
        viewPager.setOffscreenPageLimit(4);
    }

    /*
     * method Name: initView
     * @return：void
     * Description: 初始化组件
     */
    private void initView() {
        // imgRight and title exist only after ButterKnife.bind in onCreate, so this must run after
        // it.
        imgRight.setBackground(getResources().getDrawable(R.drawable.kefu_white));
        title.setText("我的订单");
    }

    /*
     * method Name: initViewPager
     * @return：void
     * Description: 初始化ViewPager Adapter
     */
    private void initViewPager() {
        // The layout is inflated five separate times, so each tab has its own list and empty view.
        // The order added here fixes the tab indexes 0 to 4 used everywhere else.
        viewList = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        allOrderView = inflater.inflate(R.layout.my_order_list, null);
        stayPayView = inflater.inflate(R.layout.my_order_list, null);
        stayShipmentsView = inflater.inflate(R.layout.my_order_list, null);
        stayTakeGoodsView = inflater.inflate(R.layout.my_order_list, null);
        stayCommentView = inflater.inflate(R.layout.my_order_list, null);
        viewList.add(allOrderView);
        viewList.add(stayPayView);
        viewList.add(stayShipmentsView);
        viewList.add(stayTakeGoodsView);
        viewList.add(stayCommentView);
        viewPager.setAdapter(new OrderPagerAdapter(viewList));
        // A swipe only checks the matching radio button; the load itself happens in
        // onCheckedIdChanged.
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Called through the generated binder for both header layouts. The left one closes the screen;
     * the right one builds a ChatLauncher, passes it the stored user id, then calls openService.
     */
    @OnClick({R.id.ll_right, R.id.ll_left})
    void OnMyClick(View vw) {
        switch (vw.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.ll_right:
                String chatTitle = getResources().getString(R.string.text_service_online);
                String source = getResources().getString(R.string.text_order);
                ChatLauncher chatLauncher = new ChatLauncher(context, chatTitle, "", source);
                chatLauncher.uploadUserInfo(PrefsUtils.getString(context, "user_id"));
                chatLauncher.openService();
                break;
        }
    }

    /**
     * Serves the five prebuilt pages by position; each page view is also its own key object, which
     * isViewFromObject compares by identity.
     */
    public class OrderPagerAdapter extends PagerAdapter {
        public List<View> views;

        public OrderPagerAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Removes the page from the container but keeps it in views, so instantiateItem can add
         * the same view back later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * Adds the stored view to the container and returns that same view, which is what lets
         * isViewFromObject match it.
         */
        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);   //必须返回
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {


        }

        /**
         * Returns no saved state; the pages are rebuilt in onCreate.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

    }

    /**
     * Keeps the radio group in step with swipes: selecting a page checks the button with the same
     * index, and the group's listener then loads that tab.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // currentTab and page are set before setChecked, so the handler drops any result still
            // in flight for the old tab.
            currentTab = position;
            page = 1;
            switch (position) {
                case 0:
                    rbtAllOrder.setChecked(true);
                    break;
                case 1:
                    rbtStayPay.setChecked(true);
                    break;
                case 2:
                    rbtStayShipments.setChecked(true);
                    break;
                case 3:
                    rbtStayTakeGoods.setChecked(true);
                    break;
                case 4:
                    rbtStayComment.setChecked(true);
                    break;
            }
        }

    }


    /**
     * Reached from a button tap, from a swipe through onPageSelected, and from onResume. Each case
     * moves the pager, records the tab index, filter and tab name, then reloads that tab from page
     * 1.
     */
    @Override
    public void onCheckedIdChanged(NestRadioGroup ngroup, int checkedId) {
        page = 1;
        // Nulling the adapter makes showOrderAdapter create one for the new tab's list view; the
        // old tab's list keeps its previous adapter.
        orderListAdapter = null;
        switch (checkedId) {
            case R.id.rbt_all_order:
                viewPager.setCurrentItem(0);
                tabName = "all_order";
                currentTab = 0;
                typeParam = typeParamAll;
                setupListView(ApiUrls.allOrdersUrl, typeParam, currentTab);
                break;
            case R.id.rbt_stay_pay:
                viewPager.setCurrentItem(1);
                currentTab = 1;
                typeParam = typeParamStayPay;
                tabName = "stay_pay";
                setupListView(ApiUrls.ordersUrl, typeParam, currentTab);
                break;
            case R.id.rbt_stay_shipments:
                viewPager.setCurrentItem(2);
                currentTab = 2;
                typeParam = typeParamStayShipments;
                tabName = "stay_shipments";
                setupListView(ApiUrls.ordersUrl, typeParam, currentTab);
                break;
            case R.id.rbt_stay_take_goods:
                viewPager.setCurrentItem(3);
                currentTab = 3;
                typeParam = typeParamStayTakeGoods;
                tabName = "stay_take_goods";
                setupListView(ApiUrls.ordersUrl, typeParam, currentTab);
                break;
            case R.id.rbt_stay_comment:
                viewPager.setCurrentItem(4);
                currentTab = 4;
                typeParam = typeParamStayComment;
                tabName = "stay_comment";
                setupListView(ApiUrls.ordersUrl, typeParam, currentTab);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and bind before initView, which uses
        // the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        context = this;
        // Read once here; onResume uses it each time the screen resumes.
        tabName = getIntent().getStringExtra("is_check");//根据参数初始化显示
        // The dialog must exist before any load, because loadOrders and the handler use it without
        // a null check.
        dialog = ProgressDialogHelper.createProgressDialog(context);
        initView();
        initPager();
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is attached before any button is checked, so the setChecked calls below
        // trigger a load when they change the tab; a tab already checked is reloaded at the end.
        rgs.setOnCheckedChangeListener(this);
        // Saved so that if the requested tab was already checked and no change event fired, the
        // tab can still be loaded below.
        int shownTab = rgs.getCheckedRadioButtonId();
        if (tabName.equals("all_order")) {
            viewPager.setCurrentItem(0);
            rbtAllOrder.setChecked(true);
            // The all-orders tab is loaded directly here, so the reload check below leaves it out.
            setupListView(ApiUrls.allOrdersUrl, typeParamAll, 0);
        } else if (tabName.equals("stay_pay")) {
            viewPager.setCurrentItem(1);
            rbtStayPay.setChecked(true);
        } else if (tabName.equals("stay_shipments")) {
            viewPager.setCurrentItem(2);
            rbtStayShipments.setChecked(true);
        } else if (tabName.equals("stay_take_goods")) {
            viewPager.setCurrentItem(3);
            rbtStayTakeGoods.setChecked(true);
        } else if (tabName.equals("stay_comment")) {
            viewPager.setCurrentItem(4);
            rbtStayComment.setChecked(true);
        }
        // For example, on resuming with "stay_pay" while that button is already checked,
        // setChecked fires no change, shownTab equals the checked id, and onCheckedIdChanged
        // reloads the tab.
        if (!tabName.equals("all_order") && shownTab == rgs.getCheckedRadioButtonId()) {
            onCheckedIdChanged(rgs, shownTab);
        }
    }
}
