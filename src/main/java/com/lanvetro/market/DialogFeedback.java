/*
 * Dialog-style activity that shows the feedback layout and closes when its OK button is pressed.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brarara.boyaacamera.R;
import com.umeng.message.PushAgent;

public class DialogFeedback extends Activity implements View.OnClickListener {
	private Button okButton;
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
        // The id check means only the OK button closes the dialog, even if this listener is
        // attached to other views.
        if (id == R.id.mk_dialog_feedback_okbutton) {
			finish();
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mk_dl_feedback);
		PushAgent.getInstance(getBaseContext()).onAppStart();
		
		okButton = (Button)findViewById(R.id.mk_dialog_feedback_okbutton);
		okButton.setOnClickListener(this);
	}
}
