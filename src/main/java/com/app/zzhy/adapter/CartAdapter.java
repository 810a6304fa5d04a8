/*
 * Shows a shopping cart as one row per OrderForm group, each with a nested list of goods run by
 * its own CartItemAdapter and a footer with price, revenue, hint text and a pay button. getView
 * builds that child adapter on every bind and pushes the group's checked state from checkedMap
 * into it. A static editState switches all rows between edit (-1) and complete (-2). Only the
 * first row shows the toggle, and complete mode disables the pay buttons. Group checks outlast
 * redraws through checkedMap, which the select icon toggles and allChecked can set for one pass.
 */
package com.app.zzhy.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.customizeview.MyListView;
import com.app.util.PrefsUtils;
import com.app.zzhy.R;
import com.app.zzhy.activity.goods.GoodDetail;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.fragment.ShopCartFm;
import com.app.zzhy.model.OrderForm;

import java.util.ArrayList;
import java.util.HashMap;

public class CartAdapter extends BaseAdapter {

    /**
     * Shared by every CartAdapter and by callers of setEditState; getView reads -1 as edit mode
     * and -2 as complete mode, and any other value leaves the label and pay button as the recycled
     * view had them.
     */
    protected static int editState = -1; //操作状态编辑~完成(-1~-2)
    private Context context;
    @Bind(R.id.tv_revenue)
    TextView tvRevenue;
    private boolean allChecked = false; //商品全选
    HashMap<Integer,Boolean> checkedMap; //选中商品的状态
    private ArrayList<OrderForm> carts; //购物车中商品集合
    /**
     * Created on the first bind whose child adapter is built, and keyed by group position, so a
     * later bind of the same position replaces the stored adapter; being static, it is shared
     * across instances.
     */
    private static HashMap<Integer, CartItemAdapter> itemAdapters; //子数据集合

    private Handler handler = null;

