/*
 * Shows the resources of one type as a list, taking the title and type from the launching intent.
 * onCreate reads the login and network flags once, builds a TypeInfoDataSource for the type id and
 * wires a ResourceInfoAdapter as both the list's adapter and its scroll listener, with item taps
 * passed to InfoItemClickListener. The back button is the only view given this activity as click
 * listener, so any click finishes the screen.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.cache.ImageCache;
import com.lanvetro.market.data.TypeInfoDataSource;
import com.lanvetro.market.util.LoginResultStore;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ActivityResourcesInfoList extends Activity implements
		View.OnClickListener {
	private TextView titleView;
	private ImageButton backButton;
	ImageCache imageCache = new ImageCache();
	TypeInfoDataSource resourceSource;
	/**
	 * Read once in onCreate and not refreshed afterwards, whereas the search screen re-reads them
	 * in onStart.
	 */
	boolean  networkReady, loggedIn;
	private LoginResultStore sharedState;
	private int typeId;
	private String typeName;

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mk_ac_type_info_list);
		PushAgent mPushAgent = PushAgent.getInstance(getBaseContext());
		//友盟消息推送
		mPushAgent.onAppStart();  
		sharedState = new LoginResultStore(ActivityResourcesInfoList.this);
		loggedIn = sharedState.isLoggedIn();
		networkReady = sharedState.isNetworkReady();
		// A missing typeId extra yields 0, and that value is passed on to the data source
		// unchanged.
		typeId = getIntent().getIntExtra("typeId", 0);
		typeName = getIntent().getStringExtra("name");
		
		titleView = (TextView) findViewById(R.id.mk_title);
		titleView.setText(typeName);

		backButton = (ImageButton) findViewById(R.id.mk_btn_back);
		backButton.setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.mk_list);
		resourceSource = new TypeInfoDataSource(ActivityResourcesInfoList.this, typeId);
		// The adapter receives the list, this activity, the loading and reloading layouts and the
		// data source; registering it as the scroll listener as well lets it react as the list
		// scrolls.
		ResourceInfoAdapter adapter = new ResourceInfoAdapter(ActivityResourcesInfoList.this,
				listView, this, R.layout.mk_loading, R.layout.mk_reloading, resourceSource);
		listView.setSelector(R.drawable.mk_list_selector_background);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
		listView.setOnItemClickListener(new InfoItemClickListener(this));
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
