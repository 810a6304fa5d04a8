/*
 * Wires the six view fields of an address row holder to their views by resource id, and clears
 * them again. bind looks up each id in the source and casts the view to the field's declared type;
 * unbind nulls the same six fields.
 */
package com.app.zzhy.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.zzhy.R;

public class AddAdapter$ViewHolder$$ViewBinder<T extends AddAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids fails here instead of leaving a
   * null field; the quoted text names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_set_default_address, "field 'llSetDefaultAddress'");
    target.llSetDefaultAddress = finder.castView(view, R.id.ll_set_default_address, "field 'llSetDefaultAddress'");
    view = finder.findRequiredView(source, R.id.tv_is_default, "field 'tvIsDefault'");
    target.tvIsDefault = finder.castView(view, R.id.tv_is_default, "field 'tvIsDefault'");
    view = finder.findRequiredView(source, R.id.tv_address_name, "field 'tvAddressName'");
    target.tvAddressName = finder.castView(view, R.id.tv_address_name, "field 'tvAddressName'");
    view = finder.findRequiredView(source, R.id.tv_add_address_moble, "field 'tvAddAddressMoble'");
    target.tvAddAddressMoble = finder.castView(view, R.id.tv_add_address_moble, "field 'tvAddAddressMoble'");
    view = finder.findRequiredView(source, R.id.tv_address_id_num, "field 'tvAddressIdNum'");
    target.tvAddressIdNum = finder.castView(view, R.id.tv_address_id_num, "field 'tvAddressIdNum'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
  }

  /**
   * Drops exactly the references that bind stored, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.llSetDefaultAddress = null;
    target.tvIsDefault = null;
    target.tvAddressName = null;
    target.tvAddAddressMoble = null;
    target.tvAddressIdNum = null;
    target.tvAddress = null;
  }
}
