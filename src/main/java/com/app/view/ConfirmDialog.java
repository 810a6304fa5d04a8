package com.app.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.zzhy.R;

public class ConfirmDialog {
	
	/**
	 * All setters are optional and return the builder for chaining. create() builds a new dialog
	 * on every call.
	 */
	public static class ConfirmDialogBuilder {
		
		private Context context;
		private String positiveText;
		private String negativeText;
		private String message;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private View customView;

		/**
		 * Constructor using a context for this builder and the {@link InputDialog} it creates.
		 */
		public ConfirmDialogBuilder(Context context) {
			this.context = context;
		}
		
		/**
		 * Set the content to display in the dialog.
		 */
		public ConfirmDialogBuilder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the positive button text and it's listener
		 */
		public ConfirmDialogBuilder setPositiveButton(String positiveText,
				DialogInterface.OnClickListener positiveListener) {
			this.positiveText = positiveText;
			this.positiveListener = positiveListener;
			return this;
		}

		/**
		 * Set the negative button text and it's listener
		 */
		public ConfirmDialogBuilder setNegativeButton(String negativeText,
				DialogInterface.OnClickListener negativeListener) {
			this.negativeText = negativeText;
			this.negativeListener = negativeListener;
			return this;
		}

		public ConfirmDialogBuilder setCustomView(View customView) {
			this.customView = customView;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public InputDialog create() {
			// The message takes precedence, and the custom view is used only when no message is
			// set. With neither set, the layout's own content stays.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final InputDialog dialog = new InputDialog(context, R.style.Dialog);
			// Inflated without a parent, so the root's size comes from the params passed in the
			// next call.
			View layout = inflater.inflate(R.layout.confirm_dialog_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the confirm button
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setText(positiveText);
				// Without a listener the button still shows, but clicks do nothing. These buttons
				// never dismiss the dialog themselves.
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// Passes the dialog and BUTTON_POSITIVE, as a DialogInterface
									// listener expects. Dismissing is left to the listener.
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
			// Replaces the window content, including what addContentView placed above, with the
			// same layout.
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
