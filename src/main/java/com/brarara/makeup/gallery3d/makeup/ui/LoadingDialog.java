/*
 * A dialog that lays out an indeterminate spinner with a text label beside it. The label can be
 * changed while the dialog is open through setLabel or setMessage.
 */
package com.brarara.makeup.gallery3d.makeup.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a label, shown while work runs.
 */
public class LoadingDialog extends Dialog {
	private TextView label;

	public LoadingDialog(Context context, String text, boolean cancelable) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// The padding values are raw pixels, not density-scaled.
		layout.setPadding(32, 32, 32, 32);
		layout.addView(new ProgressBar(context));
		label = new TextView(context);
		label.setPadding(24, 0, 0, 0);
		layout.addView(label);
		setContentView(layout);
		// With cancelable false, the back key does not dismiss the dialog.
		setCancelable(cancelable);
		// This call runs after label is assigned, because setLabel writes to it.
		setLabel(text);
	}

	public void setLabel(String text) {
		label.setText(text);
	}

	/**
	 * Same as setLabel.
	 */
	public void setMessage(String text) {
		setLabel(text);
	}
}
