/*
 * Runs one scripted session of the app: it unpacks assets and installs apps as system properties
 * ask, launches the chosen or launcher activity, and plays each click in order. It then prints the
 * text of the top screen and its dialog and draws both into target/screen.png. Activities live in
 * a stack of Robolectric controllers: a launch pauses and stops the screen below, and a finished
 * top is destroyed and the screen beneath restarted. After every step settle advances time, runs
 * started services and logs new dialogs and toasts. Then follow logs broadcasts and launches the
 * app's own started activities.
 */
package com.brarara.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brarara.host.Host;
import com.brarara.makeup.gallery3d.makeup.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartRun {
	/**
	 * The activity on top of screens; finds, back presses and the final output all act on it.
	 */
	private Activity current;
	/** The launched screens, the one on top first. */
	private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
	/**
	 * Counts of shown dialogs and toasts already printed; settle prints only the entries past
	 * these counts, so each appears once.
	 */
	private int dialogsSeen;
	private int toastsSeen;
	/**
	 * Services keyed by class name, created on their first start and reused for later
	 * onStartCommand calls.
	 */
	private final Map<String, Service> services = new HashMap<>();

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.start(app);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		if (!System.getProperty("start.unpack", "").isEmpty()) {
			FileUtils.unzipAssets(app, System.getProperty("start.unpack"));
		}
		// Each entry is package:versionCode, such as "pkg:12"; entries without a colon, including
		// the empty one from an unset property, are skipped.
		for (String installed : System.getProperty("start.apps", "").split(",")) {
			if (installed.contains(":")) {
				Host.install(app, installed.substring(0, installed.indexOf(':')), Integer.parseInt(installed.substring(installed.indexOf(':') + 1)));
			}
		}
		String name = System.getProperty("start.activity", "");
		Intent intent = new Intent(Intent.ACTION_MAIN);
		if (!System.getProperty("start.data", "").isEmpty()) {
			intent.setData(Uri.parse(System.getProperty("start.data")));
		}
		// Values made only of digits, with an optional minus, go in as int extras and others as
		// strings: "count=3" gives int 3. The split limit of 2 keeps any later "=" in the value.
		for (String extra : System.getProperty("start.extras", "").split(",")) {
			String[] pair = extra.split("=", 2);
			if (pair.length == 2) {
				if (pair[1].matches("-?[0-9]+")) {
					intent.putExtra(pair[0], Integer.parseInt(pair[1]));
				} else {
					intent.putExtra(pair[0], pair[1]);
				}
			}
		}
		// Without start.activity, the first activity of this package that resolves for MAIN with
		// LAUNCHER is taken, and the intent keeps that category.
		if (name.isEmpty()) {
			intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
			name = found.get(0).activityInfo.name;
		}
		launch(intent.setClassName(app, name));
		follow(app);
		// Each click is tried as, in order: wait, back, an activity class name, a list row (a
		// colon and no @), and then a view action.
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
			} else if (app.getPackageManager().resolveActivity(new Intent().setClassName(app, click), 0) != null) {
				launch(new Intent(Intent.ACTION_MAIN).setClassName(app, click));
			} else if (click.contains(":") && !click.contains("@")) {
				// Splitting at the last colon leaves the id name before it, so "list:3" taps row
				// 3.
				AdapterView<?> list = (AdapterView<?>) find(click.substring(0, click.lastIndexOf(':')));
				int position = Integer.parseInt(click.substring(click.lastIndexOf(':') + 1));
				if (position >= list.getCount()) {
					System.out.println("  no row " + position);
					continue;
				}
				// The adapter position minus the first visible position gives the child index: row
				// 5 with row 2 first visible is child 3.
				list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
			} else {
				// Splitting at the first = or @ gives the name and its argument: "seek=40" gives
				// "seek" and "40", while a plain name gives one part.
				String[] parts = click.split("[=@]", 2);
				View view = find(parts[0]);
				if (view == null) {
					System.out.println("  no view " + click);
					continue;
				}
				if (click.contains("=") && view instanceof EditText) {
					((EditText) view).setText(parts[1]);
				} else if (click.contains("=") && view instanceof RatingBar) {
					// a tap on the middle of the N-th star
					RatingBar bar = (RatingBar) view;
					int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
					// Integer arithmetic, for example content width 200, 5 stars and N=2, gives
					// paddingLeft plus 200*3/10, that is paddingLeft plus 60.
					touch(view, (bar.getPaddingLeft() + width * (2 * Integer.parseInt(parts[1]) - 1) / (2 * bar.getNumStars())) + ":" + bar.getHeight() / 2);
				} else if (click.contains("=")) {
					((SeekBar) view).setProgress(Integer.parseInt(parts[1]));
					// After the progress is set, the bar's change listener gets
					// onStopTrackingTouch, as when a finger lifts off the bar.
					shadowOf((SeekBar) view).getOnSeekBarChangeListener().onStopTrackingTouch((SeekBar) view);
				} else if (click.contains("@")) {
					touch(view, parts[1]);
				} else {
					view.performClick();
				}
			}
			// Settling first lets the step's posted work run before follow collects the activities
			// it started; closeFinished then drops screens the step finished.
			settle(app);
			follow(app);
			closeFinished();
		}
		System.out.println("screen " + current.getClass().getName() + (current.isFinishing() ? " (finished)" : ""));
		print(current.getWindow().getDecorView());
		Dialog dialog = dialog();
		if (dialog != null) {
			System.out.println("dialog");
			print(dialog.getWindow().getDecorView());
		}
		View decor = current.getWindow().getDecorView();
		// Math.max keeps the bitmap at least 1 by 1, since createBitmap rejects a zero size from a
		// decor that was never laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		if (dialog != null) {
			View top = dialog.getWindow().getDecorView();
			// The dialog is drawn centred over the screen: a 360 by 640 bitmap and a 300 by 200
			// dialog give a shift of 30 and 220.
			canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		// The path is relative to the working directory, so the target folder must exist there.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/screen.png");
	}

	/** Prints the broadcasts the last step sent; launches in turn each activity of the app that it started. */
	private void follow(Application app) throws Exception {
		// Broadcasts are cleared after printing, so the next step shows only its own.
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			System.out.println("  broadcast " + sent.toUri(0));
		}
		shadowOf(app).clearBroadcastIntents();
		Intent started;
		// A launch settles and may start further activities, which this same loop then takes;
		// intents resolving outside this package are only printed.
		while ((started = shadowOf(app).getNextStartedActivity()) != null) {
			System.out.println("  started " + started.toUri(0));
			ResolveInfo info = app.getPackageManager().resolveActivity(started, 0);
			if (info != null && info.activityInfo.packageName.equals(app.getPackageName())) {
				launch(started);
			}
		}
	}

	/** Lets two seconds pass, in steps, so that the background work and timed messages of the last step finish, runs the services it started and prints the dialogs and toasts it showed. */
	private void settle(Application app) throws Exception {
		// Twenty rounds of 100 ms looper time, each with a 20 ms real sleep, move both timed
		// messages and other threads forward. A service started in a round is given the round
		// number as its start id.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
		// A last idle runs whatever is due at the new time before dialogs and toasts are counted.
		shadowOf(Looper.getMainLooper()).idle();
		for (List<Dialog> shown = ShadowDialog.getShownDialogs(); dialogsSeen < shown.size(); dialogsSeen++) {
			System.out.println("  dialog shown " + shown.get(dialogsSeen).getClass().getName());
		}
		for (List<Toast> shown = shadowOf(app).getShownToasts(); toastsSeen < shown.size(); toastsSeen++) {
			// The toast text is read from the shadow's text field by reflection.
			System.out.println("  toast " + ReflectionHelpers.getField(shadowOf(shown.get(toastsSeen)), "text"));
		}
	}

	private void launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("launch " + type.getName());
		// The order follows a device: the old top pauses, setup() takes the new one through
		// resume, and only then does the old top stop.
		ActivityController<? extends Activity> below = screens.peek();
		if (below != null) {
			below.pause();
		}
		screens.push(Robolectric.buildActivity(type, intent).setup());
		current = screens.peek().get();
		if (below != null) {
			below.stop();
		}
		settle(RuntimeEnvironment.getApplication());
	}

	/** When the screen on top has finished, closes it and the finished ones below, and goes on with the screen below them, as the device does. */
	private void closeFinished() throws Exception {
		// The last remaining screen is never closed, so current always stays set.
		if (!current.isFinishing() || screens.size() < 2) {
			return;
		}
		// The top goes through pause and stop before destroy, while screens below were already
		// stopped at their cover, so they are only destroyed. The bottom screen is kept even when
		// it is finishing.
		screens.pop().pause().stop().destroy();
		while (screens.size() > 1 && screens.peek().get().isFinishing()) {
			screens.pop().destroy();
		}
		// restart then resume brings the uncovered screen back to the front as current.
		current = screens.peek().restart().resume().get();
		System.out.println("back to " + current.getClass().getName());
		settle(RuntimeEnvironment.getApplication());
	}

	/** "down" presses the middle of the view; "x:y" taps there; "x:y>x2:y2" drags from there to there. */
	private static void touch(View view, String where) {
		// "down" dispatches only ACTION_DOWN with no up, leaving the view pressed.
		if (where.equals("down")) {
			view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f));
			return;
		}
		// For "x:y" the start and end are the same point, so the move stays in place and the
		// gesture is a tap; with ">" the last point is the target.
		String[] points = where.split(">");
		String[] from = points[0].split(":");
		String[] to = points[points.length - 1].split(":");
		view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, Float.parseFloat(from[0]), Float.parseFloat(from[1])));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, Float.parseFloat(to[0]), Float.parseFloat(to[1])));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, Float.parseFloat(to[0]), Float.parseFloat(to[1])));
	}

	private static MotionEvent event(int action, float x, float y) {
		// The down time and event time are both now, and the trailing 0 is the meta state.
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
	}

	/**
	 * Looks up a name as an id, first in the top dialog, then in the activity, then in the current
	 * tab's activity, and last as shown text. "name#2" gives the third view of that id.
	 */
	private View find(String name) {
		if (name.contains("#")) {
			// the n-th view (from 0) of that id, in the order of the layout
			List<View> views = new ArrayList<>();
			// The id comes from a lookup of the bare name, and views are gathered only from the
			// screen's decor, not from a dialog.
			collect(current.getWindow().getDecorView(), find(name.substring(0, name.indexOf('#'))).getId(), views);
			return views.get(Integer.parseInt(name.substring(name.indexOf('#') + 1)));
		}
		int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
		Dialog dialog = dialog();
		View view = dialog != null ? dialog.findViewById(id) : null;
		view = view != null ? view : current.findViewById(id);
		if (view == null && current instanceof ActivityGroup) {
			// A tab's views are in the window of the tab's activity.
			view = ((ActivityGroup) current).getLocalActivityManager().getCurrentActivity().findViewById(id);
		}
		if (view == null && dialog != null) {
			view = clickableWithText(dialog.getWindow().getDecorView(), name);
		}
		return view != null ? view : clickableWithText(current.getWindow().getDecorView(), name);
	}

	/** The showing dialog shown last by the screen on top (its context is that activity, or wraps it). */
	private Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walking from the newest dialog backward returns the latest of this screen's dialogs that
		// still shows.
		for (int i = shown.size() - 1; i >= 0; i--) {
			Context owner = shown.get(i).getContext();
			// Unwrapping stops at the current activity, so a dialog built on a wrapper of it still
			// counts, while a base that is no wrapper ends the loop.
			while (owner instanceof ContextWrapper && owner != current) {
				owner = ((ContextWrapper) owner).getBaseContext();
			}
			if (owner == current && shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	/**
	 * Depth-first with the parent before its children, which is the layout order that the # index
	 * counts in.
	 */
	private static void collect(View view, int id, List<View> found) {
		if (view.getId() == id) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
	}

	/** The clickable view that shows the text, or holds a view that does. */
	private static View clickableWithText(View view, String text) {
		// The whole text must match exactly; the search then climbs to the first clickable
		// ancestor, or stops at the top view if none is clickable. The first match depth-first
		// wins.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			while (!view.isClickable() && view.getParent() instanceof View) {
				view = (View) view.getParent();
			}
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = clickableWithText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void print(View view) {
		// A view that is not visible is skipped along with its whole subtree.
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
