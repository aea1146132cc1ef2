/*
 * Lists the items of one type, chosen by the "typeId" and "name" intent extras. The name becomes
 * the title and the id goes to a TypeInfoDataSource, which a TypeInfoAdapter uses to fill the list
 * and track its scrolling. Taps go to an InfoItemClickListener, and the back button finishes the
 * activity. The online and wifi flags are read once in onCreate, not on each onStart as in the tab
 * list activities.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.util.LoginResultStore;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ActivityTypeInfoList extends Activity implements View.OnClickListener {
	com.lanvetro.market.data.TypeInfoDataSource dataSource;
	com.lanvetro.market.cache.ImageCache imageCache = new com.lanvetro.market.cache.ImageCache();
    private LoginResultStore stateChecker;
	
    boolean online;
    boolean wifi;
	
	private int typeId;
	private String typeName;
	
	private TextView titleView;
	private ImageButton backButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.mk_ac_type_info_list);
	    PushAgent.getInstance(getBaseContext()).onAppStart();
	    stateChecker = new LoginResultStore(this);
	    // Read once at creation, so a network change while this activity stays alive is not
	    // reflected in these flags.
	    online = stateChecker.isOnline();
        wifi = stateChecker.isWifi();
	    
	    // A missing "typeId" extra falls back to 0, and that value still goes to the data source.
	    typeId = getIntent().getIntExtra("typeId", 0);
	    typeName = getIntent().getStringExtra("name");
	    
	    titleView = (TextView)findViewById(R.id.mk_title);
	    titleView.setText(typeName);
	    
	    backButton = (ImageButton)findViewById(R.id.mk_btn_back);
		// The back button is the only view given this activity as its click listener, so every
		// onClick call comes from it.
		backButton.setOnClickListener(this);

	    ListView listView = (ListView)findViewById(R.id.mk_list);
	    
	    dataSource = new com.lanvetro.market.data.TypeInfoDataSource(this, typeId);
	    
	    TypeInfoAdapter baseAdapter = new TypeInfoAdapter(
	    		this, listView, this, 
	    		R.layout.mk_loading, R.layout.mk_reloading, 
	    		dataSource);
	    listView.setSelector(R.drawable.mk_list_selector_background);
	    listView.setAdapter(baseAdapter);
	    listView.setOnScrollListener(baseAdapter);
	    listView.setOnItemClickListener(new InfoItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Finishing pops this activity and returns the user to the list that started it.
		finish();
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
