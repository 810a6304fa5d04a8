/*
 * Shows a user's collected goods as list rows and lets each row be removed through a confirm
 * dialog and a server request. getView fills a recycled ViewHolder from a UserProfile and wires
 * the delete icon to showDeleteDialog, whose confirm button calls deleteGoods. deleteGoods records
 * the row in deletePosition, sends the drop request on an IO thread, and reports back through
 * handler with message 1, 2 or 3. On success the handler works on the static fields of
 * MyCollectionGoodsActivity (its goodsList, empty layout, list view and adapter), not on this
 * adapter's goodsList field, so that activity must have set those fields up first.
 */
package com.app.zzhy.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ScreenUtil;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.view.ConfirmDialog;
import com.app.zzhy.R;
import com.app.zzhy.activity.user.MyCollectionGoodsActivity;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.UserProfile;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyCollectionGoodsAdapter extends BaseAdapter {
	ArrayList<UserProfile> goodsList;
	private LayoutInflater inflater;
	/**
	 * Row chosen for the pending delete. deleteGoods writes it and the handler reads it later, so
	 * a second delete confirmed before the first reply arrives overwrites it.
	 */
	private int deletePosition;
	private Context context = null;
	private LinearLayout llRemove;
	private MyCollectionGoodsActivity activity = new MyCollectionGoodsActivity();

	class ViewHolder {
		@Bind(R.id.item_tv_title) TextView tvTitle;
		@Bind(R.id.item_tv_brief) TextView tvBrief;
		@Bind(R.id.item_tv_has_gone) TextView tvHasGone;
		@Bind(R.id.item_status_postage) TextView tvStatusPostage;
		@Bind(R.id.item_status_new) TextView tvStatusNew;
		@Bind(R.id.item_status_hot) TextView tvStatusHot;
		@Bind(R.id.item_tv_price) TextView tvPrice;
		@Bind(R.id.item_tv_save) TextView tvSave;
		@Bind(R.id.item_tv_ps_style) TextView tvPsStyle;
		@Bind(R.id.item_img_good) ImageView imgGoods;
		@Bind(R.id.img_delete) ImageView imgDelete;
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public MyCollectionGoodsAdapter(ArrayList<UserProfile> goodsList,
			Context context) {
		this.goodsList = goodsList;
		this.context = context;
	}

	/**
	 * Builds and shows a two-button dialog. Only the positive button goes on to deleteGoods,
	 * passing the row position and goods id captured when the row was bound.
	 */
	private void showDeleteDialog(final int position, final String goodsId) {
		ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(
				context);
		builder.setMessage("确定删除");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						deleteGoods(position, goodsId);
					}
				}
				);
		
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}
				);
		builder.create().show();
	}

	/**
	 * Checks connectivity first: with no network it posts message 3 and sends nothing. Otherwise
	 * the request runs on ThreadUtil's IO executor, and its result reaches the UI only through
	 * handler messages.
	 */
	private void deleteGoods(int position, final String goodsId) {
		deletePosition = position;
		if(NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE){
			handler.sendEmptyMessage(3);
		}else{
			ThreadUtil.executeIo(new Runnable() {
				public void run() {
					try {
						// Each parameter starts with "&", so the parameters extend the query
						// already in dropFavoritesUrl; the user id is read from the "user_id"
						// preference.
						String dropUrl = ApiUrls.dropFavoritesUrl + "&goodsId="
								+ goodsId + "&userId="+PrefsUtils.getString(context, "user_id")+"&sign=" + ApiUrls.appSign;
						String jsonString = HttpUtils.httpRequest(dropUrl);
						String jsonCode = HttpUtils.getJsonString(jsonString, "status");
						// A status of "0" counts as success (message 1). Any other status sends
						// message 2, which carries the server's "msg" text for the toast.
						if (jsonCode.equals("0")) {
							handler.sendEmptyMessage(1);
						}else {
							Message msg = new Message();
							msg.what = 2;
							msg.obj =HttpUtils.getJsonString(jsonString, "msg");
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that built
	 * the adapter. That thread must be the UI thread for the toasts and view changes below.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Removes the row at deletePosition from the activity's static list. When that
					// leaves the list empty, it sizes the empty layout to the screen width and the
					// screen height less 48 (e.g. 1920 gives 1872) and shows it in place of the
					// list.
					if (MyCollectionGoodsActivity.goodsList.size() > 0 && MyCollectionGoodsActivity.goodsList != null) {
						MyCollectionGoodsActivity.goodsList.remove(deletePosition);
						Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
						if(MyCollectionGoodsActivity.goodsList.size() == 0){
							int width = ScreenUtil.getScreenWidth(context);
							final int height = ScreenUtil.getScreenHeight(context)-48;
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height); 
							MyCollectionGoodsActivity.emptyLayout.setLayoutParams(params);
							MyCollectionGoodsActivity.emptyLayout.setVisibility(View.VISIBLE);
							MyCollectionGoodsActivity.collectionListView.setVisibility(View.GONE);
						}else{
							MyCollectionGoodsActivity.emptyLayout.setVisibility(View.GONE);
							MyCollectionGoodsActivity.collectionListView.setVisibility(View.VISIBLE);
						}
						// Refreshes the activity's static adapter so the list redraws without the
						// removed row.
						MyCollectionGoodsActivity.goodsAdapter.notifyDataSetChanged();
					}
					break;
				case 2:
					Toast.makeText(context,
							msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
					
				case 3:
					ToastUtil.showNetworkError(context);
			}
		}

	};

	public UserProfile getGoods(int position) {
		return goodsList.get(position);
	}

	public int getCount() {
		return goodsList.size();
	}

	public Object getItem(int position) {
		return getGoods(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a row and binds a new holder only when no view is recycled; a recycled row
		// reuses the holder stored in its tag.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.my_collection_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			llRemove = (LinearLayout)convertView.findViewById(R.id.ll_remove);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(goodsList.get(position)
				.getGoodsThumb(), holder.imgGoods);
		holder.tvTitle.setText(goodsList.get(position).getGoodsName());
		holder.tvBrief.setText(goodsList.get(position).getGoodsBrief());
		String isFreeShipping = goodsList.get(position).getIsShipping();
		String isNewItem = goodsList.get(position).getIsNew();
		String isHotItem = goodsList.get(position).getIsHot();
		String isRemove = goodsList.get(position).getIsPromote();
		
		// Each optional label is shown or hidden on every bind, so a recycled row never keeps a
		// label from its previous item.
		if(goodsList.get(position).getPsName().length()>0){
			holder.tvPsStyle.setVisibility(View.VISIBLE);
			holder.tvPsStyle.setText(goodsList.get(position).getPsName());
		}else{
			holder.tvPsStyle.setVisibility(View.GONE);
		}
		
		// A flag counts as set only when it equals "1"; any other value hides the label.
		if (isFreeShipping.equals("1")) {
			holder.tvStatusPostage.setVisibility(View.VISIBLE);
			holder.tvStatusPostage.setText("包邮");
		} else {
			holder.tvStatusPostage.setVisibility(View.GONE);
		}
		if (isNewItem.equals("1")) {
			holder.tvStatusNew.setVisibility(View.VISIBLE);
			holder.tvStatusNew.setText("新品");
		} else {
			holder.tvStatusNew.setVisibility(View.GONE);
		}
		if (isHotItem.equals("1")) {
			holder.tvStatusHot.setVisibility(View.VISIBLE);
			holder.tvStatusHot.setText("热卖");
		} else {
			holder.tvStatusHot.setVisibility(View.GONE);
		}
		// A getIsOnSale of "0" takes precedence over a getGoodsNumber of "0", so only one of the two
		// labels shows.
		if (goodsList.get(position).getIsOnSale().equals("0")) {
			holder.tvHasGone.setVisibility(View.VISIBLE);
			holder.tvHasGone.setText("已下架");
		} else if (goodsList.get(position).getGoodsNumber().equals("0")) {
			holder.tvHasGone.setVisibility(View.VISIBLE);
			holder.tvHasGone.setText("已抢光");
		}else {
			holder.tvHasGone.setVisibility(View.GONE);
		}
		// When getSaveAmount is "0", the getShopPrice price shows with no saving. Otherwise
		// getPromotePrice is the price and the saveAmount is the saving, e.g. "5" gives "立省 ￥5".
		if (goodsList.get(position).getSaveAmount().equals("0")) {
			holder.tvSave.setVisibility(View.GONE);
			holder.tvPrice.setText(goodsList.get(position).getShopPrice());
		} else {
			holder.tvSave.setVisibility(View.VISIBLE);
			holder.tvPrice.setText(goodsList.get(position).getPromotePrice());
			holder.tvSave.setText("立省" + " ￥"+goodsList.get(position).getSaveAmount());
		}
		// A new listener is set on each bind, so the captured position always matches the item
		// this row now shows.
		holder.imgDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteDialog(position, goodsList.get(position).getGoodsId());
			}
		});
		return convertView;
	}

}
