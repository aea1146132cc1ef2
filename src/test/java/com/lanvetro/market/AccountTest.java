/*
 * Robolectric test of the market's account flow. It drives ActivityRegister through each
 * validation message in turn, the terms dialog that gates the submit button, a successful
 * registration and a refused second one with the same name. It then drives ActivityLogin through a
 * wrong and a right password and checks what LoginResultStore holds afterwards. Host.start runs
 * first, and Wait.until polls while requests run in the background.
 */
package com.lanvetro.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.brarara.boyaacamera.R;
import com.brarara.host.Host;
import com.lanvetro.market.util.LoginResultStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The order in which submit takes its values: login name, nickname, password, repeated
	 * password, email.
	 */
	private static final int[] FIELDS = {R.id.mk_txtLoginName, R.id.mk_txtNiceName, R.id.mk_txtPassword1, R.id.mk_txtPassword2, R.id.mk_txtEmail};

	/**
	 * Fills each field from values in FIELDS order, so values needs at least five entries, then
	 * presses OK and returns the latest toast text.
	 */
	private static String submit(ActivityRegister activity, String... values) {
		for (int i = 0; i < FIELDS.length; i++) {
			((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
		}
		activity.findViewById(R.id.mk_btn_ok).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registerChecksInOrderThenRegistersAndTheUserLogsIn() throws Exception {
		Host.start(RuntimeEnvironment.getApplication());
		final ActivityRegister register = Robolectric.setupActivity(ActivityRegister.class);
		// A nanosecond suffix gives each run a login name the server has not seen, so the first
		// registration is not refused as taken.
		String name = "ann" + System.nanoTime();
		// Each submit fixes more of the form than the one before, so the messages show the order
		// of the checks: empty login name, bad password characters, mismatched passwords, login
		// name characters, email, then the terms.
		assertEquals("Enter a login name", submit(register, " ", "", "", "", ""));
		assertEquals("The password contains characters that are not allowed", submit(register, name, "Ann", "a b", "", ""));
		assertEquals("The passwords differ", submit(register, name, "Ann", "pw1", "pw2", ""));
		// "ann!" is refused only once the passwords match, so the name's characters are checked
		// after the passwords.
		assertEquals("The login name may hold only letters, digits and _", submit(register, "ann!", "Ann", "pw1", "pw1", "x"));
		assertEquals("Enter a valid email address", submit(register, name, "Ann", "pw1", "pw1", "ann@"));
		assertEquals("Agree to the terms first", submit(register, name, "Ann", "pw1", "pw1", "ann@mail.example"));

		// Ticking the box opens a dialog, and submit stays disabled until its positive button is
		// pressed and the main looper runs.
		register.findViewById(R.id.mk_chAgree).performClick();
		assertFalse(register.submitButton.isEnabled());
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(register.submitButton.isEnabled());
		submit(register, name, "Ann", "pw1", "pw1", "ann@mail.example");
		Wait.until(() -> register.isFinishing());
		assertEquals("Registered", ShadowToast.getTextOfLatestToast());

		final ActivityRegister twice = Robolectric.setupActivity(ActivityRegister.class);
		// Setting agreed directly skips the terms dialog.
		twice.agreed = true;
		submit(twice, name, "Ann", "pw1", "pw1", "ann@mail.example");
		// The refusal arrives once the progress dialog closes, so the toast is read then.
		Wait.until(() -> !twice.progressDialog.isShowing());
		assertEquals("This login name is taken", ShadowToast.getTextOfLatestToast());

		final ActivityLogin login = Robolectric.setupActivity(ActivityLogin.class);
		((EditText) login.findViewById(R.id.mk_txtLoginName)).setText(name);
		((EditText) login.findViewById(R.id.mk_txtPassword1)).setText("wrong");
		login.findViewById(R.id.mk_btn_ok).performClick();
		Wait.until(() -> !login.progressDialog.isShowing());
		assertEquals("Wrong login name or password", ShadowToast.getTextOfLatestToast());
		// A failed login must leave the store without a login.
		assertFalse(new LoginResultStore(login).isLoggedIn());

		((EditText) login.findViewById(R.id.mk_txtPassword1)).setText("pw1");
		login.findViewById(R.id.mk_btn_ok).performClick();
		Wait.until(() -> login.isFinishing());
		// Read through the application context, the store shows the login saved by the activity,
		// with the nickname given at registration.
		LoginResultStore store = new LoginResultStore(RuntimeEnvironment.getApplication());
		assertTrue(store.isLoggedIn());
		assertEquals("Ann", store.getLoginResult().nickName);
	}
}
