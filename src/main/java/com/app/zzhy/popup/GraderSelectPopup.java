/*
 * A popup window with two choice buttons and a cancel button. The caller supplies one click
 * listener, shared by btn_man and btn_woman, and tells the two apart by view id. Cancel dismisses
 * the popup, and so does a touch released above pop_layout. The window fills the screen width,
 * wraps its content height, takes focus and draws a translucent dark background. The caller shows
 * the popup.
 */
package com.app.zzhy.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.app.zzhy.R;

/**
 * 性别popWindow
 */
public class GraderSelectPopup extends PopupWindow {

	private Activity activity;
	private View popupView;
	private Button btnMan;
	private Button btnWoman;
	private Button btnCancel;

	public GraderSelectPopup(Activity activity, View.OnClickListener itemsOnClick) {
		super(activity);
		this.activity = activity;
		// 获取LayoutInflater对象
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 由layout文件创建一个View对象
		popupView = inflater.inflate(R.layout.grader_select_popwindow, null);
		btnMan = (Button) popupView.findViewById(R.id.btn_man);
		btnWoman = (Button) popupView.findViewById(R.id.btn_woman);
		btnCancel = (Button) popupView.findViewById(R.id.btn_cancel);
		// 设置按钮监听
		btnCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});
		// The supplied listener is not wrapped, so the popup stays open after a choice unless the
		// caller dismisses it.
		btnMan.setOnClickListener(itemsOnClick);
		btnWoman.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(popupView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// popupView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		popupView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Both values are relative to popupView. If pop_layout's top is at 600, a release
				// at y 300 dismisses the popup, while one at y 700 leaves it open.
				int height = popupView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returns true for every event, so popupView consumes all touches whether or not
				// it dismisses.
				return true;
			}
		});

	}
}
