/*
 * Shows one tab of the type list. onCreate builds a ListDataSource with the value 2 and hands it
 * to a TypeInfoAdapter, which fills the list and also listens to its scrolling, while taps go to a
 * SoftItemClickListener. onStart re-reads the online and wifi flags from a LoginResultStore each
 * time the activity becomes visible. onResume and onPause report to MobclickAgent.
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

public class ActivityTypeGameList extends Activity {
	com.lanvetro.market.cache.ImageCache imageCache = new com.lanvetro.market.cache.ImageCache();
    com.lanvetro.market.data.ListDataSource dataSource;
    
    /**
     * Set in onStart rather than onCreate, so they follow network changes made while the activity
     * was hidden.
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
	    
	    dataSource = new com.lanvetro.market.data.ListDataSource(this, 2);
	    
	    TypeInfoAdapter baseAdapter = new TypeInfoAdapter(
	    		this, listView, this, 
	    		R.layout.mk_loading, R.layout.mk_reloading, 
	    		dataSource);
	    listView.setSelector(R.drawable.mk_list_selector_background);
	    listView.setAdapter(baseAdapter);
	    // The adapter also serves as the scroll listener, so its class must implement
	    // AbsListView.OnScrollListener.
	    listView.setOnScrollListener(baseAdapter);
	    listView.setOnItemClickListener(new SoftItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so no default key handling (such as finishing on
		// Back) runs here and the event is reported as unhandled.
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
