/*
 * Shows the list ranked by number of ratings, the first tab of ActivityRatingList. It uses the
 * shared rating content layout, a RatingDataSource built with the argument 1, and a
 * RatingCountListAdapter that serves as both adapter and scroll listener, with taps going to an
 * InfoItemClickListener. Each start copies the login and online flags from LoginResultStore, and
 * pause/resume are reported to MobclickAgent.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.util.LoginResultStore;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ActivityRatingCountList extends Activity{
	
	/**
	 * 数据源
	 */
	com.lanvetro.market.data.RatingDataSource dataSource;

	/**
	 * 状态
	 */
	com.lanvetro.market.cache.ImageCache imageCache = new com.lanvetro.market.cache.ImageCache();
	
	/**
	 * 用户状态
	 */
	private LoginResultStore userState;
	
	/**
	 * 是否处于活动状态
	 */
	boolean online ;
	/**
	 * Copied in every onStart, so it is a snapshot of the login state rather than a live value.
	 */
	boolean loggedIn  ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//设置布局
		setContentView(R.layout.mk_ac_rating_content);
		
		//启动友盟的推送
		PushAgent.getInstance(getBaseContext()).onAppStart();
		
		//获取用户状态
		userState = new LoginResultStore(this);
		
		//获取控件
		ListView listView = (ListView) findViewById(R.id.mk_list);
		
		//初始化数据源
		dataSource = new com.lanvetro.market.data.RatingDataSource(this, 1);
		
		//定义适配器
		RatingCountListAdapter adapter = new RatingCountListAdapter(this, listView, this, R.layout.mk_loading, R.layout.mk_reloading, dataSource);
		
		//设置列表背景
		listView.setSelector(R.drawable.mk_list_selector_background);
		//设置适配器
		listView.setAdapter(adapter);
		//设置监听
		listView.setOnScrollListener(adapter);
		//设置Item监听
		listView.setOnItemClickListener( new InfoItemClickListener(this));
		
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// userState is non-null here because onCreate assigns it before the first onStart.
		this.loggedIn = userState.isLoggedIn();
		this.online = userState.isOnline();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Skips super and returns false, so this tab consumes no key and the default
		// finish-on-back of a plain Activity does not run.
		return false;
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Must keep pairing with the MobclickAgent.onResume call so each visible period is
		// reported as complete.
		MobclickAgent.onPause(this);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
