package com.brarara.makeup.beautymakeup;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.brarara.boyaacamera.R;

/**
 * The terms of use, opened from About; its back button closes it.
 */
public class MakeupTermActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.makeup_term_activity);
		findViewById(R.id.makeup_term_backBtn).setOnClickListener(new TermCloseListener(this));
	}
}
