/*
 * Lists the goods lines of one order and puts an order-level status label under the last line. The
 * constructor can unpack a ProductCatalog's parallel per-goods lists into Ticket objects in the
 * caller's list. getView then binds name, price, count and image for each Ticket. The status text
 * on the last row comes from the pay and refund codes, passed as strings, and from listType, which
 * decides which codes are considered.
 */
package com.app.zzhy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.util.PrefsUtils;
import com.app.zzhy.R;
import com.app.zzhy.model.ProductCatalog;
import com.app.zzhy.model.Ticket;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyOrderListItemAdapter extends BaseAdapter {
	ArrayList<Ticket> orderItems;
	private LayoutInflater inflater;
	private Context context;
	private int listType = 0;
	private int pageIndex = 0;
	private String payStatusCode;
	private String refundStatusCode;
	private RelativeLayout llBtn;

	class ViewHolder {
		@Bind(R.id.order_item_img) ImageView img_item;
		@Bind(R.id.order_tv_name) TextView tvOrderName;
		@Bind(R.id.order_item_tv_price) TextView tvOrderPrice;
		@Bind(R.id.order_item_tv_count) TextView tvOrderCount;
		@Bind(R.id.tv_pay_status) TextView tvPayStatus;
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * When order is given, the passed list is cleared and refilled with one Ticket per entry of
	 * getGoodsIds(). The other six lists must be at least that long, and orderItems must then be
	 * non-null.
	 */
	public MyOrderListItemAdapter(ProductCatalog order,
			ArrayList<Ticket> orderItems, Context context,
			String payStatusCode, int listType, int pageIndex,
			String refundStatusCode, RelativeLayout llBtn) {
		if (order != null) {
			if (orderItems != null) {
				orderItems.clear();
			}
			// Entry i of each parallel list makes up Ticket i, so the goods count is taken from
			// getGoodsIds alone.
			for (int i = 0; i < order.getGoodsIds().size(); i++) {
				orderItems.add(new Ticket(order.getGoodsNumbers().get(i),
				order.getGoodsThumbs().get(i), order.getGoodsIds().get(i),
				order.getGoodsShortNames().get(i), order.getGoodsPrices().get(i),
				order.getGoodsNames().get(i), order.getGoodsPriceFormats().get(i)));
			}
		}
		// The list is kept by reference, so later changes by the caller show up on the next
		// getCount or getView.
		this.orderItems = orderItems;
		this.context = context;
		this.payStatusCode = payStatusCode;
		this.listType = listType;
		this.pageIndex = pageIndex;
		this.refundStatusCode = refundStatusCode;
		this.llBtn = llBtn;
	}

	public int getCount() {
		return orderItems.size();
	}

	public Object getItem(int position) {
		return getOrderItem(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row is bound to its own item, a recycled view too
		ViewHolder holder;
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.order_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
	
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Ticket orderItem = orderItems.get(position);
		holder.img_item.setTag(orderItem.getGoodsImage());
		if (holder.img_item.getTag().equals(orderItem.getGoodsImage())) {
			ImageLoader.getInstance().displayImage(orderItem.getGoodsImage(),
					holder.img_item);
		}
		holder.tvOrderName.setText(orderItem.getGoodsName());
		holder.tvOrderPrice.setText(orderItem.getGoodsPrice());
		holder.tvOrderCount.setText("×" + orderItem.getGoodsNumber());
		// Only the last row carries the status label; every other row hides it.
		if (position == orderItems.size() - 1) {
			holder.tvPayStatus.setVisibility(View.VISIBLE);
			int code = 0;
			int refundCode  = 0;
			// An empty code counts as 0, which matches no case. Any other text must be a whole
			// number, or Integer.parseInt throws NumberFormatException.
			if (payStatusCode.length() > 0) {
				code = Integer.parseInt(payStatusCode);
			}
			if (refundStatusCode.length() > 0) {
				refundCode = Integer.parseInt(refundStatusCode);
			}
			// The pay status is labelled only in list type 1, and only for codes 1 and 2.
			if (listType == 1) {
				switch (code) {
				case 1:
					holder.tvPayStatus.setVisibility(View.VISIBLE);
					holder.tvPayStatus.setText("订单已取消");
					break;
				case 2:
					holder.tvPayStatus.setVisibility(View.VISIBLE);
					holder.tvPayStatus.setText("退款成功");
					break;
				}
			}
			// This runs after the pay switch, so a matching refund code replaces its text. For
			// example, listType 1 with code 2 and refundCode 6 ends up showing "拒绝退款". Codes
			// without a case, such as 3, leave the text as it was.
			if (listType == 0 || refundCode > 0) {
				switch (refundCode) {
				case 1:
					holder.tvPayStatus.setVisibility(View.VISIBLE);
					holder.tvPayStatus.setText("售后中");
					break;
				case 2:
					holder.tvPayStatus.setVisibility(View.VISIBLE);
					holder.tvPayStatus.setText("等待卖家退款");
					break;
				case 4:
					holder.tvPayStatus.setVisibility(View.VISIBLE);
					holder.tvPayStatus.setText("商家收到货");
					break;
				case 5:
					holder.tvPayStatus.setVisibility(View.VISIBLE);
					holder.tvPayStatus.setText("退款成功");
					break;
				case 6:
					holder.tvPayStatus.setVisibility(View.VISIBLE);
					holder.tvPayStatus.setText("拒绝退款");
					break;
				case 7:
					holder.tvPayStatus.setVisibility(View.VISIBLE);
					holder.tvPayStatus.setText("审核未通过");
					break;
				}
			}
		} else {
			holder.tvPayStatus.setVisibility(View.GONE);
		}
		// Each bind overwrites the "goods_num" preference, so it ends up holding the count of
		// whichever row was bound last.
		PrefsUtils.putString(context, "goods_num", orderItem.getGoodsNumber());
		return convertView;
	}

	public Ticket getOrderItem(int position) {
		return orderItems.get(position);
	}

	
}
