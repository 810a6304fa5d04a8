/*
 * Shows one product category on the right-hand side: a top banner, a grid of sub-categories and a
 * grid of hot brands, each of which opens CategoryResultActivity. onAttach keeps the activity as
 * context. onCreateView binds the views, creates the progress dialog, starts loadCategoryData and
 * sets the item click listeners. The load runs on an I/O thread, parses the server JSON into the
 * brands, goods and categoryInfo fields, and then posts a message to handler, which refreshes the
 * grids on the main thread. The click listeners read those same lists by position.
 */
package com.app.zzhy.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.GridViewUtil;
import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.ScreenUtil;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.application.MyApplication;
import com.app.customizeview.MyGridView;
import com.app.view.ProgressDialogHelper;
import com.app.zzhy.R;
import com.app.zzhy.activity.goods.CategoryResultActivity;
import com.app.zzhy.adapter.CategoryRightBrandAdapter;
import com.app.zzhy.adapter.CategoryRightGoodAdapter;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.Attribute;
import com.app.zzhy.model.OrderDetail;
import com.app.zzhy.model.Option;
import com.app.zzhy.model.ProductInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品分类 右侧信息
 */
public class CategoryRightFragment extends Fragment{
    private String TAG = CategoryRightFragment.class.getSimpleName();
    /**
     * Written by the background load and read both by the brand adapter and, by position, by the
     * gdHotBrand click listener.
     */
    private List<Attribute> brands;
    /**
     * Sub-categories, written by the background load and read by position by the gdCate click
     * listener.
     */
    private List<Option> goods;
    @Bind(R.id.gd_category)
    GridView gdCate;
    @Bind(R.id.img_category_top)
    ImageView imgCategoryTop;
    @Bind(R.id.tv_cate)
    TextView tvCate;
    @Bind(R.id.tv_hot_brand)
    TextView tvHotBrand;
    @Bind(R.id.gd_hot_brand)
    MyGridView gdHotBrand;
    private CategoryRightGoodAdapter goodAdapter;
    private CategoryRightBrandAdapter brandAdapter;
    /**
     * Set in onAttach. The dialog, the adapters, the toasts and every Intent in this class are
     * built from it.
     */
    private Context context;
    /**
     * Created in onCreateView before loadCategoryData calls show, and cancelled by handler when
     * any message arrives.
     */
    private ProgressDialog dialog;
    private OrderDetail categoryData;
    /**
     * Stays null until a successful load. The banner image and OnMyClick both read it.
     */
    private ProductInfo categoryInfo;
    // 分类Id
    private String categoryId = "";

    /**
     * Message 1 means data loaded and refreshes both grids. Message 2 carries the server's error
     * text, or 数据异常 for an unreadable reply, in obj. Message 3 reports no network. The progress
     * dialog is closed first for every message.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        /**
         * 刷新品牌数据
         */
        private void updateBrandGrid() {
            // Each refresh builds a new adapter around the current brands list and replaces the
            // grid's old adapter.
            brandAdapter = new CategoryRightBrandAdapter(context, brands);
            // 设置自定义高度，可伸展
            gdHotBrand.setAdapter(brandAdapter);
            GridViewUtil.setGridViewHeight(gdHotBrand);
            brandAdapter.notifyDataSetChanged();
        }

