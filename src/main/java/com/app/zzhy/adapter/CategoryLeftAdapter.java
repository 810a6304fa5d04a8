/*
 * Lists category labels in a column and marks the row at selectedPosition with a white background,
 * while the others use the category_left color. setSelectedPosition only stores the index; rows
 * change when they are next bound, for instance after notifyDataSetChanged.
 */
package com.app.zzhy.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.application.MyApplication;
import com.app.zzhy.R;
import com.app.zzhy.model.LabelValue;

import java.util.List;

public class CategoryLeftAdapter extends BaseAdapter {
	private Context context;
	private List<LabelValue> items;
	private int selectedPosition;// 选中的位置
	public CategoryLeftAdapter(List<LabelValue> items, Context context,int selectedPosition) {
		this.items = items;
		this.context = context;
		this.selectedPosition = selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LabelValue model = items.get(position);
		ViewHolder holder = null;  
        if (convertView == null) {
        	convertView = View.inflate(context, R.layout.adapter_one_text, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);  
        }else{  
            holder = (ViewHolder) convertView.getTag();  
        }
        
        // Padding, in pixels, and centring are applied again on every bind, whatever state a
        // recycled row arrives in.
        holder.tvItem.setPadding(5, 30, 5, 30);
        holder.tvItem.setGravity(Gravity.CENTER);
        holder.tvItem.setText(model.getLabel());
        // Both branches set the background, so a recycled row that was once selected does not stay
        // white; a selectedPosition outside the list leaves every row in the category_left color.
        if(position==selectedPosition){
			holder.tvItem.setBackgroundColor(MyApplication.resources.getColor(R.color.white));
        }else{
        	holder.tvItem.setBackgroundColor(MyApplication.resources.getColor(R.color.category_left));
        }
		return convertView;
	}
	class ViewHolder {
		@Bind(R.id.tv_item)
		TextView tvItem;
		public ViewHolder(View convertView) {
			ButterKnife.bind(this, convertView);
		}
	}
}
