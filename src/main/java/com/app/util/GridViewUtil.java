/*
 * Sizes a GridView's layout height to fit its rows by measuring one adapter view per row and
 * summing their heights, then sets 10-pixel margins on every side. A grid with no adapter is left
 * unchanged.
 */
package com.app.util;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class GridViewUtil {
        private static String TAG = GridViewUtil.class.getSimpleName();
         
        public static void setGridViewHeight(GridView gridView)
        {
            ListAdapter listAdapter = gridView.getAdapter();
            if (listAdapter == null)
            {
                return;
            }
             
            int totalHeight = 0;
            int columns = gridView.getNumColumns();
             
            // The index steps by the column count, so only the first item of each row is measured
            // and the row is taken to be that tall: 7 items in 3 columns measure indices 0, 3 and
            // 6. measure(0, 0) passes unspecified specs, so each view reports its natural size.
            for (int i = 0; i < listAdapter.getCount(); i += columns)
            {
                View listItem = listAdapter.getView(i, null, gridView);
                listItem.measure(0, 0);
                int height = listItem.getMeasuredHeight();
                Log.i(TAG, "listItem.getMeasuredHeight()= " + height);
                totalHeight += listItem.getMeasuredHeight();
            }
             
            ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
            layoutParams.height = totalHeight;
            // The cast requires the grid's parent to supply MarginLayoutParams, otherwise it
            // throws ClassCastException; the margins go on the same object as the height.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)layoutParams;
            params.setMargins(10,10,10,10);
            gridView.setLayoutParams(layoutParams);
        }
}
