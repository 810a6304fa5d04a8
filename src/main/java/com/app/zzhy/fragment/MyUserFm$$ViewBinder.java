/*
 * Connects MyUserFm's inflated layout to its view fields and to its click method through
 * ButterKnife's ViewBinder contract. bind looks up each view by id in source through the finder,
 * casts it to the field's declared type and stores it on the target. Views that are also handled
 * by OnMyClick get a DebouncingOnClickListener that passes the clicked view on to
 * target.OnMyClick. unbind clears the same fields again, so bind must have run on a target before
 * unbind is called on it.
 */
package com.app.zzhy.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

/**
 * Declaring T as extends MyUserFm lets the binder write the fragment's package-private fields and
 * call its package-private OnMyClick directly. That access compiles only because this class sits
 * in the same package as MyUserFm.
 */
public class MyUserFm$$ViewBinder<T extends MyUserFm> implements ButterKnife.ViewBinder<T> {
	/**
	 * Runs once per inflated layout, with source being the root view that holds every id below. If
	 * the layout lacks any of these ids, findRequiredView throws at once, and the description
	 * string names the field and method in the error. Renaming an id in the layout without
	 * updating this binder therefore makes the fragment fail while binding, not later through a
	 * null field.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Holds each view that needs both a field and a listener, because the same instance is
		// first cast into the field and then given the click listener.
		View view;
		// Clickable ids follow this find, cast and listen pattern. Display-only views use the
		// single-line find-and-cast form further down.
		view = (View) finder.findRequiredView(source, R.id.button1, "field 'btn' and method 'OnMyClick'");
		target.btn = (Button) finder.castView(view, R.id.button1, "field 'btn'");
		// DebouncingOnClickListener drops clicks that arrive before it has re-enabled itself after
		// a handled click, so a quick double tap starts the target screen once. Every listener
		// here sends the same view v to OnMyClick, which tells entries apart only by v.getId().
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btn_login_signin, "field 'btnLoginSignin' and method 'OnMyClick'");
		target.btnLoginSignin = (Button) finder.castView(view, R.id.btn_login_signin, "field 'btnLoginSignin'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		// castView throws if the view at this id is not a TextView, so the field's type and the
		// widget type in the layout must stay in step.
		target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
		target.tvUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'"), R.id.tv_username, "field 'tvUsername'");
		target.tvClass = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'"), R.id.tv_class, "field 'tvClass'");
		target.imgright = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_right, "field 'imgright'"), R.id.img_right, "field 'imgright'");
		target.imgleft = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_left, "field 'imgleft'"), R.id.img_left, "field 'imgleft'");
		target.imgHeadRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_head_right, "field 'imgHeadRight'"), R.id.img_head_right, "field 'imgHeadRight'");
		target.llleft = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_left, "field 'llleft'"), R.id.ll_left, "field 'llleft'");
		view = (View) finder.findRequiredView(source, R.id.ll_right, "field 'llright' and method 'OnMyClick'");
		target.llright = (LinearLayout) finder.castView(view, R.id.ll_right, "field 'llright'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		// The layout id login_successs fills the field displayLayout. Because the two names
		// differ, a search for either one has to cover both this line and the Bind annotation in
		// MyUserFm.
		view = (View) finder.findRequiredView(source, R.id.login_successs, "field 'displayLayout' and method 'OnMyClick'");
		target.displayLayout = (RelativeLayout) finder.castView(view, R.id.login_successs, "field 'displayLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.relative_stay_pay, "field 'stayPay' and method 'OnMyClick'");
		target.stayPay = (RelativeLayout) finder.castView(view, R.id.relative_stay_pay, "field 'stayPay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.relative_stay_shipments, "field 'stayShipments' and method 'OnMyClick'");
		target.stayShipments = (RelativeLayout) finder.castView(view, R.id.relative_stay_shipments, "field 'stayShipments'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.relative_stay_take_goods, "field 'stayTakeGoods' and method 'OnMyClick'");
		target.stayTakeGoods = (RelativeLayout) finder.castView(view, R.id.relative_stay_take_goods, "field 'stayTakeGoods'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.relative_stay_comment, "field 'stayComment' and method 'OnMyClick'");
		target.stayComment = (RelativeLayout) finder.castView(view, R.id.relative_stay_comment, "field 'stayComment'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.relative_after_sale, "field 'afterSale' and method 'OnMyClick'");
		target.afterSale = (RelativeLayout) finder.castView(view, R.id.relative_after_sale, "field 'afterSale'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		// These four count labels get no listener; the fragment only sets their text and
		// visibility.
		target.tvStayPayNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.stay_pay_tv_num, "field 'tvStayPayNum'"), R.id.stay_pay_tv_num, "field 'tvStayPayNum'");
		target.tvStayShipmentsNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.stay_shipments_tv_num, "field 'tvStayShipmentsNum'"), R.id.stay_shipments_tv_num, "field 'tvStayShipmentsNum'");
		target.tvStayTakeGoodsNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.stay_take_goods_tv_num, "field 'tvStayTakeGoodsNum'"), R.id.stay_take_goods_tv_num, "field 'tvStayTakeGoodsNum'");
		target.tvCommentNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.stay_comment_tv_num, "field 'tvCommentNum'"), R.id.stay_comment_tv_num, "field 'tvCommentNum'");
		view = (View) finder.findRequiredView(source, R.id.ll_my_order, "field 'llorder' and method 'OnMyClick'");
		target.llorder = (LinearLayout) finder.castView(view, R.id.ll_my_order, "field 'llorder'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.ll_my_coupon, "field 'llcoupon' and method 'OnMyClick'");
		target.llcoupon = (LinearLayout) finder.castView(view, R.id.ll_my_coupon, "field 'llcoupon'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.ll_my_collection, "field 'llcollection' and method 'OnMyClick'");
		target.llcollection = (LinearLayout) finder.castView(view, R.id.ll_my_collection, "field 'llcollection'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.ll_my_address, "field 'lladdress' and method 'OnMyClick'");
		target.lladdress = (LinearLayout) finder.castView(view, R.id.ll_my_address, "field 'lladdress'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.ll_exchange, "field 'llexchange' and method 'OnMyClick'");
		target.llexchange = (LinearLayout) finder.castView(view, R.id.ll_exchange, "field 'llexchange'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.ll_my_userdata, "field 'lluserdata' and method 'OnMyClick'");
		target.lluserdata = (LinearLayout) finder.castView(view, R.id.ll_my_userdata, "field 'lluserdata'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.ll_weixin_server_phone, "field 'llweixin' and method 'OnMyClick'");
		target.llweixin = (LinearLayout) finder.castView(view, R.id.ll_weixin_server_phone, "field 'llweixin'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.ll_about, "field 'llabout' and method 'OnMyClick'");
		target.llabout = (LinearLayout) finder.castView(view, R.id.ll_about, "field 'llabout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		target.tvorder = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_my_order, "field 'tvorder'"), R.id.tv_my_order, "field 'tvorder'");
		target.tvcollection = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_my_collection, "field 'tvcollection'"), R.id.tv_my_collection, "field 'tvcollection'");
		target.tvcoupon = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_my_coupon, "field 'tvcoupon'"), R.id.tv_my_coupon, "field 'tvcoupon'");
		target.tvaddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_my_address, "field 'tvaddress'"), R.id.tv_my_address, "field 'tvaddress'");
		view = (View) finder.findRequiredView(source, R.id.ll_service_online, "field 'llServiceOnline' and method 'OnMyClick'");
		target.llServiceOnline = (LinearLayout) finder.castView(view, R.id.ll_service_online, "field 'llServiceOnline'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		// This TextView is clickable too, and OnMyClick reads its text as the number to dial. The
		// field is assigned on the next line, before the listener is set, so a click can never
		// find it unbound.
		view = (View) finder.findRequiredView(source, R.id.tv_server_phone, "field 'tvServerPhone' and method 'OnMyClick'");
		target.tvServerPhone = (TextView) finder.castView(view, R.id.tv_server_phone, "field 'tvServerPhone'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.OnMyClick(v);
			}
		});
		// Last lookup. The fragment's unread-message listener writes to this field, and that
		// listener is registered after bind returns.
		target.unreadCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.unread_count, "field 'unreadCount'"), R.id.unread_count, "field 'unreadCount'");
	}

	/**
	 * Sets to null every field that bind assigned, dropping the fragment's references to the old
	 * view tree. The click listeners set in bind are not removed here. After this call, any
	 * fragment code that touches a bound field gets a NullPointerException.
	 */
	@Override public void unbind(T target) {
		target.btn = null;
		target.btnLoginSignin = null;
		target.title = null;
		target.tvUsername = null;
		target.tvClass = null;
		target.imgright = null;
		target.imgleft = null;
		target.imgHeadRight = null;
		target.llleft = null;
		target.llright = null;
		target.displayLayout = null;
		target.stayPay = null;
		target.stayShipments = null;
		target.stayTakeGoods = null;
		target.stayComment = null;
		target.afterSale = null;
		target.tvStayPayNum = null;
		target.tvStayShipmentsNum = null;
		target.tvStayTakeGoodsNum = null;
		target.tvCommentNum = null;
		target.llorder = null;
		target.llcoupon = null;
		target.llcollection = null;
		target.lladdress = null;
		target.llexchange = null;
		target.lluserdata = null;
		target.llweixin = null;
		target.llabout = null;
		target.tvorder = null;
		target.tvcollection = null;
		target.tvcoupon = null;
		target.tvaddress = null;
		target.llServiceOnline = null;
		target.tvServerPhone = null;
		target.unreadCount = null;
	}
}
