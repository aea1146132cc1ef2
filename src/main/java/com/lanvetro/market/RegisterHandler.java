/*
 * Shows the result of a registration attempt on the main thread. When msg.what is 0, msg.obj is
 * shown as an error toast. When it is 1, a "Regist" event for the account goes to MobclickAgent, a
 * success toast appears and the activity finishes.
 */
package com.lanvetro.market;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarara.boyaacamera.R;
import com.umeng.analytics.MobclickAgent;

class RegisterHandler extends Handler {
    final ActivityRegister activity;
    private final String account;
    
    RegisterHandler(ActivityRegister register, final String account) {
        super();
        activity = register;
        this.account = account;
    }

    @Override
    public void handleMessage(Message msg) {
    	// Dismissed for every message, so the progress dialog must exist first. Codes other than 0
    	// and 1 only close it.
    	activity.progressDialog.dismiss();
    	if (msg.what == 0) {
            // msg.obj must be non-null here or toString throws.
            Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
        else if (msg.what == 1) {
        	MobclickAgent.onEvent(activity, "Regist", account);
            Toast.makeText(activity, activity.getResources().getString(R.string.mk_test_zhucechenggong), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }    
}
