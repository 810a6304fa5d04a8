/*
 * Fills each row of a goods list from the ProductDetail at the same position in the list given to
 * the constructor. getView inflates adapter_goods_list only for a new row and stores a ViewHolder
 * in the view's tag, so a recycled convertView reuses its bound views. Each call sets text and
 * shows or hides labels from the product's string fields. Every label is set both ways, because a
 * recycled row still carries the visibility of the product it showed before. The status container
 * is settled last, from the three badge visibilities.
 */
package com.app.zzhy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.zzhy.R;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.ProductDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GoodsListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, not copied, so edits to the caller's list change getCount and getView
     * once the adapter is notified of a data change.
     */
    private ArrayList<ProductDetail> goods;

    public GoodsListAdapter(Context context, ArrayList<ProductDetail> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_goods_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProductDetail pd = goods.get(position);
        // The image URL is ApiUrls.apiUrl with getGoodsThumb appended directly, with no separator
        // added between them.
        ImageLoader.getInstance().displayImage(ApiUrls.apiUrl + pd.getGoodsThumb(), viewHolder.imgGood);
        viewHolder.tvTitle.setText(pd.getGoodsName());
        viewHolder.tvBrief.setText(pd.getGoodsShortName());
        viewHolder.tvSave.setText("立省 ￥" + pd.getSaveAmount());
        // Stays 0 when getGoodsNumber is not a number, e.g. "" or "abc". Such products show tvHasGone
        // just as a product with "0" does.
        int stock = 0;
        try {
            stock = Integer.parseInt(pd.getGoodsNumber());
        } catch (NumberFormatException e) {
        }
        // Only the exact string "0" hides the saving label and prices with getShopPrice; any other
        // value shows the saving and prices with getPromotePrice. getSaveAmount must not be null.
        if (pd.getSaveAmount().equals("0")) {
            viewHolder.tvSave.setVisibility(View.GONE);
            viewHolder.tvPrice.setText(pd.getShopPrice());
        } else {
            viewHolder.tvSave.setVisibility(View.VISIBLE);
            viewHolder.tvPrice.setText(pd.getPromotePrice());
        }
        // getPsStyle and getActiveInfo must not be null. An empty string hides the matching label,
        // and any other text is shown.
        if (pd.getPsStyle().length() > 0) {
            viewHolder.tvPsStyles.setText(pd.getPsStyle());
            viewHolder.tvPsStyles.setVisibility(View.VISIBLE);
        } else
            viewHolder.tvPsStyles.setVisibility(View.GONE);
        if (pd.getActiveInfo().length() > 0) {
            viewHolder.tvActiveInfo.setText(pd.getActiveInfo());
            viewHolder.tvActiveInfo.setVisibility(View.VISIBLE);
        } else
            viewHolder.tvActiveInfo.setVisibility(View.GONE);
        // Only a parsed stock of exactly 0 shows tvHasGone. A negative value such as "-1" hides
        // it, the same as any positive count.
        if (stock == 0)
            viewHolder.tvHasGone.setVisibility(View.VISIBLE);
        else {
            viewHolder.tvHasGone.setVisibility(View.GONE);
        }

        // The new and hot flags must equal "1" exactly, so values such as "true" or " 1" hide the
        // badge. The flag getters must not be null.
        if (pd.getIsNew().equals("1")) {
            viewHolder.tvStatusNew.setText(pd.getNewDesc());
            viewHolder.tvStatusNew.setVisibility(View.VISIBLE);
        } else
            viewHolder.tvStatusNew.setVisibility(View.GONE);

        if (pd.getIsHot().equals("1")) {
            viewHolder.tvStatusHot.setText(pd.getHotDesc());
            viewHolder.tvStatusHot.setVisibility(View.VISIBLE);
        } else
            viewHolder.tvStatusHot.setVisibility(View.GONE);

        // If either the shipping flag or the free-tax flag is "1", the postage label is shown, and
        // in both cases its text is getShippingDesc.
        if (pd.getIsShipping().equals("1") || pd.getIsFreeTax().equals("1")) {
            viewHolder.tvStatusPostage.setText(pd.getShippingDesc());
            viewHolder.tvStatusPostage.setVisibility(View.VISIBLE);
        } else
            viewHolder.tvStatusPostage.setVisibility(View.GONE);

        // This reads the visibilities just set above, so it must stay after the three badge
        // blocks; placed earlier, it would judge the container by the previous product's badges.
        // Example: new "0", hot "1", shipping "0" and free-tax "0" leave only tvStatusHot visible,
        // so llStatus is shown.
        if (viewHolder.tvStatusHot.getVisibility() != View.VISIBLE && viewHolder.tvStatusNew.getVisibility() != View.VISIBLE
                && viewHolder.tvStatusPostage.getVisibility() != View.VISIBLE) {
            viewHolder.llStatus.setVisibility(View.GONE);
        } else {
            viewHolder.llStatus.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.item_img_good)
        ImageView imgGood;//商品图片
        @Bind(R.id.item_tv_has_gone)
        TextView tvHasGone;
        @Bind(R.id.item_tv_title)
        TextView tvTitle;//标题
        @Bind(R.id.item_tv_brief)
        TextView tvBrief;//简述
        @Bind(R.id.item_ll_status)
        LinearLayout llStatus;//容器
        @Bind(R.id.item_status_postage)
        TextView tvStatusPostage;//邮费
        @Bind(R.id.item_status_new)
        TextView tvStatusNew;//是否新品
        @Bind(R.id.item_status_hot)
        TextView tvStatusHot;//是否热销
        @Bind(R.id.item_tv_price)
        TextView tvPrice;//价格
        @Bind(R.id.item_tv_save)
        TextView tvSave;//立省
        @Bind(R.id.item_tv_ps_style)
        TextView tvPsStyles;
        @Bind(R.id.item_tv_active_info)
        TextView tvActiveInfo;//活动详情

        /**
         * Runs once per inflated row. The view must contain every id bound below, or the bind
         * throws.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
