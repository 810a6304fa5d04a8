/*
 * Binds five views of a CategoryRightFragment to its fields by resource id, through ButterKnife.
 * bind finds each required view in source, casts it to the field's type and stores it in the
 * target. Clicks on img_category_top are routed to OnMyClick. unbind sets the same five fields
 * back to null.
 */
package com.app.zzhy.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.customizeview.MyGridView;
import com.app.zzhy.R;

public class CategoryRightFragment$$ViewBinder<T extends com.app.zzhy.fragment.CategoryRightFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given description if the id is not in the layout, so all
		// five views must exist there.
		view = finder.findRequiredView(source, R.id.img_category_top, "field 'imgCategoryTop' and method 'OnMyClick'");
		target.imgCategoryTop = finder.castView(view, R.id.img_category_top, "field 'imgCategoryTop'");
		// DebouncingOnClickListener drops rapid repeat clicks, so one tap on the banner calls
		// OnMyClick once.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View clickedView
				) {
					target.OnMyClick(clickedView);
				}
			});
		target.gdCate = finder.castView(finder.findRequiredView(source, R.id.gd_category, "field 'gdCate'"), R.id.gd_category, "field 'gdCate'");
		target.tvCate = finder.castView(finder.findRequiredView(source, R.id.tv_cate, "field 'tvCate'"), R.id.tv_cate, "field 'tvCate'");
		target.tvHotBrand = finder.castView(finder.findRequiredView(source, R.id.tv_hot_brand, "field 'tvHotBrand'"), R.id.tv_hot_brand, "field 'tvHotBrand'");
		target.gdHotBrand = finder.castView(finder.findRequiredView(source, R.id.gd_hot_brand, "field 'gdHotBrand'"), R.id.gd_hot_brand, "field 'gdHotBrand'");
	}

	@Override public void unbind(T target) {
		// After unbind, the fragment's view fields are null again, so no code may touch them until
		// bind runs again.
		target.imgCategoryTop = null;
		target.gdCate = null;
		target.tvCate = null;
		target.tvHotBrand = null;
		target.gdHotBrand = null;
	}
}
