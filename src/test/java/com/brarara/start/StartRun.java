package com.brarara.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brarara.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartRun {
	private Activity current;
	private final Map<String, Service> services = new HashMap<>();

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.start(app);
		String name = System.getProperty("start.activity", "");
		Intent intent = new Intent(Intent.ACTION_MAIN);
		if (name.isEmpty()) {
			intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
			name = found.get(0).activityInfo.name;
		}
		launch(intent.setClassName(app, name));
		follow(app);
		for (String click : System.getProperty("start.clicks", "").split(",")) {
			if (click.isEmpty()) {
				continue;
			}
			System.out.println("click " + click);
			if (click.equals("wait")) {
				Thread.sleep(Long.getLong("start.wait", 500));
			} else if (click.equals("back")) {
				current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (click.contains(":")) {
				AdapterView<?> list = (AdapterView<?>) find(click.substring(0, click.indexOf(':')));
				int position = Integer.parseInt(click.substring(click.indexOf(':') + 1));
				list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
			} else {
				View view = find(click);
				if (view == null) {
					System.out.println("  no view " + click);
					continue;
				}
				view.performClick();
			}
			settle(app);
			follow(app);
		}
		System.out.println("screen " + current.getClass().getName() + (current.isFinishing() ? " (finished)" : ""));
		print(current.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog");
			print(dialog.getWindow().getDecorView());
		}
		View decor = current.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View top = dialog.getWindow().getDecorView();
			canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/screen.png");
	}

	/** Launches in turn each activity of the app that the last step started. */
	private void follow(Application app) throws Exception {
		Intent started;
		while ((started = shadowOf(app).getNextStartedActivity()) != null) {
			System.out.println("  started " + started.toUri(0));
			ResolveInfo info = app.getPackageManager().resolveActivity(started, 0);
			if (info != null && info.activityInfo.packageName.equals(app.getPackageName())) {
				launch(started);
			}
		}
	}

	/** Lets the background work of the last step come back to the main thread, and runs the services it started. */
	private void settle(Application app) throws Exception {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent;
			while ((intent = shadowOf(app).getNextStartedService()) != null) {
				System.out.println("  service " + intent.toUri(0));
				Service service = services.get(intent.getComponent().getClassName());
				if (service == null) {
					service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create().get();
					services.put(intent.getComponent().getClassName(), service);
				}
				service.onStartCommand(intent, 0, i);
			}
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("launch " + type.getName());
		current = Robolectric.buildActivity(type, intent).setup().get();
		settle(RuntimeEnvironment.getApplication());
	}

	private View find(String name) {
		int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
		view = view != null ? view : current.findViewById(id);
		if (view == null && current instanceof ActivityGroup) {
			// A tab's views are in the window of the tab's activity.
			view = ((ActivityGroup) current).getLocalActivityManager().getCurrentActivity().findViewById(id);
		}
		return view;
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
