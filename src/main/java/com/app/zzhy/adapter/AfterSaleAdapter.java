/*
 * Shows a list of Ticket items as order rows with image, name, price and quantity. getView reuses
 * a recycled row when one is passed in, keeping its bound holder in the row's tag, and otherwise
 * inflates and binds a new one. The row's data is read from the items list by position on every
 * call.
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

public class AfterSaleAdapter extends BaseAdapter {
	 ArrayList<Ticket> items;
	private LayoutInflater inflater;
	private Context context;
	public AfterSaleAdapter(ArrayList<Ticket> items,
			Context context) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no row to recycle, so the layout is inflated and the
		// holder stored as its tag; a recycled row keeps the holder it got when first inflated.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.order_list_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getGoodsImage is handed to the image loader as the image URI.
		ImageLoader.getInstance().displayImage(
				items.get(position).getGoodsImage(), viewHolder.img_item);
		viewHolder.tvOrderName.setText(items.get(position).getGoodsName());
		viewHolder.tvOrderPrice.setText(items.get(position).getGoodsPrice());
		// The quantity is shown after a multiplication sign, so a goods number of 3 reads "×3".
		viewHolder.tvOrderCount.setText("×"+items.get(position).getGoodsNumber());
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.order_item_img) ImageView img_item;
		@Bind(R.id.order_tv_name) TextView tvOrderName;
		@Bind(R.id.order_item_tv_price) TextView tvOrderPrice;
		@Bind(R.id.order_item_tv_count) TextView tvOrderCount;
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Same lookup as getItem but typed as Ticket, so callers need no cast.
	 */
	public Ticket getItemAt(int position) {
		return items.get(position);
	}
}
