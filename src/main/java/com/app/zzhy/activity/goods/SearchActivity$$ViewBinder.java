/*
 * Connects the search screen's view fields to the views of a layout and sends clicks on some of
 * those views to a single click method. bind looks up each id in source through the Finder, casts
 * the view to the field's type and stores it in the target. For the five ids that take clicks, it
 * also attaches a listener that calls OnMyClick with the clicked view. unbind sets the same fields
 * back to null. bind must run after the layout is in place, because every lookup is required.
 */
package com.app.zzhy.activity.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.customizeview.XCFlowLayout;
import com.app.zzhy.R;

/**
 * The type parameter lets the binder serve SearchActivity or any subclass, since every field it
 * writes is declared on SearchActivity.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // When the id is absent, findRequiredView fails with an error naming the field text given
        // here. castView reports the same text when the view has another type, so a layout change
        // that drops or retypes a view shows up at bind time, not later.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'tvTitle'"), R.id.title, "field 'tvTitle'");
        // One local view is reused for each id that needs both a field and a listener: it is
        // looked up once, cast into the field, then given the listener.
        View view = (View) finder.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'OnMyClick'");
        target.llRight = (LinearLayout) finder.castView(view, R.id.ll_right, "field 'llRight'");
        // DebouncingOnClickListener drops clicks that arrive before it has re-enabled itself on
        // the main thread, so a quick double tap reaches OnMyClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.OnMyClick(v);
            }

        });

        target.llRefresh = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_refresh, "field 'llRefresh'"), R.id.ll_refresh, "field 'llRefresh'");
        target.tvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        view = (View) finder.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'OnMyClick'");
        target.llLeft = (LinearLayout) finder.castView(view, R.id.ll_left, "field 'llLeft'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.OnMyClick(v);
            }

        });

        target.llLately = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_lately, "field 'llLately'"), R.id.ll_lately, "field 'llLately'");
        target.llLatelyNull = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_laterly_null, "field 'llLatelyNull'"), R.id.ll_laterly_null, "field 'llLatelyNull'");
        target.llHotSearch = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_hot_search, "field 'llHotSearch'"), R.id.ll_hot_search, "field 'llHotSearch'");
        target.imgLeft = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_left, "field 'imgLeft'"), R.id.img_left, "field 'imgLeft'");
        target.imgRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_right, "field 'imgRight'"), R.id.img_right, "field 'imgRight'");
        view = (View) finder.findRequiredView(source, R.id.delete, "field 'imgDelete' and method 'OnMyClick'");
        target.imgDelete = (ImageView) finder.castView(view, R.id.delete, "field 'imgDelete'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.OnMyClick(v);
            }

        });

        view = (View) finder.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'OnMyClick'");
        target.imgClear = (ImageView) finder.castView(view, R.id.img_clear, "field 'imgClear'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.OnMyClick(v);
            }

        });

        target.mFlowLayoutLately = (XCFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.flowlayout_lately, "field 'mFlowLayoutLately'"), R.id.flowlayout_lately, "field 'mFlowLayoutLately'");
        target.mFlowLayoutHot = (XCFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.flowlayout_hot, "field 'mFlowLayoutHot'"), R.id.flowlayout_hot, "field 'mFlowLayoutHot'");
        target.tvLaterlyNull = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_laterly_null, "field 'tvLaterlyNull'"), R.id.tv_laterly_null, "field 'tvLaterlyNull'");

        // The search box gets a click listener here but has no bound field; the activity looks it
        // up itself with findViewById.
        view = (View) finder.findRequiredView(source, R.id.edt_top, "method 'OnMyClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.OnMyClick(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on their views.
     */
    public void unbind(T target)
    {
        target.tvTitle = null;
        target.llRight = null;
        target.llRefresh = null;
        target.tvRight = null;
        target.llLeft = null;
        target.llLately = null;
        target.llLatelyNull = null;
        target.llHotSearch = null;
        target.imgLeft = null;
        target.imgRight = null;
        target.imgDelete = null;
        target.imgClear = null;
        target.mFlowLayoutLately = null;
        target.mFlowLayoutHot = null;
        target.tvLaterlyNull = null;
    }
}
