/*
 * Confirms exit from the app. The OK button finishes with RESULT_OK after logging a "Close" event
 * to MobclickAgent. The cancel button finishes with RESULT_FIRST_USER.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brarara.boyaacamera.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class DialogExit extends Activity implements View.OnClickListener {
	private Button okButton;
	private Button cancelButton;
	
	@Override
	public void onClick(View v) {
		// Only the two buttons are registered, so any view other than okButton is treated as
		// cancel.
		if (v == okButton) {
			// The caller tells confirm from cancel by this result code.
			setResult(RESULT_OK);
			MobclickAgent.onEvent(this, "Close");
		}
		else {
			setResult(RESULT_FIRST_USER);
		}
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mk_dl_exit);
		PushAgent.getInstance(getBaseContext()).onAppStart();
		
		okButton = (Button)findViewById(R.id.mk_okButton);
		okButton.setOnClickListener(this);
		cancelButton = (Button)findViewById(R.id.mk_cancelButton);
		cancelButton.setOnClickListener(this);
	}
}
