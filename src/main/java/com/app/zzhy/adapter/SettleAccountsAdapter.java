/*
 * Supplies rows built from a list of UserBrief entries, using the same order_list_item layout as
 * the order detail list. A row is inflated only when no recycled view is given, and its ViewHolder
 * is stored in the view tag for reuse. getItem goes through getSettleItem, so both return the
 * entry at that position straight from items.
 */
package com.app.zzhy.adapter;

import android.annotation.SuppressLint;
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
import com.app.zzhy.model.UserBrief;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SettleAccountsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The list passed to the constructor is held as is; getCount and every row read it live.
	 */
	ArrayList<UserBrief> items;

	public SettleAccountsAdapter(ArrayList<UserBrief> goods, Context context) {
		this.items = goods;
		this.context = context;
	}

	public UserBrief getSettleItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getSettleItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id stays with the slot rather than with a particular entry.
		return position;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder holder;
		// Only a new row is inflated and bound; a recycled one already holds its holder in the
		// tag.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.order_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The goods thumb is the image URI. Goods name and price fill the name and price fields,
		// and the goods number follows "×" in the count field.
		ImageLoader.getInstance()
				.displayImage(items.get(position).getGoodsThumb(),
						holder.img_item);
		holder.tvOrderName.setText(items.get(position).getGoodsName());
		holder.tvOrderPrice.setText(items.get(position).getGoodsPrice());
		holder.tvOrderCount.setText("×" + items.get(position).getGoodsNumber());
		return convertView;
	}

	/**
	 * Its ids match those of OrderDetailAdapter's holder because both inflate order_list_item.
	 * ButterKnife.bind fills the fields through the generated binder for this holder.
	 */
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
