/*
 * Hosts three tabs (game, soft and resource), each backed by its own child activity started from
 * an Intent through the local activity manager. Each tab's tag is its localized title string, and
 * onTabChanged matches that tag to find the tab index. selectTab then gives the chosen tab header
 * its left, middle or right background and clears the other two. The tabs must be added before the
 * listener is set and before the first selectTab call, because selectTab reads widget children 0
 * to 2.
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

public class ActivityTypeList extends TabActivity implements TabHost.OnTabChangeListener {
	private TabHost tabHost;
	private TabWidget tabWidget;
	private LayoutInflater inflater;
	
	private void addGameTab() {
		// Each tab gets a freshly inflated indicator. The root is null because TabHost attaches
		// the view itself.
		View itemView = inflater.inflate(R.layout.mk_tab_indicator, null);
		TextView labelView = (TextView)itemView.findViewById(R.id.mk_tab_label);
		labelView.setText(getResources().getString(R.string.mk_title_type_game));
		
		Intent intent = new Intent(this, ActivityTypeGameList.class);
		// The tag is the same localized title that onTabChanged compares against, so these two
		// must stay in step.
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(getResources().getString(R.string.mk_title_type_game));
	    tabSpec.setIndicator(itemView);
	    // An Intent as content only works because onCreate passed the local activity manager to
	    // setup first.
	    tabSpec.setContent(intent);
	    tabHost.addTab(tabSpec);
	}
	
	private void addSoftTab() {
		View itemView = inflater.inflate(R.layout.mk_tab_indicator, null);
		TextView labelView = (TextView)itemView.findViewById(R.id.mk_tab_label);
		labelView.setText(getResources().getString(R.string.mk_title_type_soft));
		
		Intent intent = new Intent(this, ActivityTypeSoftList.class);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(getResources().getString(R.string.mk_title_type_soft));
	    tabSpec.setIndicator(itemView);
	    tabSpec.setContent(intent);
	    tabHost.addTab(tabSpec);
	}
	
	private void addResourceTab() {
		View itemView = inflater.inflate(R.layout.mk_tab_indicator, null);
		TextView labelView = (TextView)itemView.findViewById(R.id.mk_tab_label);
		labelView.setText(getResources().getString(R.string.mk_title_type_resource));
		
		Intent intent = new Intent(this, ActivityTypeResourceList.class);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(getResources().getString(R.string.mk_title_type_resource));
	    tabSpec.setIndicator(itemView);
	    tabSpec.setContent(intent);
	    tabHost.addTab(tabSpec);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.mk_ac_type_list);
	    PushAgent.getInstance(getBaseContext()).onAppStart();
	    
	    tabHost = getTabHost();
	    // setup must receive getLocalActivityManager() before any addTab call whose content is an
	    // Intent, or adding the tab fails.
	    tabHost.setup(getLocalActivityManager());
	    
	    tabWidget = tabHost.getTabWidget();
	    inflater = LayoutInflater.from(this);
	    
	    addGameTab();
	    addSoftTab();
	    addResourceTab();

	    // The listener is attached after the tabs are added, so selecting the first tab during
	    // setup does not reach onTabChanged. The explicit selectTab(0, true) below draws the
	    // initial highlight instead.
	    tabHost.setOnTabChangedListener(this);
	    selectTab(0, true);
	}

	// Highlights the header of the selected tab and clears the others
	private void selectTab(int index, boolean refresh) {
		// Assumes the widget has at least three children; an index outside 0 to 2 matches no case
		// and leaves every background as it is.
		switch (index) {
		case 0:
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
	
	@Override
	public void onTabChanged(String tabId) {
		// Tags are matched case-insensitively against the titles. For example, switching to the
		// tag equal to mk_title_type_soft calls selectTab(1, ...), which gives child 1 the middle
		// header and clears children 0 and 2. A tag matching no title changes nothing.
		if (tabId.equalsIgnoreCase(getResources().getString(R.string.mk_title_type_game))) {
			selectTab(0, true);
		}
		else if (tabId.equalsIgnoreCase(getResources().getString(R.string.mk_title_type_soft))) {
			selectTab(1, true);
		}
		else if (tabId.equalsIgnoreCase(getResources().getString(R.string.mk_title_type_resource))) {
			selectTab(2, true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
