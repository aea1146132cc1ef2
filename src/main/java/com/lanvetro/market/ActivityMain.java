package com.lanvetro.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brarara.boyaacamera.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * The market's top level: leads to the lists, search, installed apps, login, settings, about and
 * feedback.
 */
public class ActivityMain extends Activity implements View.OnClickListener {
	private static final int[] BUTTONS = {R.id.mk_btn_news, R.id.mk_btn_rating, R.id.mk_btn_type, R.id.mk_btn_search,
			R.id.mk_btn_system, R.id.mk_btn_login, R.id.mk_btn_setting, R.id.mk_btn_about, R.id.mk_btn_feedback};
	private static final Class<?>[] SCREENS = {ActivityNewsList.class, ActivityRatingList.class, ActivityTypeList.class,
			ActivitySearch.class, ActivitySystem.class, ActivityLogin.class, ActivitySetting.class, DialogAbout.class,
			DialogFeedback.class};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mk_ac_main);
		PushAgent.getInstance(getBaseContext()).onAppStart();
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < BUTTONS.length; i++) {
			if (v.getId() == BUTTONS[i]) {
				// The installed apps page is a top page here: back on it asks whether to leave.
				startActivity(new Intent(this, SCREENS[i]).putExtra("flag", true));
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
