/*
 * Keeps at most one draggable float view and one edge icon as overlay windows. It uses static
 * fields shared across the process and a WindowManager cached from the first context passed in.
 * The show methods add a window only when none of that kind exists, and each kind reuses one
 * LayoutParams object across shows. The remove methods detach the view and null it, so the next
 * show builds a fresh one. Because dragging mutates the same floatParams, a removed and reshown
 * float view reappears where it was last dropped.
 */
package com.lanveria.boyaaad.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

/**
 * WindowManager操作管理类
 */
public class AdWindowManager {
	
	private static DraggableFloatView floatView;
	private static FloatIconView iconView;
	public static boolean visible = false;
	private static WindowManager windowManager;
	private static LayoutParams iconParams;
	public static LayoutParams floatParams;
	/**
	 * Refreshed by drags, releases and icon taps. It starts at class load time.
	 */
	public static long lastClickTime = System.currentTimeMillis();
	
	
	public static void removeFloatView(Context context){
		if(floatView!=null){
			// The null check makes repeated removal a no-op.
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(floatView);
			floatView = null;
		}
	}
	
	public static void showIcon(Context context, int x, int y){
		WindowManager windowManager = getWindowManager(context);
		// A call while an icon is already shown changes nothing, including its position.
		if(iconView==null){
			// Constructing the view first fills FloatIconView.iconWidth and iconHeight, which the
			// params below read.
			iconView = new FloatIconView(context);
			if(iconParams==null){
				iconParams = new LayoutParams();
				iconParams.type = LayoutParams.TYPE_PHONE;
				iconParams.format = PixelFormat.RGBA_8888;
				// The window is neither focusable nor touch-modal, so key input and touches
				// outside the icon go to the windows behind it.
				iconParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
				iconParams.gravity = Gravity.LEFT | Gravity.TOP;
				iconParams.width = FloatIconView.iconWidth;
				iconParams.height = FloatIconView.iconHeight;
			}
			// x snaps to an edge: past half the width it goes to the right edge, otherwise to the
			// left. For example, width 1080 with x 700 gives 1080, and x 300 gives 0.
			if(x>windowManager.getDefaultDisplay().getWidth()/2){
				iconParams.x = windowManager.getDefaultDisplay().getWidth();
			}else{
				iconParams.x = 0;
			}
			iconParams.y = y;
			// The background side is chosen from the snapped x before the window is added.
			iconView.updateIconSide(iconParams);
			windowManager.addView(iconView, iconParams);
		}
	}
	
	public static void showFloatView(Context context, String adTitle, String adDesc){
		WindowManager windowManager = getWindowManager(context);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		if(floatView==null){
			// The constructor sets viewWidth and viewHeight, which are read just below.
			floatView = new DraggableFloatView(context, adTitle, adDesc);
			if(floatParams==null){
				floatParams = new LayoutParams();
				floatParams.type = LayoutParams.TYPE_PHONE;
				floatParams.format = PixelFormat.RGBA_8888;
				floatParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
				floatParams.gravity = Gravity.LEFT | Gravity.TOP;
				floatParams.width = DraggableFloatView.viewWidth;
				floatParams.height = DraggableFloatView.viewHeight;
				// These values apply on the first show only: the left edge, one seventh of the way
				// down (height 1920 gives y 274). Later shows keep the params' last values.
				floatParams.x = 0;
				floatParams.y = screenHeight / 7;
			}
			// This must come before any touch, because the view's drag code writes into these
			// params.
			floatView.setWindowParams(floatParams);
			windowManager.addView(floatView, floatParams);
		}
	}
	
	public static boolean isFloatViewShowing(){
		return floatView != null;
	}
	
	public static void removeIcon(Context context){
		if(iconView!=null){
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(iconView);
			iconView = null;
		}
	}
	
	/**
	 * 获取windowManager
	 */
	private static WindowManager getWindowManager(Context context){
		// The service is cached once, and contexts passed on later calls are ignored.
		if(windowManager==null){
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}
}
