/*
 * Shows category goods as cells of a square picture and a name, one Option per cell. Each bind
 * sizes the picture from the screen width, then loads the Option's image through the shared
 * ImageLoader or shows a placeholder, and sets the label as the name.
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

import com.app.application.MyApplication;
import com.app.util.ScreenUtil;
import com.app.zzhy.R;
import com.app.zzhy.model.Option;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CategoryRightGoodAdapter extends BaseAdapter {
	private List<Option> goods;
	private Context context;
	public CategoryRightGoodAdapter(Context context, List<Option> goods) {
		this.context = context;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int i) {
		return goods.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Option model = goods.get(position);
		ViewHolder holder = null;  
        if (convertView == null) {
			convertView = View.inflate(context, R.layout.cate_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);  
        }else{  
            holder = (ViewHolder) convertView.getTag();  
        }
        // Five squares per row after 16 pixels are taken off: if getScreenWidth returns 1080,
        // (1080 - 16) / 5 = 212 with integer division, and the same value serves as height.
        int width = (ScreenUtil.getScreenWidth(context) -16)/5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        holder.imgGood.setLayoutParams(params);
        // An empty img shows the middle placeholder. getImg() must not be null, since length()
        // is called on it.
        if(model.getImg().length()>0){
			ImageLoader.getInstance().displayImage(model.getImg(), holder.imgGood);
        }else{
        	holder.imgGood.setImageDrawable(MyApplication.resources.getDrawable(R.drawable.middle));
        }
        // The name is set on every bind, so a recycled cell never keeps the previous label.
        holder.tvName.setText(model.getLabel());
		return convertView;
	}
	class ViewHolder {
		@Bind(R.id.img_good)
		ImageView imgGood;
		@Bind(R.id.tv_name)
		TextView tvName;
		public ViewHolder(View convertView) {
			ButterKnife.bind(this, convertView);
		}
	}
}
