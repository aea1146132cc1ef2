/*
 * Turns result messages for ActivityError into UI feedback on the thread whose Looper created the
 * handler. A what of 0 toasts msg.obj and re-enables the button so the user can try again. A what
 * of 1 toasts the mk_test_baocuochenggong text and closes the activity.
 */
package com.lanvetro.market;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarara.boyaacamera.R;

@SuppressLint("HandlerLeak")
class ErrorHandler extends Handler{
	
	final ActivityError activity;
	
	ErrorHandler(ActivityError activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg){
		// Dismissed for every message, so any what other than 0 or 1 only closes the dialog.
		activity.progressDialog.dismiss();
		if(msg.what==0){
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			activity.button.setEnabled(true);
		}else if(msg.what==1){
			Toast.makeText(activity,  activity.getResources().getString(R.string.mk_test_baocuochenggong), Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
