/*
 * Binds the category fragment's list, title, left container and both images from the layout. The
 * left container and the right image get debounced click listeners that both call MyOnClick.
 * unbind nulls the five bound fields, so the fragment keeps no view references after its view is
 * gone.
 */
package com.app.zzhy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class GoodCateFm$$ViewBinder<T extends com.app.zzhy.fragment.GoodCateFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the id is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.category_left_list, "field 'categoryLeft'");
    target.categoryLeft = finder.castView(view, R.id.category_left_list, "field 'categoryLeft'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    // One MyOnClick receives both clicks and tells them apart by view id, so the ids bound here
    // must match the cases in its switch.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'MyOnClick'");
    target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.MyOnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft'");
    target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'MyOnClick'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.MyOnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.categoryLeft = null;
    target.tvTitle = null;
    target.llLeft = null;
    target.imgLeft = null;
    target.imgRight = null;
  }
}