        /**
         * 刷新商品数据
         */
        private void updateGoodGrid() {
            // Integer division happens before the multiply. On a 1080-pixel-wide screen: 1080/4*3
            // = 810, then 810 - 35 = 775 wide, and 775/3 = 258 high.
            int screenWidth = ScreenUtil.getScreenWidth(context)/4*3;
            int subtraction = 35;
            int afterWidth = screenWidth - subtraction;
            /**
             * 大广告图的算法;高宽比 是 2:6 ; 倒过来是 3:1
             * 4 -->布局的宽占三份,故这里乘以  3/4
             **/
            int height =  afterWidth/3;
            // Sets the banner size in code, which overrides any size given in the layout.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(afterWidth, height);
            imgCategoryTop.setLayoutParams(lp);
            // An empty img string falls back to the bundled head drawable.
            if (categoryInfo.getImg().length() > 0) {
                ImageLoader.getInstance().displayImage(categoryInfo.getImg(), imgCategoryTop);
            } else {
                imgCategoryTop.setImageDrawable(MyApplication.resources.getDrawable(R.drawable.head));
            }
            // Built from the goods list filled by the same load, so grid positions match the
            // indexes the click listener reads.
            goodAdapter = new CategoryRightGoodAdapter(context, goods);
            gdCate.setAdapter(goodAdapter);
            // 设置GridView高度
            GridViewUtil.setGridViewHeight(gdCate);
            goodAdapter.notifyDataSetChanged();
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // The isShowing check covers message 3, which is sent without the dialog ever being
            // shown.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            switch (msg.what) {
            case 1:
                updateBrandGrid();
                updateGoodGrid();
                break;
            case 2:
                Toast.makeText(context, msg.obj.toString(), 1000)
                        .show();
                break;
            case 3:
                ToastUtil.showNetworkError(context);
                break;
            default:
                break;
            }
        };
    };

    /**
     * 加载商品数据
     */
    @SuppressLint("NewApi")
    private void loadCategoryData() {
    	Bundle data = getArguments();
        // The fragment must be created with an arguments Bundle; if getArguments returns null,
        // this line throws.
        categoryId = data.getString("categoryId");
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            // With no network, the no-network message is posted straight away and no request is
            // made.
            handler.sendEmptyMessage(3);
        } else {
            // Shown on the calling thread before the task is queued. It stays up until handler
            // receives a message.
            dialog.show();
            ThreadUtil.executeIo(new Runnable() {

                @Override
                public void run() {
                    // Built inside the task from categoryId, which was read just before the task
                    // was queued.
                    String url = ApiUrls.categoryUrl + "&categoryId=" + categoryId + "&sign=" + ApiUrls.appSign;
                    try {
                        String result = HttpUtils.httpRequest(url);
                        String status = HttpUtils.getJsonString(result, "status");
                        // Only status "0" is parsed further. Any other status shows the server's
                        // msg text.
                        if (status.equals("0")) {
                            JSONArray brandArray = new JSONArray(HttpUtils.getJsonString(result, "brands"));
                            // New lists replace the fields before parsing, so a reply that fails
                            // part way through leaves them partly filled. Message 1 is sent only
                            // after every part has parsed.
                            brands = new ArrayList<Attribute>();
                            goods = new ArrayList<Option>();
                            for (int i = 0; i < brandArray.length(); i++) {
                                JSONObject obj = brandArray.getJSONObject(i);
                                // The brand click handler reads getBrandId() as brandId and
                                // getBrandName() as title. Those getters must keep matching the order
                                // of the values passed here.
                                Attribute brand = new Attribute(obj.getString("brand_id"), obj.getString("brand_name"), obj.getString("brand_img"));
                                brands.add(brand);
                            }
                            JSONObject categoryObject = new JSONObject(HttpUtils.getJsonString(result, "categoryInfo"));
                            // The values are passed as id, img, name. OnMyClick reads getId and
                            // getName, and the banner reads getImg, so ProductInfo must keep that
                            // order.
                            categoryInfo = new ProductInfo(categoryObject.getString("id"), categoryObject.getString("img"),
                                    categoryObject.getString("name"));
                            categoryData = new OrderDetail(categoryInfo, brands, goods);
                            JSONArray goodArray = new JSONArray(HttpUtils.getJsonString(result, "categorys"));
                            for (int i = 0; i < goodArray.length(); i++) {
                                JSONObject obj = goodArray.getJSONObject(i);
                                // The sub-category click listener reads getValue() as categoryId
                                // and getLabel() as title, so Option must take cat_name as label
                                // and cat_id as value.
                                Option good = new Option(obj.getString("cat_name"), obj.getString("cat_id"), obj.getString("cat_img"));
                                goods.add(good);
                            }
                            // Sent only after brands, categoryInfo and goods have all been filled.
                            handler.sendEmptyMessage(1);
                        } else {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = HttpUtils.getJsonString(result, "msg");
                            handler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.obtainMessage(2, "数据异常").sendToTarget();
                    }
                }
            });
        }
    }

    private void initPlaceholder() {

    }

    /**
     * 设置相应点击监听
     */
    private void setItemClickListeners() {
        gdCate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                    int position, long id) {
                Intent intent = new Intent(context,CategoryResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("categoryId",goods.get(position).getValue());
                bundle.putString("title", goods.get(position).getLabel());
                // CRA_STATUS 2 marks a category search, the same value the banner click sends. The
                // brand grid sends 1 instead, together with brandId.
                bundle.putInt("CRA_STATUS", 2);
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
                
            }
        });
        gdHotBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                    int position, long id) {
                Intent intent = new Intent(context,CategoryResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("brandId",brands.get(position).getBrandId());
                bundle.putString("title", brands.get(position).getBrandName());
                // The brand search stays within this fragment's category by also passing
                // categoryId.
                bundle.putString("categoryId",categoryId);
                bundle.putInt("CRA_STATUS", 1);
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
                
            }
        });
    }

    /**
     * 点击事件
     * 
     * @param v
     *            点击控件
     */
    @OnClick({ R.id.img_category_top })
    void OnMyClick(View v) {
        switch (v.getId()) {
        case R.id.img_category_top:
            Intent intent = new Intent(context,CategoryResultActivity.class);
            Bundle bundle = new Bundle();
            // Does nothing until a successful load has set categoryInfo.
            if (categoryInfo == null) break;
            bundle.putString("categoryId",categoryInfo.getId());
            bundle.putString("title", categoryInfo.getName());
            bundle.putInt("CRA_STATUS", 2);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
            
            break;
        default:
            break;
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every later step needs this context, so onCreateView must run after attach.
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_right, null);
        // Views must be bound before loadCategoryData, because both the handler refresh and
        // setItemClickListeners use the bound fields.
        ButterKnife.bind(this, view);
        // The dialog must exist before loadCategoryData, which calls show on it.
        dialog = ProgressDialogHelper.createProgressDialog(context);
        loadCategoryData();
        initPlaceholder();
        setItemClickListeners();
        return view;
    }
}
