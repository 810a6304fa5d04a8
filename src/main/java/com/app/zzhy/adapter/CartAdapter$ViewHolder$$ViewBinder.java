/*
 * Fills the eight view fields of a cart group row's ViewHolder from source and clears them again.
 * bind runs one lookup-then-cast pair per field: findRequiredView fails with the quoted field name
 * if an id is missing, and castView fails if the view is not of the field's type, so the row
 * layout must hold all eight ids. unbind nulls every field, after which the holder no longer
 * refers to that row's views.
 */
package com.app.zzhy.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.customizeview.MyListView;
import com.app.zzhy.R;

public class CartAdapter$ViewHolder$$ViewBinder<T extends CartAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // The one view variable is reused for each lookup; only the typed field keeps the result.
    View view;
    view = finder.findRequiredView(source, R.id.img_select, "field 'imgSelect'");
    target.imgSelect = finder.<ImageView>castView(view, R.id.img_select, "field 'imgSelect'");
    view = finder.findRequiredView(source, R.id.tv_ship_address, "field 'tvShipAddress'");
    target.tvShipAddress = finder.<TextView>castView(view, R.id.tv_ship_address, "field 'tvShipAddress'");
    view = finder.findRequiredView(source, R.id.tv_item_top_right, "field 'tvItemTopRight'");
    target.tvItemTopRight = finder.<TextView>castView(view, R.id.tv_item_top_right, "field 'tvItemTopRight'");
    // mylist is cast to MyListView, so the element under that id must be that class or a subclass.
    view = finder.findRequiredView(source, R.id.mylist, "field 'mylist'");
    target.mylist = finder.<MyListView>castView(view, R.id.mylist, "field 'mylist'");
    view = finder.findRequiredView(source, R.id.tv_revenue, "field 'tvRevenue'");
    target.tvRevenue = finder.<TextView>castView(view, R.id.tv_revenue, "field 'tvRevenue'");
    view = finder.findRequiredView(source, R.id.tv_toatal_price, "field 'tvToatalPrice'");
    target.tvToatalPrice = finder.<TextView>castView(view, R.id.tv_toatal_price, "field 'tvToatalPrice'");
    view = finder.findRequiredView(source, R.id.btn_gopay, "field 'btnGopay'");
    target.btnGopay = finder.<Button>castView(view, R.id.btn_gopay, "field 'btnGopay'");
    view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tvTishi'");
    target.tvTishi = finder.<TextView>castView(view, R.id.tv_tishi, "field 'tvTishi'");
  }

  @Override public void unbind(T target) {
    target.imgSelect = null;
    target.tvShipAddress = null;
    target.tvItemTopRight = null;
    target.mylist = null;
    target.tvRevenue = null;
    target.tvToatalPrice = null;
    target.btnGopay = null;
    target.tvTishi = null;
  }
}
