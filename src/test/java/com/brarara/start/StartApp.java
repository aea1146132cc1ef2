package com.brarara.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs StartRun under Robolectric. -Dstart.activity=<class> picks the screen
 * (default: the manifest's LAUNCHER), -Dstart.clicks=<id name>,... clicks views in order ("back"
 * presses back; "name=N" sets a seek bar and ends its drag or taps star N of a rating bar, "name=text" types into a text field; "name@x:y", "name@x:y>x2:y2",
 * "name@down" tap, drag, press the view, "<list id name>:<n>" taps row n of a list,
 * "wait" waits -Dstart.wait ms). -Dstart.data=<uri> and -Dstart.extras=<name>=<value>,...
 * go into the intent; -Dstart.unpack=makeup.zip unpacks the makeup resources first;
 * -Dstart.apps=<package>:<versionCode>,... installs those apps on the device before the start.
 */
public class StartApp {
	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// Binding a service of the app creates and binds the real service.
		System.setProperty("robolectric.bindRealServices", "true");
		Result result = JUnitCore.runClasses(StartRun.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
