/*
 * Lists ContactCard payment options with single-choice selection. selectedMap holds one flag per
 * position. Tapping a row's select image sets that position's flag true and every other flag
 * false, then redraws the list so each row shows selected_ok or selected_no. getSelectedPosition
 * scans the flags in order and returns the first index that is set, or -1 before any tap.
 */
package com.app.zzhy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.zzhy.R;
import com.app.zzhy.model.ContactCard;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectPayAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ContactCard> payItems;
	/**
	 * Each position that is read needs an entry, because getView and getSelectedPosition unbox
	 * these Boolean values directly.
	 */
	private Map<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();

	public SelectPayAdapter(ArrayList<ContactCard> payItems, Context context) {
		this.payItems = payItems;
		this.context = context;
		// Seeds one false flag per item present at construction. Items added to payItems
		// afterwards get no flag.
		for (int index = 0; index < payItems.size(); index++) {
			selectedMap.put(index, false);
		}
	}

	public int getSelectedPosition() {
		for (int i = 0; i < payItems.size(); i++) {
			if (selectedMap.get(i)) {
				return i;
			}
		}
		// -1 means nothing is chosen, which is the state right after construction.
		return -1;
	}

	@Override
	public int getCount() {
		return payItems.size();
	}

	@Override
	public Object getItem(int position) {
		return payItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (holder == null) {

			convertView = View.inflate(context, R.layout.item_select_pay, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The selector drawable reflects this position's flag each time the row is drawn.
		if (selectedMap.get(position)) {
			holder.imgSelect.setBackground(context.getResources().getDrawable(
					R.drawable.selected_ok));
		} else {
			holder.imgSelect.setBackground(context.getResources().getDrawable(
					R.drawable.selected_no));
		}

		ContactCard pay = payItems.get(position);
		ImageLoader.getInstance().displayImage(pay.getPayImg(), holder.img);
		holder.tvName.setText(pay.getPayName());

		// The listener captures this row's position. Tapping position 2 of four leaves the flags
		// false, false, true, false. notifyDataSetChanged then makes the list call getView again,
		// so every selector redraws.
		holder.imgSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < getCount(); i++) {
					if (i == position) {
						selectedMap.put(i, true);
					} else {
						selectedMap.put(i, false);
					}
				}
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	class ViewHolder {

		@Bind(R.id.img_status)
		ImageView img;

		@Bind(R.id.tv_name)
		TextView tvName;
		
		@Bind(R.id.img_select)
		ImageView imgSelect;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