    @SuppressLint("UseSparseArrays")
    public CartAdapter(Context context, ArrayList<OrderForm> carts, boolean allChecked, Handler handler) {
        this.context = context;
        this.carts = carts;
        this.allChecked = allChecked;
        this.handler = handler;

        checkedMap = new HashMap<Integer, Boolean>();
        for (int i = 0; i < carts.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    public static void setEditState(int editState) {
        CartAdapter.editState = editState;
    }

    public static int getEditState() {
        return editState;
    }

    /**
     * Switches to edit mode (-1): the given row's label changes at once, and rows rebound while
     * editState is -1 get a clickable, white-text pay button.
     */
    public void switchToEdit(ViewHolder holder) {
        holder.tvItemTopRight.setText(context.getString(R.string.edit));
        notifyDataSetChanged();
        editState = -1;
    }

    /**
     * Switches to complete mode (-2): the given row's label reads complete, and rows rebound in
     * this mode get a grey, unclickable pay button.
     */
    public void switchToComplete(ViewHolder holder) {
        holder.tvItemTopRight.setText(context.getString(R.string.complete));
        notifyDataSetChanged();
        editState = -2;
    }

    protected void setItemChecked(int position, boolean ischecked) {
        checkedMap.put(position, ischecked);
    }

    /**
     * Removes the given goods from every group by equals, then redraws; groups left with no goods
     * stay in carts and still count as rows.
     */
    public void removeGoods(ArrayList<OrderForm.SessionInfo> array) {
        for (OrderForm cart : carts) {
            cart.getGoodsItems().removeAll(array);
        }
        this.notifyDataSetChanged();
    }

    public void removeSections(ArrayList<OrderForm.OrderItem> array) {
        for (OrderForm cart : carts) {
            // A group without promotions holds no list, and a null array removes nothing.
            if (cart.getPromotions() != null && array != null) {
                cart.getPromotions().removeAll(array);
            }
        }
        this.notifyDataSetChanged();
    }

    public ArrayList<OrderForm> getCarts() {
        return carts;
    }

    @Override
    public int getCount() {
        return carts.size();
    }

    @Override
    public Object getItem(int position) {
        return carts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OrderForm cart = carts.get(position);
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.cart_list_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder holderRef = holder;
        CartItemAdapter itemAdapter = null;
        try {
            // A fresh child adapter is built on each bind with this group's goods and promotions
            // and this row's footer views; if building it throws, the trace is printed and
            // itemAdapter stays null.
            itemAdapter = new CartItemAdapter(context, this, position, cart.getGoodsItems(), holder.tvTishi, holder.tvToatalPrice, holder.btnGopay,
                    holder.tvRevenue, holder.imgSelect, handler, false, cart.getPromotions());
            holder.mylist.setAdapter(itemAdapter);
            if (null == itemAdapters) {
                itemAdapters = new HashMap<Integer, CartItemAdapter>();
            }
            itemAdapters.put(position, itemAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The pay button is restyled on each bind because a recycled row keeps the look of the
        // mode it was last drawn in.
        switch (getEditState()) {
            case -2:
                holder.btnGopay.setClickable(false);
                holder.btnGopay.setBackground(context.getResources().getDrawable(R.drawable.cart_btn_no_enable_bg));
                holder.btnGopay.setTextColor(context.getResources().getColor(R.color.text_hui_9));
                break;
            case -1:
                holder.btnGopay.setClickable(true);
                holder.btnGopay.setBackground(context.getResources().getDrawable(R.drawable.cart_btn_bg));
                holder.btnGopay.setTextColor(context.getResources().getColor(R.color.white));
            default:
                break;
        }

        OrderForm.Shipping shipping = cart.getShipping();
        // getShipping() must not be null here.
        holder.tvShipAddress.setText(shipping.getPsStyle());

        // Only the first row shows the edit/complete toggle; other rows hide it, including
        // recycled ones that were once first.
        if (position == 0) {
            holder.tvItemTopRight.setVisibility(View.VISIBLE);
            switch (getEditState()) {
                case -2:
                    holder.tvItemTopRight.setText(context.getString(R.string.complete));
                    break;
                case -1:
                    holder.tvItemTopRight.setText(context.getString(R.string.edit));
                    break;
                default:
                    break;
            }
        } else {
            holder.tvItemTopRight.setVisibility(View.GONE);
        }

        // 全选时（及新出现的组）把 checkbox 设置为 选中状态，否则保留用户的选择
        if (allChecked || checkedMap.get(position) == null) {
            checkedMap.put(position, true);
        }

        // Clearing the flag after the last row makes select-all a one-pass effect: with three
        // groups and allChecked true, positions 0, 1 and 2 are set true, then the flag drops, so
        // later taps on the icons are kept.
        if (position == carts.size() -1) {
            allChecked = false;
        }

        // Every bind sets this row's icon and all of its items from the row's checkedMap entry,
        // so a toggle made by the click handler outlasts a redraw.
        assert itemAdapter != null;
        // The checkedMap entry is never null here, because the step above fills missing keys. The
        // icon is set first, so it still matches the entry if itemAdapter is null and the next
        // call throws into the catch.
        try {
            holder.imgSelect.setImageDrawable(context.getResources().getDrawable(checkedMap.get(position) ? R.drawable.selected_ok : R.drawable.selected_no));
            itemAdapter.setAllChecked(checkedMap.get(position));
            itemAdapter.notifyDataSetChanged();
            holder.mylist.setAdapter(itemAdapter);
            holder.mylist.invalidateViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //商品全选
        final CartItemAdapter itemAdapterRef = itemAdapter;
        holder.imgSelect.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                ShopCartFm.refreshing = false;
                // Flips this group's entry and applies it at once to the icon and, through the
                // child adapter, to every item, without waiting for a rebind.
                if (checkedMap.get(position)) {
                    checkedMap.put(position, false);
                    holderRef.imgSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.selected_no));
                    itemAdapterRef.setAllChecked(false);
                } else {
                    checkedMap.put(position, true);
                    holderRef.imgSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.selected_ok));
                    itemAdapterRef.setAllChecked(true);
                }
                itemAdapterRef.notifyDataSetChanged();
                holderRef.mylist.setAdapter(itemAdapterRef);
            }
        });

        //编辑
        holder.tvItemTopRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets ShopCartFm.refreshing, which the select icon clears, then flips modes: -2
                // goes to edit, -1 to complete, and other values do nothing.
                ShopCartFm.refreshing = true;
                switch (getEditState()) {
                    case -2:
                        switchToEdit(holderRef);
                        break;
                    case -1:
                        switchToComplete(holderRef);
                    default:
                        break;
                }
            }
        });

        // Opens GoodDetail for the entry at itemPosition of cart.getGoodsItems(). That entry must be
        // a SessionInfo. Its id goes in as an extra and is also appended to goodsUrl along with
        // the stored user_id.
        holder.mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                Intent intent_shopDetail = new Intent(context, GoodDetail.class);
                String id_of_item = cart.getGoodsItems().get(itemPosition).getGoodsId(); //商品Id
                intent_shopDetail.putExtra("id", id_of_item);
                intent_shopDetail.putExtra("url", ApiUrls.goodsUrl + id_of_item
                        + "&user_id=" + PrefsUtils.getString(context, "user_id"));
                context.startActivity(intent_shopDetail);
            }
        });

        return convertView;
    }

    /**
     * Holds the eight views of one group row; ButterKnife.bind fills them through the matching
     * binder, which fails if the inflated layout lacks any of their ids.
     */
    static class ViewHolder {
        @Bind(R.id.img_select)
        ImageView imgSelect;
        @Bind(R.id.tv_ship_address)
        TextView tvShipAddress;
        @Bind(R.id.tv_item_top_right)
        TextView tvItemTopRight;
        @Bind(R.id.mylist)
        MyListView mylist;
        @Bind(R.id.tv_revenue)
        TextView tvRevenue;
        @Bind(R.id.tv_toatal_price)
        TextView tvToatalPrice;
        @Bind(R.id.btn_gopay)
        Button btnGopay;
        @Bind(R.id.tv_tishi)
        TextView tvTishi;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
