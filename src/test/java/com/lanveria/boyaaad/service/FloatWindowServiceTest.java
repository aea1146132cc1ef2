/*
 * Robolectric test of FloatWindowService and the draggable float view it adds through the window
 * manager. It starts the service, taps the view to open the ad grid, makes the view count as idle
 * so it is swapped for an edge icon, and taps the icon to bring the view back. It then stops and
 * restarts the float window through AdDialogManager before resetState removes it. The shadow main
 * looper is idled after the steps so that work posted to it runs before the asserts.
 */
package com.lanveria.boyaaad.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.brarara.boyaacamera.R;
import com.lanveria.boyaaad.AdTests;
import com.lanveria.boyaaad.exposure.AdDialogManager;
import com.lanveria.boyaaad.exposure.AdManager;
import com.lanveria.boyaaad.widget.AdWindowManager;
import com.lanveria.boyaaad.widget.DraggableFloatView;
import com.lanveria.boyaaad.widget.FloatIconView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {

	@Test
	public void floatViewOpensTheGridMovesToTheEdgeWhenIdleAndStops() throws Exception {
		Application app = AdTests.init("camera");
		FloatWindowService service = Robolectric.buildService(FloatWindowService.class,
				new Intent().putExtra("type", 2)).create().startCommand(0, 1).get();
		// The view is added by work posted to the main looper, so it appears only once the looper
		// is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AdWindowManager.isFloatViewShowing());
		WindowManager windows = (WindowManager) service.getSystemService(Application.WINDOW_SERVICE);

		View floatView = find(windows, DraggableFloatView.class);
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point 100 ms apart count as a tap, which opens the grid
		// dialog.
		floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		floatView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		AdDialogManager.getInstance().dismiss();

		// Moving the last click time back by more than IDLE_MS makes the view look untouched for
		// that long without waiting in real time.
		AdWindowManager.lastClickTime -= FloatWindowService.IDLE_MS + 1000; // left alone since
		// Advancing the looper clock one second runs the delayed work that finds the view idle and
		// shows the icon in its place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(AdWindowManager.isFloatViewShowing());
		find(windows, FloatIconView.class).findViewById(R.id.floatIconText).performClick();
		assertTrue(AdWindowManager.isFloatViewShowing());
		// Another second after the view comes back, the icon must be gone from the window manager.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(null, find(windows, FloatIconView.class));

		AdDialogManager.getInstance().stopFloatWindow(app);
		assertFalse(AdWindowManager.isFloatViewShowing());
		shadowOf(app).clearStartedServices();
		AdDialogManager.getInstance().startFloatWindow(app);
		// startFloatWindow asks for type 3, where init asked for 2.
		assertEquals(3, shadowOf(app).getNextStartedService().getIntExtra("type", 0));
		// The shadow does not deliver the started intent, so the command is called directly with a
		// null intent, as start id 2 after the first command's 1.
		service.onStartCommand(null, 0, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AdWindowManager.isFloatViewShowing());
		AdManager.getInstance().resetState(app);
		assertFalse(AdWindowManager.isFloatViewShowing());
	}

	/**
	 * Returns the first view held by the shadow window manager that is an instance of type, or
	 * null when none is.
	 */
	private static View find(WindowManager windows, Class<?> type) {
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
		for (View view : views) {
			if (type.isInstance(view)) {
				return view;
			}
		}
		return null;
	}
}
