/*
 * Lists a user's shipping addresses and lets each row be edited, deleted or made the default.
 * getView fills a freshly inflated row per position and marks the row whose id matches
 * defaultAddressId. Delete and set-default clicks go through updateAddress, which runs the server
 * call on a background task and reports back only through the handler given to the constructor.
 * The ProgressDialog is shown before each call, and outside the exception path, closing it is left
 * to whoever handles those messages.
 */
package com.app.zzhy.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.zzhy.R;
import com.app.zzhy.activity.address.AddOrModifiAddresActivity;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.Address2;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddAdapter extends BaseAdapter {
	private ArrayList<Address2> addresses;
	private Context context;
	private Handler handler;
	/**
	 * Id of the current default address; getView calls equals on it, so it must not be null, and a
	 * successful set-default call overwrites it from the background task.
	 */
	private String defaultAddressId="";
	private ProgressDialog dialog;
	

	
	public AddAdapter(Context context,  ArrayList<Address2> addresses, Handler handler,String defaultAddressId,ProgressDialog dialog) {
		super();
		this.addresses = addresses;
		this.context = context;
		this.handler = handler;
		this.defaultAddressId = defaultAddressId;
		this.dialog = dialog;
	}



	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Address2 address = addresses.get(position);
		View view = View.inflate(context, R.layout.address_adapter, null);
		ViewHolder viewHolder = new ViewHolder(view);
		view.setTag(viewHolder);
		LinearLayout ll_address_item= (LinearLayout) view.findViewById(R.id.ll_address_item);
		ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
		TextView tv_modify_default = (TextView) view.findViewById(R.id.tv_modify_default);
		CheckBox address_check = (CheckBox) view.findViewById(R.id.address_check);
		viewHolder.tvAddressName.setText(address.getConsignee());
		viewHolder.tvAddAddressMoble.setText(address.getMobile());
		viewHolder.tvAddressIdNum.setText(address.getUserIdc());
		viewHolder.tvAddress.setText(address.getProvinceName()+" "+address.getCityName()+" "+address.getDistrictName()+" "+address.getAddress());
		//如果是默认地址	
		if(defaultAddressId.equals(address.getAddressId())){
			address_check.setChecked(true);
			address_check.setButtonDrawable(R.drawable.selected_ok);
			viewHolder.tvIsDefault.setVisibility(View.VISIBLE);
		}else{//如果不是默认 地址
			address_check.setChecked(false);
			address_check.setButtonDrawable(R.drawable.selected_no);
			viewHolder.tvIsDefault.setVisibility(View.GONE);
		}
		
		img_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateAddress(address,185);
			}
		});
		// Tapping the check box or the modify-default text both request set-default for this row's
		// address.
		address_check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateAddress(address,186);
			}
		});
		tv_modify_default.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateAddress(address,186);
			}
		});
		ll_address_item.setTag(position);
		ll_address_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				Bundle bundle = new Bundle();
				bundle.putInt("status", 2);
				bundle.putSerializable("value",addresses.get(position));
				Intent intent = new Intent(context, AddOrModifiAddresActivity.class);
				intent.putExtra("bundle", bundle);
				context.startActivity(intent);
			}
		});
		
		return view;
	}
	
	/** 185 deletes the address, 186 makes it the default one. */
	private void updateAddress(final Address2 address,final int status){
			// With no network, message 3 is sent and neither the dialog nor the request is
			// started.
			if(NetworkUtils.getNetworkType(context)==NetworkUtils.NETTYPE_NONE){
				handler.sendEmptyMessage(3);
			}else{
				dialog.show();
				ThreadUtil.executeLongTask(new Runnable() {
					@Override
					public void run() {
						try {
							String url = null;
							switch (status) {
							case 185:
								String type = "1";
								// Deleting the current default sends is_default=0 and any other
								// address sends 1; with defaultAddressId "7", dropping address "7"
								// yields is_default=0.
								if(address.getAddressId().equals(defaultAddressId)){
									type="0";
								}
								url = ApiUrls.dropConsigneeUrl+"&addressId="+address.getAddressId()+"&userId="+PrefsUtils.getString(context, "user_id")+"&is_default="+type;
								break;
							case 186:
								url = ApiUrls.setDefaultAddressUrl+"&addressId="+address.getAddressId()+"&userId="+PrefsUtils.getString(context, "user_id");
								break;
							}
							JSONObject jsonObject = new JSONObject(HttpUtils.httpRequest(url));
							// A response status of "0" counts as success, and the handler gets
							// what set to the request code: 185 carries the address in obj, while
							// 186 carries it in the data bundle under "date" after
							// defaultAddressId is updated, so later getView calls mark the new
							// default.
							if(jsonObject.getString("status").equals("0")){
								//成功
								Message msg = new Message();
							switch (status) {
							case 185:
								msg.obj=address;
								break;
							case 186:
								defaultAddressId = address.getAddressId();
								Bundle bundle = new Bundle();
								bundle.putSerializable("date", address);
								msg.setData(bundle);
								break;
							}
								msg.what = status;
								handler.sendMessage(msg);
							}else{
								//失败
								Message msg = new Message();
								// Any other status is reported as message 2, with the server's msg
								// text in obj.
								msg.what = 2;
								msg.obj = jsonObject.getString("msg");
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							 // On a network or parse failure the dialog is cancelled here and no
							 // message reaches the handler.
							 e.printStackTrace();
							 if(dialog!=null&&dialog.isShowing()){
								 dialog.cancel();
							 }
						}
					}
		});
			}
	}
	
	
	 /**
	  * Holds the six row views that ButterKnife binds from the inflated address row.
	  */
	 static class ViewHolder {
		@Bind(R.id.ll_set_default_address) LinearLayout llSetDefaultAddress;
		@Bind(R.id.tv_is_default) TextView tvIsDefault;
		@Bind(R.id.tv_address_name) TextView tvAddressName;
		@Bind(R.id.tv_add_address_moble) TextView tvAddAddressMoble;
		@Bind(R.id.tv_address_id_num) TextView tvAddressIdNum;
		@Bind(R.id.tv_address) TextView tvAddress;
		
		
		ViewHolder(View view){
			ButterKnife.bind(this, view);
		}
		 
	 }
}
