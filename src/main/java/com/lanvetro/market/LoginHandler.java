/*
 * Turns login result messages for ActivityLogin into UI feedback on the thread whose Looper
 * created the handler. A what of 0 toasts the text in msg.obj. A what of 1 records a "Login"
 * analytics event labelled with source, saves the LoginResult through LoginResultStore, toasts the
 * mk_test_dengluchenggong text and finishes the activity.
 */
package com.lanvetro.market;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.model.LoginResult;
import com.lanvetro.market.util.LoginResultStore;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("HandlerLeak")
class LoginHandler extends Handler{
	
	final ActivityLogin activity;
	/**
	 * Label attached to the analytics event; it is fixed for the life of this handler.
	 */
	private final String source;
	
	LoginHandler(ActivityLogin activity, String source){
		super();
		this.activity = activity;
		this.source = source;
	}
	
	@Override
	public void handleMessage(Message msg){
		activity.progressDialog.dismiss();
		if(msg.what==0){
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}else if(msg.what==1){
			MobclickAgent.onEvent(activity, "Login", source);
			// When what is 1, msg.obj must be a LoginResult, otherwise this cast throws
			// ClassCastException.
			LoginResult loginResult = (LoginResult) msg.obj;
			LoginResultStore store = new LoginResultStore(activity);
			store.save(loginResult);
			Toast.makeText(activity,  activity.getResources().getString(R.string.mk_test_dengluchenggong), Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
