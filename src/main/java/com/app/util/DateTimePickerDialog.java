/*
 * Shows a bottom-aligned date picker dialog for a birthday and, on confirm, reformats the picked
 * date, shows it in a TextView, stores it in static fields of MyUserDataActivity and sends it to
 * the server. showDialog inflates the layout, initialises the picker from the "yyyy年MM月dd日" start
 * date and builds the dialog. Every date change rebuilds selectedDate from the picker and puts it
 * in the dialog title. The network call runs on an IO thread and reports back through the handler,
 * which shows toasts on the UI thread.
 */
package com.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.app.zzhy.R;
import com.app.zzhy.activity.user.MyUserDataActivity;
import com.app.zzhy.config.ApiUrls;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickerDialog implements DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {
	private DatePicker datePicker;
	private AlertDialog dialog;
	private String selectedDate;
	private String initialDate;

	private Activity activity;
	private Context context;
	
	public DateTimePickerDialog(Activity activity,String date){
		this.activity = activity;//所在Activity的实例
		this.initialDate = date;//显示的初始日期
		this.context = activity;
	}
	
	/**
	 * Message codes: 1 is a failed update and 4 a successful one, both carrying the server's "msg"
	 * text; 3 means no network; code 2 is not sent from this class.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 3:
				ToastUtil.showNetworkError(context);
				break;
			case 4:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			default:
			}
		}
	};
	
	//将格式为日期字符串“yyyy年MM月dd日”解析为Calendar对象
	private Calendar parseDate(String date){
		Calendar calendar = Calendar.getInstance();
		// Breaks the date apart by its Chinese markers, e.g. "1990年05月20日" gives "1990年05月20",
		// then year "1990" and "05月20", then month "05" and day "20"; the month becomes 4 because
		// Calendar months count from zero.
		String yearMonthDay = splitAround(date, "日", "index", "front");
		String yearStr = splitAround(yearMonthDay, "年", "index", "front");
		String monthDay = splitAround(yearMonthDay, "年", "index", "back");
		String monthValue = splitAround(monthDay, "月", "index", "front");
		String day = splitAround(monthDay, "月", "index", "back");
		int year = Integer.valueOf(yearStr.trim());
		int month = Integer.valueOf(monthValue.trim())-1;
		int dayValue = Integer.valueOf(day.trim());
		calendar.set(year, month, dayValue);
		return calendar;
	}
	
	//同步生日信息到服务器并保存到本地
	private void syncBirthday(final TextView birthday) {
		// Without a network no request is sent.
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
		} else {
			ThreadUtil.executeIo(new Runnable() {
				@Override
				public void run() {
					final String userId = PrefsUtils.getString(context, "user_id");
					String dataJsonStr = HttpUtils.httpRequest(ApiUrls.updateUserInfoUrl + "&userId=" + userId + "&birthday="
							+ selectedDate + "&sign=" + ApiUrls.appSign);
					// A status of "0" counts as success; only then is the birthday also saved to
					// preferences.
					if (HttpUtils.getJsonString(dataJsonStr, "status").toString().equals("0")) {
						Message msg = new Message();
						msg.what = 4;
						msg.obj = HttpUtils.getJsonString(dataJsonStr, "msg");
						handler.sendMessage(msg);
						PrefsUtils.putString(context, "birthday", selectedDate);
					} else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = HttpUtils.getJsonString(dataJsonStr, "msg");
						handler.sendMessage(msg);
					}
				}
			});
		}
	}
	
	//从指定格式的字符串中取出不包含分隔符的子串
	public static String splitAround(String string, String split,
			String strategy, String side) {
		int position;
		// The strategy "index" takes the first occurrence of the separator, any other value the
		// last one.
		if (strategy.equalsIgnoreCase("index"))
			position = string.indexOf(split);
		else
			position = string.lastIndexOf(split);
		// "front" returns the text before the separator; any other side returns the text after it,
		// skipping exactly one character, so separators are expected to be one character long. If
		// the separator is missing, an empty string is returned.
		if (side.equalsIgnoreCase("front")) {
			if (position != -1)
				return string.substring(0, position);
		} else {
			if (position != -1)
				return string.substring(position + 1, string.length());
		}
		return "";
	}
	
	//显示对话框，传入TextView以便改变TextView的值
	public AlertDialog showDialog(final TextView birthdayText) {
		// 获取日期时间选择界面，并设置监听器
		LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.common_datetime, null);//界面View对象
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		// The picker is set up with this object as listener before the dialog exists;
		// datePicker.init itself does not fire the listener.
		initDatePicker(datePicker);
		// 创建并显示对话框
		dialog = new AlertDialog.Builder(activity)
				.create();
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.setView(dateTimeLayout);
		dialog.setButton("确定", new DialogInterface.OnClickListener() {//设置按钮监听器
				public void onClick(DialogInterface dialog, int whichButton) {
					//对日期字符串进行重新格式化
					int index = selectedDate.indexOf("年");
					// Turns the title form into dashes, e.g. "1990年05月20日" becomes "1990-05-20";
					// selectedDate is overwritten, so the upload below and the TextView both get
					// the dashed form.
					String year = selectedDate.substring(0,index);
					int split = selectedDate.lastIndexOf("月");
					String month = selectedDate.substring(index+1, split);
					String day = selectedDate.substring(split+1, selectedDate.lastIndexOf("日"));
					selectedDate = year + "-" + month + "-" + day;
					//重置生日并修改显示界面的TextView
					syncBirthday(birthdayText);
					birthdayText.setText(selectedDate);
					MyUserDataActivity.birthdayText = selectedDate;
					MyUserDataActivity.birthdayNeedsFormat = true;
				}
		});
		// The dialog is shown before its window attributes are read and changed.
		dialog.show();

		// 设置对话框宽高
		WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();
		params.width = ScreenUtil.getScreenWidth(activity);
		// Only the first character of the release string is parsed, e.g. "4.4" gives 4 and a
		// height of two thirds of the screen, while "5.0" gives 5 and three quarters plus 20
		// pixels.
		if (Integer.parseInt(Build.VERSION.RELEASE.substring(0, 1)) >= 5) {
			params.height = ScreenUtil.getScreenHeight(activity) * 3 / 4
					+ 20;
		} else {
			params.height = ScreenUtil.getScreenHeight(activity) * 2 / 3;
		}
		dialog.getWindow().setAttributes(params);

		// 将选择的日期显示到对话框标题
		onDateChanged(null, 0, 0, 0);
		// The call above passes zeros because onDateChanged reads the date from the picker, not
		// from its arguments; it fills the title and selectedDate for the first time.
		return dialog;
	}

	/**
	 * 初始化日期显示和监听
	 */
	public void initDatePicker(DatePicker datePicker) {
		// 初始化日期/时间
		Calendar calendar = Calendar.getInstance();
		// Without a start date the picker opens on today, and initialDate is filled with today's
		// year, the raw Calendar month value and day.
		boolean isNull = initialDate == null || "".equals(initialDate);
		if (!isNull) {
			calendar = parseDate(initialDate);
		} else {
			initialDate = calendar.get(Calendar.YEAR) + "年"
					+ calendar.get(Calendar.MONTH) + "月"
					+ calendar.get(Calendar.DAY_OF_MONTH) + "日 ";
		}
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
	}

	public void onDateChanged(DatePicker view, int year, int month,
			int dayOfMonth) {
		// 获取一个日历对象，并初始化为当前选中的时间
		Calendar calendar = Calendar.getInstance();
		// Reading the picker directly lets this method be called with dummy arguments; it relies
		// on datePicker and dialog already being set by showDialog.
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		selectedDate = sdf.format(calendar.getTime());
		dialog.setTitle(selectedDate);
	}

	/**
	 * Time changes are handled like date changes, by rebuilding the title from the picker.
	 */
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}
}
