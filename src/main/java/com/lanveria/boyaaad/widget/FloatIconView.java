/*
 * Edge-docked overlay icon whose inner text view reopens the float view when tapped. The
 * constructor inflates the icon layout and records its declared size in the static
 * iconWidth/iconHeight for AdWindowManager's window params. It also attaches
 * FloatIconClickListener. updateIconSide then picks the left-edge or right-edge background from
 * the window x.
 */
package com.lanveria.boyaaad.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanveria.boyaaad.AdConstants;
import com.lanveria.boyaaad.AdLayoutIds;
import com.lanveria.boyaaad.AdViewIds;

public class FloatIconView extends LinearLayout {

	private TextView iconView;
	private WindowManager windowManager;
	public static int iconWidth;
	public static int iconHeight;
	private WindowManager.LayoutParams layoutParams;
	Context context;

	public FloatIconView(Context context) {
		super(context);
		this.context = context;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(AdLayoutIds.floatIcon, this);
		View view = findViewById(AdViewIds.floatIconLayout);
		iconView = (TextView) view.findViewById(AdViewIds.floatIconText);
		iconWidth = view.getLayoutParams().width;
		iconHeight = view.getLayoutParams().height;
		iconView.setOnClickListener(new FloatIconClickListener(this));
		iconWidth = view.getLayoutParams().width;
		iconHeight = view.getLayoutParams().height;
	}

	/**
	 * Uses the right background when x is past half the display width. For example, on a display
	 * 1080 wide, x 1080 gives right and x 0 gives left. The params object is kept, but only its x
	 * is read.
	 */
	public void updateIconSide(WindowManager.LayoutParams params) {
		this.layoutParams = params;
		int width = windowManager.getDefaultDisplay().getWidth();
		int height = windowManager.getDefaultDisplay().getHeight();
		if (layoutParams.x > width / 2) {
			iconView.setBackgroundResource(AdConstants.floatIconRightBg);
		} else {
			iconView.setBackgroundResource(AdConstants.floatIconLeftBg);
		}
	}

}
