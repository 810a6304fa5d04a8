/*
 * Shows brand logos as cells sized from the screen width, one Attribute per cell. getView reuses
 * recycled cells, gives each image the same width-to-height ratio of about 17:8 and equal padding,
 * then loads the brand's image through the shared ImageLoader or shows a placeholder when there is
 * none.
 */
package com.app.zzhy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.application.MyApplication;
import com.app.customizeview.MyImageView;
import com.app.util.ScreenUtil;
import com.app.zzhy.R;
import com.app.zzhy.model.Attribute;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CategoryRightBrandAdapter extends BaseAdapter {
	private List<Attribute> brands;
	private Context context;
	public CategoryRightBrandAdapter(Context context, List<Attribute> brands) {
		this.context = context;
		this.brands = brands;
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Attribute model = brands.get(position);
		ViewHolder holder = null;  
        if (convertView == null) {
        	convertView = View.inflate(context, R.layout.adapter_hot_brand_one_img, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);  
        }else{  
            holder = (ViewHolder) convertView.getTag();  
        }
        
		// Integer division throughout: if getScreenWidth returns 1080, then 1080 / 4 = 270, times
		// 3 is 810, divided by 3 gives 270, so the width is a quarter of the screen rounded down.
		int width = ScreenUtil.getScreenWidth(context) / 4 * 3/3;
		// Dividing before multiplying truncates early: 270 / 17 = 15, times 8 gives 120, where 270
		// * 8 / 17 would give 127.
		int height = width / 17 * 8;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

		holder.img.setLayoutParams(params);
		holder.img.setPadding(10, 10, 10, 10);
        // An empty brandImg string shows the tail placeholder, and a load still pending for the
        // cell's earlier brand is cancelled. getBrandImg() must not be null, since length() is called
        // on it.
        if(model.getBrandImg().length()>0){
			ImageLoader.getInstance().displayImage(model.getBrandImg(), holder.img);
        }else{
        	ImageLoader.getInstance().cancelDisplayTask(holder.img);
        	holder.img.setImageDrawable(MyApplication.resources.getDrawable(R.drawable.tail));
        }
		return convertView;
	}
	class ViewHolder {
		@Bind(R.id.item_img)
		MyImageView img;
		public ViewHolder(View convertView) {
			ButterKnife.bind(this, convertView);
		}
	}
}
