package com.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.zzhy.R;

/**
 * Adds only a themed constructor. ConfirmDialog's builder also returns this type.
 */
public class InputDialog extends Dialog{

	/**
	 * The input field of this dialog, set by InputDialogBuilder.create().
	 */
	public EditText inputField;

	public InputDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class InputDialogBuilder {
		private Context context;
		private String positiveText;
		private String negativeText;
		private String message;
		/**
		 * OnClickListener here resolves to DialogInterface.OnClickListener, which is inherited
		 * through Dialog.
		 */
		private OnClickListener positiveListener;
		private OnClickListener negativeListener;
		private View customView;

		/**
		 * Constructor using a context for this builder and the {@link InputDialog} it creates.
		 */
		public InputDialogBuilder(Context context) {
			this.context = context;
		}

		/**
		 * Set the positive button text and it's listener
		 */
		public InputDialogBuilder setPositiveButton(String positiveText,
				OnClickListener positiveListener) {
			this.positiveText = positiveText;
			this.positiveListener = positiveListener;
			return this;
		}

		/**
		 * Set the negative button text and it's listener
		 */
		public InputDialogBuilder setNegativeButton(String negativeText,
				OnClickListener negativeListener) {
			this.negativeText = negativeText;
			this.negativeListener = negativeListener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public InputDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final InputDialog dialog = new InputDialog(context, R.style.Dialog);
			// This layout must contain editText1 as an EditText, or the cast below fails. It also
			// needs both button ids.
			View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			//set input edittext
			dialog.inputField = (EditText) layout.findViewById(R.id.editText1);
			// set the confirm button
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setText(positiveText);
				// Without a listener the button still shows, but clicks do nothing. Dismissing the
				// dialog is left to the listener.
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									positiveListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			// set the cancel button
			if (negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setText(negativeText);
				if (negativeListener != null) {
					((Button) layout.findViewById(R.id.negativeButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									negativeListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			} else if (customView != null) {
				// if no message set add the custom view to the dialog
				((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(customView,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
			}
			// Replaces the content set by addContentView above with the same layout.
			dialog.setContentView(layout);
			return dialog;
		}
	}

}
