/*
 * Shows the resource tab of the type list. It works like the game and soft tabs, except that the
 * ListDataSource gets the value 3 and taps open ActivityResourcesInfoList through
 * SoftItemClickListener's two-argument constructor. A TypeInfoAdapter fills the list and listens
 * to its scrolling. onStart refreshes the online and wifi flags from a LoginResultStore, and
 * onResume and onPause report to MobclickAgent.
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

public class ActivityTypeResourceList extends Activity {
	com.lanvetro.market.cache.ImageCache imageCache = new com.lanvetro.market.cache.ImageCache();
    com.lanvetro.market.data.ListDataSource dataSource;
	
    /**
     * Set in onStart, so they are refreshed each time the activity becomes visible again.
     */
    boolean online;
    boolean wifi;
    
    private LoginResultStore stateChecker;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mk_ac_type_content);
		PushAgent.getInstance(getBaseContext()).onAppStart();
		stateChecker = new LoginResultStore(this);
	    
	    ListView listView = (ListView)findViewById(R.id.mk_list);
	    
	    dataSource = new com.lanvetro.market.data.ListDataSource(this, 3);
	    
	    TypeInfoAdapter baseAdapter = new TypeInfoAdapter(
	    		this, listView, this, 
	    		R.layout.mk_loading, R.layout.mk_reloading, 
	    		dataSource);
	    listView.setSelector(R.drawable.mk_list_selector_background);
	    listView.setAdapter(baseAdapter);
	    // The adapter also acts as the scroll listener.
	    listView.setOnScrollListener(baseAdapter);
	    // Unlike the game and soft tabs, this one names the target activity class explicitly.
	    listView.setOnItemClickListener(new SoftItemClickListener(this, ActivityResourcesInfoList.class));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the default key handling, such as finishing on
		// Back, does not run for this child activity.
		return false;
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
	
    @Override
    protected void onStart() {
    	super.onStart();
    	
    	online = stateChecker.isOnline();
        wifi = stateChecker.isWifi();    
    }
}
