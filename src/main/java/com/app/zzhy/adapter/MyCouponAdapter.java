/*
 * Turns a list of Coupon objects into rows showing face value, minimum spend, type name and
 * validity dates. The status passed to the constructor is fixed for the adapter, so every row gets
 * the same background choice. Status 1 or 2 swaps in the ico_coupon_background_hui drawable, and
 * any other value leaves the layout's own background.
 */
package com.app.zzhy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.application.MyApplication;
import com.app.zzhy.R;
import com.app.zzhy.model.Coupon;

import java.util.ArrayList;

public class MyCouponAdapter extends BaseAdapter {
	ArrayList<Coupon> couponList;
	private LayoutInflater inflater;
	private Context context = null;
	private int status;

	class ViewHolder {
		@Bind(R.id.tv_face_value) TextView tvFaceValue;
		@Bind(R.id.tv_lower_limit_amount) TextView tvLowerLimit;
		@Bind(R.id.tv_coupon_type_name) TextView tvCouponTypeName;
		@Bind(R.id.tv_date) TextView tvDate;
		@Bind(R.id.ll_background) LinearLayout llBackground;
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public MyCouponAdapter(ArrayList<Coupon> couponList,
			Context context, int couponStatus) {
		this.couponList = couponList;
		this.context = context;
		this.status = couponStatus;
	}

	public Coupon getCoupon(int position) {
		return couponList.get(position);
	}

	public int getCount() {
		return couponList.size();
	}

	public Object getItem(int position) {
		return getCoupon(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The annotation suppresses lint's NewApi check, which View.setBackground would trigger
	 * because it needs API level 16.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.my_coupon_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String faceValue = couponList.get(position).getFaceValue();
		// Empty fields get empty text set explicitly, so a recycled row never shows the previous
		// coupon's values.
		if (faceValue.length() > 0) {
			holder.tvFaceValue.setText(faceValue);
		}else {
			holder.tvFaceValue.setText("");
		}
		String lowerLimitAmount = couponList.get(position).getLowerLimitAmount();
		if (lowerLimitAmount.length() > 0) {
			// A lower limit of "100" is shown as "满 100 元".
			holder.tvLowerLimit.setText("满 " + lowerLimitAmount + " 元");
		}else {
			holder.tvLowerLimit.setText("");
		}
		String couponTypeName = couponList.get(position).getTypeName();
		if (couponTypeName.length() > 0) {
			holder.tvCouponTypeName.setText(couponTypeName);
		}else {
			holder.tvCouponTypeName.setText("");
		}
		// Only the background changes here. Because status is the same for every row, recycled
		// rows never need it reset.
		if (status == 1 || status == 2) {
			holder.llBackground.setBackground(MyApplication.resources
					.getDrawable(R.drawable.ico_coupon_background_hui));
		}
		// The validity text is built as getStartTime, a dash, then getEndTime.
		holder.tvDate.setText("有效期：" + couponList.get(position).getStartTime()+ "—"+couponList.get(position).getEndTime());
		return convertView;
	}

}
