/*
 * Small dialog-style activity that shows the app's version name and closes when its OK button is
 * pressed.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.umeng.message.PushAgent;

public class DialogAbout extends Activity implements View.OnClickListener {
	private Button okButton;
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.mk_dialog_about_okbutton) {
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mk_dl_about);
		PushAgent.getInstance(getBaseContext()).onAppStart();
		
		okButton = (Button)findViewById(R.id.mk_dialog_about_okbutton);
		okButton.setOnClickListener(this);
		
		TextView textView = (TextView)findViewById(R.id.mk_version_code);
		try {
			String pkName = getPackageName();
			// versionName comes from the package's own PackageInfo. GET_CONFIGURATIONS only asks
			// for extra data that is never read here.
			String vname = getPackageManager().getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS).versionName;
			textView.setText(vname);
		}
		catch (Exception e) {
			textView.setText("");
		}
	}	
}
