/*
 * An ImageView with no added behaviour; both constructors pass straight to the base class.
 */
package com.app.customizeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 品牌图片
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
