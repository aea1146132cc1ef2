/*
 * Hosts the news section as a three-tab screen. Each tab embeds a list activity (tops, recommend,
 * hot) that is started from an Intent, and each tab's indicator is inflated from mk_tab_indicator.
 * The localized tab titles also serve as the tab ids. onTabChanged matches the id against those
 * same strings to get an index for selectTabHeader, which gives the selected indicator its left,
 * middle or right background and clears the other two. onCreate must add all three tabs before the
 * first selectTabHeader call, because that method reaches TabWidget children 0 to 2.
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
 * 资讯Tab页
 */
public class ActivityNewsList extends TabActivity implements TabHost.OnTabChangeListener{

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
		setContentView(R.layout.mk_ac_news_list);
		
		//启动友盟的推送
		PushAgent.getInstance(getBaseContext()).onAppStart();
		
		//初始化TabHost
		tabHost = getTabHost();
		// The tab contents are given as Intents, which TabHost can only start once it has the
		// LocalActivityManager passed here.
		tabHost.setup(getLocalActivityManager());
		tabWidget = tabHost.getTabWidget();
		
		// The three add methods inflate their indicators with this inflater, so it must be set
		// before they run.
		inflater = LayoutInflater.from(this);
		
		//加载列表
		addTopsTab();
		// The order of addition fixes the indices 0, 1 and 2 that onTabChanged and selectTabHeader
		// rely on; reordering or adding a tab means updating both.
		addRecommendTab();
		addHotTab();
		// The listener is registered after the tabs exist, so the automatic selection of the first
		// tab during addTab does not reach it. That is why the first header is highlighted by hand
		// on the next line.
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
		// The match ignores case. A tab id equal to none of the three titles leaves all
		// backgrounds unchanged. For example, choosing the hot tab passes the mk_title_news_hot
		// string and highlights index 2.
		if (tabId.equalsIgnoreCase(getResources().getString(R.string.mk_title_news_tops) )) {
			selectTabHeader(0, true);
		} else if (tabId.equalsIgnoreCase(getResources().getString(R.string.mk_title_news_recommend) )) {
			selectTabHeader(1, true);
		} else if (tabId.equalsIgnoreCase(getResources().getString(R.string.mk_title_news_hot) )) {
			selectTabHeader(2, true);
		}
	}
	
	
	
	/**
	 * 选择Tab
	 * @param selectedFlag
	 */
	private void selectTabHeader(int id, boolean selectedFlag) {
		// An id outside 0 to 2 matches no case and changes nothing. Each case clears the other two
		// children, so at most one header shows a background at a time.
		switch(id) {
		case 0:
				// getChildAt returns null for a missing index, so this needs all three indicators
				// to have been added.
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
	 * 加载精选Tab
	 */
	private void addTopsTab() {
		//初始化视图
		View view = inflater.inflate(R.layout.mk_tab_indicator, null);
		// mk_tab_label is the text view inside the mk_tab_indicator layout; the tab title is
		// written into it.
		TextView label = (TextView) view.findViewById(R.id.mk_tab_label);
		label.setText(getResources().getString(R.string.mk_title_news_tops));
		
		//Intent
		Intent intent = new Intent(this, ActivityNewsTopsList.class);
		// The title string is also the tab tag, so onTabChanged can only tell the tabs apart while
		// the three titles differ when case is ignored.
		TabHost.TabSpec topsTabSpec = tabHost.newTabSpec(getResources().getString(R.string.mk_title_news_tops));
		topsTabSpec.setIndicator(view);
		// The content is an activity Intent, which the host starts through its
		// LocalActivityManager instead of an inline view.
		topsTabSpec.setContent(intent);
		tabHost.addTab(topsTabSpec);
	}
	
	/**
	 * 加载推荐Tab
	 */
	private void addRecommendTab() {
		//初始化视图
		View view = inflater.inflate(R.layout.mk_tab_indicator, null);
		TextView label = (TextView) view.findViewById(R.id.mk_tab_label);
		label.setText(getResources().getString(R.string.mk_title_news_recommend));
		
		//Intent
		Intent intent = new Intent(this, ActivityNewsRecommendList.class);
		TabHost.TabSpec recommendTabSpec = tabHost.newTabSpec(getResources().getString(R.string.mk_title_news_recommend));
		recommendTabSpec.setIndicator(view);
		recommendTabSpec.setContent(intent);
		tabHost.addTab(recommendTabSpec);
	}
	
	/**
	 * 加载最热Tab
	 */
	private void addHotTab() {
		//初始化视图
		View view = inflater.inflate(R.layout.mk_tab_indicator, null);
		TextView label = (TextView) view.findViewById(R.id.mk_tab_label);
		label.setText(getResources().getString(R.string.mk_title_news_hot));
		
		//Intent
		Intent intent = new Intent(this, ActivityNewsHotList.class);
		TabHost.TabSpec hotTabSpec = tabHost.newTabSpec(getResources().getString(R.string.mk_title_news_hot));
		hotTabSpec.setIndicator(view);
		hotTabSpec.setContent(intent);
		tabHost.addTab(hotTabSpec);
	}
	
}
