/*
 * Robolectric tests of ActivitySearch. A keyword with padding spaces finds one match, and the
 * clear button hides the list and resets the header. A keyword with no match shows the empty
 * message with a count of zero. A blank or over-long keyword is refused with a toast before any
 * list adapter is set.
 */
package com.lanvetro.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {

	@Test
	public void keywordListsMatchesEmptyShowsMessageAndClearResets() throws Exception {
		Host.start(RuntimeEnvironment.getApplication());
		ActivitySearch activity = Robolectric.setupActivity(ActivitySearch.class);
		EditText input = (EditText) activity.findViewById(R.id.mk_txtSearch);
		final ListView list = (ListView) activity.findViewById(R.id.mk_list);
		final TextView result = (TextView) activity.findViewById(R.id.mk_txtResult);

		// The surrounding spaces must not stop the match with "Night Racer".
		input.setText("  racer ");
		activity.findViewById(R.id.mk_btn_search).performClick();
		// The header text carries the match count, so waiting on it waits for the background
		// search to finish.
		Wait.until(() -> result.getText().toString().equals("Search results (1)"));
		assertEquals("Night Racer", ((com.lanvetro.market.model.SoftwareItem) list.getItemAtPosition(0)).name);
		assertEquals(View.GONE, activity.findViewById(R.id.mk_msg).getVisibility());

		activity.findViewById(R.id.mk_btn_clern).performClick();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("Search results", result.getText().toString());

		input.setText("nothing like this");
		activity.findViewById(R.id.mk_btn_search).performClick();
		Wait.until(() -> result.getText().toString().equals("Search results (0)"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mk_msg).getVisibility());
		// The list stays visible, with no rows, while the message shows.
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void emptyOrTooLongKeywordIsRefused() {
		// No Host.start here; both keywords must be refused without a search reaching the list.
		ActivitySearch activity = Robolectric.setupActivity(ActivitySearch.class);
		EditText input = (EditText) activity.findViewById(R.id.mk_txtSearch);
		input.setText("   ");
		activity.findViewById(R.id.mk_btn_search).performClick();
		assertEquals("Enter an app name", ShadowToast.getTextOfLatestToast());
		// Builds a string of 201 'a's, one over the 200-character limit in the message.
		input.setText(new String(new char[201]).replace('\0', 'a'));
		activity.findViewById(R.id.mk_btn_search).performClick();
		assertEquals("The app name is at most 200 characters", ShadowToast.getTextOfLatestToast());
		// A null adapter shows that neither refused search filled the list.
		assertEquals(null, ((ListView) activity.findViewById(R.id.mk_list)).getAdapter());
	}
}
