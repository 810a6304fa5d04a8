/*
 * A ListView that measures every row and takes their total height, so it can be placed inside a
 * ScrollView.
 */
package com.app.customizeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 全部展开的ListView，用在ScrollView中
 */
public class MyListView extends ListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限制，显示所有行
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// With AT_MOST the list takes its rows' height, not the huge bound.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
