/*
 * Hosts the rating section as a three-tab screen whose tabs embed the count, average and time list
 * activities. Each indicator is inflated from mk_tab_indicator, and its localized title is used
 * both as the label and as the tab id. When the tab changes, onTabChanged maps the id back to
 * index 0, 1 or 2 by comparing it with the same strings, and selectTabHeader paints that
 * indicator's left, middle or right background and clears the other two. The three tabs must be
 * added before the first selectTabHeader call in onCreate.
 */
package com.lanvetro.market;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.umeng.message.PushAgent;

/**
 * 评分Tab页
 */
public class ActivityRatingList extends TabActivity implements TabHost.OnTabChangeListener{

	/**
	 * TabHost控件
	 */
	private TabHost tabHost;

	/**
	 * 控制标题
	 */
	private TabWidget tabWidget;
	
	/**
	 * 布局加载器
	 */
	private LayoutInflater inflater;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局
		setContentView(R.layout.mk_ac_rating_list);
		
		//启动友盟的推送
		PushAgent.getInstance(getBaseContext()).onAppStart();
		
		//初始化TabHost
		tabHost = getTabHost();
		// Intent-based tab content needs the LocalActivityManager passed to setup before addTab
		// can start it.
		tabHost.setup(getLocalActivityManager());
		tabWidget = tabHost.getTabWidget();
		
		// Shared by the three add methods below, so it has to be set first.
		inflater = LayoutInflater.from(this);
		
		//加载列表
		addCountTab();
		// The order count, average, time fixes the indices 0, 1 and 2 that the header backgrounds
		// and onTabChanged assume.
		addAvgTab();
		addTimeTab();
		// Registered only after the tabs are added, so the automatic first selection made by
		// addTab does not call it. That is why the first header is highlighted explicitly on the
		// next line.
		tabHost.setOnTabChangedListener(this);
		selectTabHeader(0, true);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys the tab content leaves take Activity's default, so back leaves the tab screen.
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onTabChanged(String tabId) {
		// The case-insensitive match against the three titles yields the index. For example,
		// choosing the average tab matches mk_title_ratting_avg and highlights index 1, while an
		// unknown id changes nothing.
		if (tabId.equalsIgnoreCase(getResources().getString(R.string.mk_title_ratting_count) )) {
			selectTabHeader(0, true);
		} else if (tabId.equalsIgnoreCase(getResources().getString(R.string.mk_title_ratting_avg) )) {
			selectTabHeader(1, true);
		} else if (tabId.equalsIgnoreCase(getResources().getString(R.string.mk_title_ratting_time) )) {
			selectTabHeader(2, true);
		}
	}
	
	
	/**
	 * 选择Tab
	 * @param selectedFlag
	 */
	private void selectTabHeader(int id, boolean selectedFlag) {
		// Only id 0, 1 or 2 paints anything. Each case clears the two other indicators, so no more
		// than one header shows a background.
		switch(id) {
		case 0:
				// All three children must exist, since getChildAt returns null for an index that
				// was never added.
				tabWidget.getChildAt(0).setBackgroundDrawable(getResources().getDrawable(R.drawable.mk_tab_header_left));
				tabWidget.getChildAt(1).setBackgroundDrawable(null);
				tabWidget.getChildAt(2).setBackgroundDrawable(null);
			break;
		case 1:
				tabWidget.getChildAt(1).setBackgroundDrawable(getResources().getDrawable(R.drawable.mk_tab_header_middle));
				tabWidget.getChildAt(0).setBackgroundDrawable(null);
				tabWidget.getChildAt(2).setBackgroundDrawable(null);
			break;
		case 2:
				tabWidget.getChildAt(2).setBackgroundDrawable(getResources().getDrawable(R.drawable.mk_tab_header_right));
				tabWidget.getChildAt(1).setBackgroundDrawable(null);
				tabWidget.getChildAt(0).setBackgroundDrawable(null);
			break;
		}
	}
	
	/**
	 * 加载按评分次数排行Tab
	 */
	private void addCountTab() {
		//初始化视图
		View view = inflater.inflate(R.layout.mk_tab_indicator, null);
		TextView label = (TextView) view.findViewById(R.id.mk_tab_label);
		label.setText(getResources().getString(R.string.mk_title_ratting_count));
		
		//Intent
		Intent intent = new Intent(this, ActivityRatingCountList.class);
		// The title is the tab tag that onTabChanged compares against, so the three titles must
		// stay distinct when case is ignored.
		TabHost.TabSpec countTabSpec = tabHost.newTabSpec(getResources().getString(R.string.mk_title_ratting_count));
		countTabSpec.setIndicator(view);
		// The count list runs as an embedded activity started from this Intent, not as an inline
		// view.
		countTabSpec.setContent(intent);
		tabHost.addTab(countTabSpec);
	}
	
	/**
	 * 加载按平均评分排行Tab
	 */
	private void addAvgTab() {
		//初始化视图
		View view = inflater.inflate(R.layout.mk_tab_indicator, null);
		TextView label = (TextView) view.findViewById(R.id.mk_tab_label);
		label.setText(getResources().getString(R.string.mk_title_ratting_avg));
		
		//Intent
		Intent intent = new Intent(this, ActivityRatingAvgList.class);
		// The tag is taken from the same string as the label, which keeps onTabChanged's lookup in
		// step with what the user sees.
		TabHost.TabSpec avgTabSpec = tabHost.newTabSpec(getResources().getString(R.string.mk_title_ratting_avg));
		avgTabSpec.setIndicator(view);
		avgTabSpec.setContent(intent);
		tabHost.addTab(avgTabSpec);
	}
	
	/**
	 * 加载按时间排行Tab
	 */
	private void addTimeTab() {
		
		//初始化视图
		View view = inflater.inflate(R.layout.mk_tab_indicator, null);
		TextView label = (TextView) view.findViewById(R.id.mk_tab_label);
		label.setText(getResources().getString(R.string.mk_title_ratting_time));
		
		//Intent
		Intent intent = new Intent(this, ActivityRatingTimeList.class);
		// The third tag; it must match the string onTabChanged checks for index 2.
		TabHost.TabSpec timeTabSpec = tabHost.newTabSpec(getResources().getString(R.string.mk_title_ratting_time));
		timeTabSpec.setIndicator(view);
		timeTabSpec.setContent(intent);
		tabHost.addTab(timeTabSpec);
	}
}
