/*
 * Supplies rows for a list of Ticket order items. A row layout is inflated only when no recycled
 * view is passed in, and its ViewHolder is kept in the view's tag. Every getView call refills the
 * image, name, price and count for its position. ButterKnife.bind fills the holder's fields using
 * the generated binder for this holder.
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

import com.app.zzhy.R;
import com.app.zzhy.model.Ticket;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrderDetailAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The caller's list itself, not a copy; getCount and every row read it directly.
	 */
	ArrayList<Ticket> orderItems;

	public OrderDetailAdapter(ArrayList<Ticket> goods, Context context) {
		this.orderItems = goods;
		this.context = context;
	}

	@Override
	public int getCount() {
		return orderItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrderItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so an id follows the slot and not the Ticket in
		// it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// A recycled view already carries its holder in the tag, so inflation and view binding
		// happen only for new rows.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.order_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(
				orderItems.get(position).getGoodsImage(), holder.img_item);
		holder.tvOrderName.setText(orderItems.get(position).getGoodsName());
		holder.tvOrderPrice.setText(orderItems.get(position).getGoodsPrice());
		// The count is "×" followed by the goods number, so 3 shows as "×3".
		holder.tvOrderCount.setText("×"
				+ orderItems.get(position).getGoodsNumber());
		return convertView;
	}

	public Ticket getOrderItem(int position) {
		return orderItems.get(position);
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

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
