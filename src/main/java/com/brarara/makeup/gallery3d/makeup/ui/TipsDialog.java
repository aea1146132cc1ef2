/*
 * Builds a vertical dialog in code with these parts, top to bottom: a title, an image started as
 * an animation when it is one, a message, and an OK button. The OK button, the only view wired to
 * this click listener, dismisses the dialog.
 */
package com.brarara.makeup.gallery3d.makeup.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarara.boyaacamera.R;

/**
 * A tip: title, a playing animation, the message and an OK button.
 */
public class TipsDialog extends Dialog implements View.OnClickListener {

	public TipsDialog(Context context, String title, String message, boolean cancelable, int animation) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setPadding(32, 32, 32, 32);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		// An empty title is hidden. title must not be null, because its length is read.
		titleView.setVisibility(title.length() > 0 ? View.VISIBLE : View.GONE);
		layout.addView(titleView);
		ImageView image = new ImageView(context);
		// animation is a drawable resource id. Only an AnimationDrawable is started below; any
		// other drawable just shows.
		image.setImageResource(animation);
		layout.addView(image);
		TextView messageView = new TextView(context);
		messageView.setText(message);
		layout.addView(messageView);
		Button ok = new Button(context);
		// The id lets the button be found in the dialog's views.
		ok.setId(R.id.makeup_tips_ok);
		ok.setText(R.string.makeup_tips_ok);
		ok.setOnClickListener(this);
		layout.addView(ok);
		setContentView(layout);
		// cancelable decides whether the back key can close the tip.
		setCancelable(cancelable);
		Drawable drawable = image.getDrawable();
		// The animation starts when the dialog is built, not when it is shown.
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
