/*
 * Overlay view that the user can drag around the screen or tap to open the ad dialog. On release
 * it snaps to the left or right edge. It moves by editing the WindowManager.LayoutParams passed to
 * setWindowParams and pushing them with updateViewLayout, so setWindowParams must be called before
 * any touch. The static posX/posY and viewWidth/viewHeight expose its dragged position and
 * declared size to other classes.
 */
package com.lanveria.boyaaad.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanveria.boyaaad.AdConstants;
import com.lanveria.boyaaad.AdLayoutIds;
import com.lanveria.boyaaad.AdViewIds;
import com.lanveria.boyaaad.device.ScreenInfo;
import com.lanveria.boyaaad.exposure.AdDialogManager;

/**
 * 用户拖动的view
 */
public class DraggableFloatView extends LinearLayout {

	/**
	 * Declared layout size of the inflated root. It is set in the constructor and read by
	 * AdWindowManager when it builds the window params.
	 */
	public static int viewWidth;

	public static int viewHeight;

	/**
	 * Shared cache, where 0 means the height has not been resolved yet.
	 */
	private static int statusBarHeight;

	private WindowManager windowManager;

	private WindowManager.LayoutParams layoutParams;

	private TextView textView;

	/**
	 * Latest raw touch point, with Y shifted up by the status bar height. It is set on down and on
	 * move, not on up.
	 */
	private float rawX;

	private float rawY;

	/**
	 * Touch point inside the view at down, kept as the grab offset while dragging.
	 */
	private float downX;

	private float downY;

	/**
	 * Adjusted raw point at down, from which the drag distance is measured.
	 */
	private float downRawX;

	private float downRawY;

	private long downTime;

	private long upTime;

	private String textFirst = "";

	private String textSecond = "";

	// 浮动view top值
	public static int posY;

	// 浮动view 的x值
	public static int posX;

	Context context;

	public DraggableFloatView(Context context, String text1, String text2) {
		super(context);
		this.context = context;
		textFirst = text1;
		textSecond = text2;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(AdLayoutIds.floatView, this);
		View view = findViewById(AdViewIds.floatViewLayout);
		textView = (TextView) view.findViewById(AdViewIds.floatViewText);
		// Taken from the declared layout params, not from a measured size.
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
	}

	float moveX;
	float moveY;

	/**
	 * 触摸事件：短按弹出广告对话框，拖动时移动浮动view，松开后贴靠屏幕左右边缘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean tapped = false;
		int screenWidth;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				downX = event.getX();
				downY = event.getY();
				downRawX = event.getRawX();
				// Raw Y is shifted up by the status bar height before it is used as a window y.
				downRawY = event.getRawY() - getStatusBarHeight();
				rawX = event.getRawX();
				rawY = event.getRawY() - getStatusBarHeight();
				downTime = System.currentTimeMillis();
				textView.setBackgroundResource(AdConstants.floatBgPressed);
				break;
			case MotionEvent.ACTION_MOVE :
				AdWindowManager.lastClickTime = System.currentTimeMillis();
				rawX = event.getRawX();
				rawY = event.getRawY() - getStatusBarHeight(); 
				moveX = (rawX - downRawX);
				moveY = (rawY - downRawY);
				// Dragging starts only once the finger has moved at least 2 dp on either axis,
				// e.g. 4 px at density 2. Smaller jitter leaves the view in place.
				if (!(moveX < ScreenInfo.density * 2
						&& moveX > -ScreenInfo.density * 2
						&& moveY > -ScreenInfo.density * 2
						&& moveY < ScreenInfo.density * 2)) {
					updatePosition();
				}
				break;
			case MotionEvent.ACTION_UP :
				AdWindowManager.lastClickTime = System.currentTimeMillis();
				screenWidth = windowManager.getDefaultDisplay().getWidth();
				windowManager.getDefaultDisplay().getHeight();
				textView.setBackgroundResource(AdConstants.floatBgNormal);
				upTime = System.currentTimeMillis();
				// This uses rawX and rawY from the last move, not the up event's own coordinates.
				moveX = (rawX - downRawX);
				moveY = (rawY - downRawY);
				// A tap is shorter than 500 ms and stays within the same 2 dp box. It opens the ad
				// dialog and skips snapping.
				if (upTime - downTime < 500
						&& (moveX < ScreenInfo.density * 2)
						&& (moveX > -ScreenInfo.density * 2)
						&& (moveY > -ScreenInfo.density * 2)
						&& (moveY < ScreenInfo.density * 2)) {
					AdDialogManager.getInstance().show(context, true);
					tapped = true;
				}
				if (!tapped) {
					// Any other release snaps to a side by finger x. For example, width 1080 with
					// x 600 gives x 1080, and y becomes the adjusted finger y.
					if (rawX > screenWidth / 2) {
						layoutParams.x = screenWidth;
						layoutParams.y = (int) (rawY);
					} else {
						layoutParams.x = 0;
						layoutParams.y = (int) (rawY);
					}
					windowManager.updateViewLayout(this, layoutParams);
				}
				break;
		}
		// The event is always consumed so that move and up events keep arriving.
		return true;
	}

	/**
	 * 根据拖动位置更新浮动view的位置
	 */
	private void updatePosition() {
		// Subtracting the grab offset keeps the touched point under the finger, and posX/posY
		// mirror the same values.
		layoutParams.x = (int) (rawX - downX);
		layoutParams.y = (int) (rawY - downY);
		posX = (int) (rawX - downX);
		posY = (int) (rawY - downY);
		windowManager.updateViewLayout(this, layoutParams);
	}

	/**
	 * 用于获取状态栏的高度。
	 * 
	 * @return 返回状态栏高度的像素值。
	 */
	private int getStatusBarHeight() {
		// Looks up the internal status_bar_height dimension by reflection and caches it. If the
		// lookup fails the value stays 0, so later calls retry and raw Y is left unshifted.
		if (0 == statusBarHeight) {
			try {
				Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
				Object dimens = dimenClass.newInstance();
				int resId = (Integer) dimenClass.getField("status_bar_height")
						.get(dimens);
				statusBarHeight = getResources().getDimensionPixelSize(resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	/**
	 * Stores the caller's params object itself, so drags change the caller's copy too. It also
	 * seeds posX and posY.
	 */
	public void setWindowParams(WindowManager.LayoutParams params) {
		this.layoutParams = params;
		posY = layoutParams.y;
		posX = layoutParams.x;
	}
}
