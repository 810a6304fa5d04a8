/*
 * Lists the goods of one order as rows built from Tickets, and marks the last row with a status
 * label. The constructor either rebuilds the Ticket list from a ProductCatalog or takes the given
 * list as it is. getView reuses rows through a tagged ViewHolder and shows the image, name, price
 * and count. On the last row it maps status and mode to a label. Each bound row also writes its
 * goods number to preferences under "goods_num".
 */
package com.app.zzhy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.util.PrefsUtils;
import com.app.zzhy.R;
import com.app.zzhy.model.ProductCatalog;
import com.app.zzhy.model.Ticket;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyAfterListItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Parsed with Integer.parseInt in getView, so it must be empty or a decimal integer. An empty
     * string counts as 0; any other text throws NumberFormatException when the last row is drawn.
     */
    private String status;
    /**
     * A value of 1 selects the short status table in getView; any other value selects the longer
     * one.
     */
    private int mode = 0;
    private int listType = 0;
    private LayoutInflater inflater;
    ArrayList<Ticket> orderItems;

    /**
     * With a catalog, orderItems is emptied and refilled with one Ticket per entry of
     * getGoodsIds. Every other catalog list must be at least that long, or get(i) throws. Without a
     * catalog, the given list is used as it is.
     */
    public MyAfterListItemAdapter(ProductCatalog catalog, ArrayList<Ticket> orderItems, Context context,
                                  String status, int mode,int listType) {
        if (catalog != null) {
            if (orderItems != null)
                orderItems.clear();
            // Example: if getGoodsIds has size 2, two Tickets are built. The first takes element 0
            // of the numbers, thumbs, ids, short names, prices, names and price formats lists, in
            // that constructor order.
            for (int i=0;i<catalog.getGoodsIds().size();i++){
                orderItems.add(new Ticket(catalog.getGoodsNumbers().get(i),catalog.getGoodsThumbs().get(i),catalog.getGoodsIds().get(i),
                        catalog.getGoodsShortNames().get(i),catalog.getGoodsPrices().get(i),catalog.getGoodsNames().get(i),catalog.getGoodsPriceFormats().get(i)));
            }
        }
        this.orderItems = orderItems;
        this.context = context;
        this.status = status;
        this.mode = mode;
        this.listType = listType;
    }

    @Override
    public int getCount() {
        return orderItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.order_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }



        Ticket order  = orderItems.get(position);

        viewHolder.img_item.setTag(order.getGoodsImage());
        if (viewHolder.img_item.getTag().equals(order.getGoodsImage()))
            ImageLoader.getInstance().displayImage(order.getGoodsImage(),viewHolder.img_item);
        viewHolder.tvOrderName.setText(order.getGoodsName());
        viewHolder.tvOrderPrice.setText(order.getGoodsPrice());
        // The count is shown as × followed by getGoodsNumber, so "2" gives "×2".
        viewHolder.tvOrderCount.setText("×" + order.getGoodsNumber());
        // Only the last row carries the status label. Every other row hides it, which also clears
        // a label that a recycled view showed before.
        if (position == orderItems.size() - 1) {
            viewHolder.tvPayStatus.setVisibility(View.VISIBLE);
            int sta = 0;
            // Example: status "" gives 0, which hides the label in both modes. Status "5" with
            // mode 0 shows 退款成功; with mode 1, the same 5 falls to default and hides the label.
            if (status.length() > 0)
                sta = Integer.parseInt(status);
            // Mode 1 handles only codes 1 and 2. The other table handles 1, 2 and 4 to 7; code 3
            // there falls to default and hides the label.
            if (mode == 1) {
                switch (sta) {
                    case 0:
                        viewHolder.tvPayStatus.setVisibility(View.GONE);
                        break;
                    case 1:
                        viewHolder.tvPayStatus.setVisibility(View.VISIBLE);
                        viewHolder.tvPayStatus.setText("订单已取消");
                        break;
                    case 2:
                        viewHolder.tvPayStatus.setVisibility(View.VISIBLE);
                        viewHolder.tvPayStatus.setText("退款成功");
                        break;
                    default:
                        viewHolder.tvPayStatus.setVisibility(View.GONE);
                }
            } else {
                switch (sta) {
                    case 0:
                        viewHolder.tvPayStatus.setVisibility(View.GONE);
                        break;
                    case 1:
                        viewHolder.tvPayStatus.setVisibility(View.VISIBLE);
                        viewHolder.tvPayStatus.setText("售后中");
                        break;
                    case 2:
                        viewHolder.tvPayStatus.setVisibility(View.VISIBLE);
                        viewHolder.tvPayStatus.setText("等待卖家退款");
                        break;
                    case 4:
                        viewHolder.tvPayStatus.setVisibility(View.VISIBLE);
                        viewHolder.tvPayStatus.setText("商家收到货");
                        break;
                    case 5:
                        viewHolder.tvPayStatus.setVisibility(View.VISIBLE);
                        viewHolder.tvPayStatus.setText("退款成功");
                        break;
                    case 6:
                        viewHolder.tvPayStatus.setVisibility(View.VISIBLE);
                        viewHolder.tvPayStatus.setText("拒绝退款");
                        break;
                    case 7:
                        viewHolder.tvPayStatus.setVisibility(View.VISIBLE);
                        viewHolder.tvPayStatus.setText("审核未通过");
                        break;
                    default:
                        viewHolder.tvPayStatus.setVisibility(View.GONE);
                }
            }
        } else
            viewHolder.tvPayStatus.setVisibility(View.GONE);
        // Every bound row overwrites this value, so it holds the goods number of whichever row
        // getView drew most recently, which need not be the last position.
        PrefsUtils.putString(context, "goods_num", order.getGoodsNumber());
        return convertView;
    }

    /**
     * Same lookup as getItem, but typed. An index outside 0 to getCount()-1 throws
     * IndexOutOfBoundsException.
     */
    public Ticket getOrder(int i) {
        return orderItems.get(i);
    }

    class ViewHolder {
        @Bind(R.id.order_item_img)
        ImageView img_item;
        @Bind(R.id.order_tv_name)
        TextView tvOrderName;
        @Bind(R.id.order_item_tv_price)
        TextView tvOrderPrice;
        @Bind(R.id.order_item_tv_count)
        TextView tvOrderCount;
        @Bind(R.id.tv_pay_status)
        TextView tvPayStatus;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
