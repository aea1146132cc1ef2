/*
 * Builds a mailto intent with the subject and the typed text; the form closes only once a mail app
 * has been started.
 */
package com.brarara.makeup.camerabox;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brarara.boyaacamera.R;

/**
 * The feedback form: Send hands the text to a mail app, addressed to the app's contact address.
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {
	private EditText feedbackText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.makeup_feedback_activity);
		feedbackText = (EditText) findViewById(R.id.feedback_text);
		findViewById(R.id.feedback_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// ACTION_SENDTO with a mailto address is offered only to apps that handle mailto.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email)));
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
		intent.putExtra(Intent.EXTRA_TEXT, feedbackText.getText().toString());
		// finish comes after startActivity, so if no app takes the intent, the form stays open
		// with its text and a toast is shown.
		try {
			startActivity(intent);
			finish();
		} catch (Exception e) {
			Toast.makeText(this, R.string.text_no_email, Toast.LENGTH_SHORT).show();
		}
	}
}
