/*
 * Builds a spinning, indeterminate ProgressDialog with a fixed waiting message; the back key can
 * cancel it, but a touch outside cannot.
 */
package com.app.view;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {
	
	private static ProgressDialog loadingDialog = null;
	private static ProgressDialog waitingDialog = null;
	
	
	public static ProgressDialog createProgressDialog(Context context){
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("正在获取，请等待..");
		dialog.setIndeterminate(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		
		return dialog;
	}
}
