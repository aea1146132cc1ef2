/*
 * Shows the top news list, the first tab of ActivityNewsList. If DeviceUtil reports the SD card
 * available, onCreate first makes sure the icon and soft folders exist under PathConfig.basePath.
 * It then wires a back button, a ListDataSource2 with the argument 1, and a NewsTopsListAdapter
 * that also listens to scrolling, and it starts the frame animation on the loading view. onStart
 * sets active and refreshes online. Pause/resume go to StatisticsUtils instead of MobclickAgent,
 * and unlike its sibling tabs this class does not override onKeyDown.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.lanvetro.market.util.DeviceUtil;
import com.lanvetro.market.util.LoginResultStore;
import com.lanvetro.market.util.PathConfig;
import com.umeng.message.PushAgent;

import java.io.File;

public class ActivityNewsTopsList extends Activity {
	
	
	private ImageView backButton;
	
	/**
	 * 数据源
	 */
	com.lanvetro.market.data.ListDataSource2 dataSource;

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
	 * Set to true in every onStart; nothing in this class sets it back to false.
	 */
	boolean active  ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//设置布局
		setContentView(R.layout.mk_ac_news_content);
		
		//启动友盟的推送
		PushAgent.getInstance(getBaseContext()).onAppStart();
		
		//获取用户状态
		userState = new LoginResultStore(this);
		
		// 判断SD卡是否可用
		if (DeviceUtil.isSdCardAvailable()) {
			// basePath is joined to "icon" with plain string concatenation, so it must end with a
			// path separator for the folder to be created inside it rather than beside it.
			File file = new File(PathConfig.basePath + "icon");
			//要创建文件夹
			if (!file.exists()) {
				// mkdirs also creates any missing parent folders, so a basePath that does not
				// exist yet is created as well.
				file.mkdirs();
			}
			
			//apk
			File apkfile = new File(PathConfig.basePath + "soft");
			// The same check-then-create step as above, for the soft folder.
			if (!apkfile.exists()) {
				apkfile.mkdirs();
			}
		}
		
		
		// 定义控件
		backButton = (ImageView) findViewById(R.id.mk_ac_news_content_back);
		
		// The listener receives this activity, so it can act on this screen when the back image is
		// tapped.
		backButton.setOnClickListener(new NewsTopsBackClickListener(this));
		
		//获取控件
		ListView listView = (ListView) findViewById(R.id.mk_list);
		
		//初始化数据源
		dataSource = new com.lanvetro.market.data.ListDataSource2(this, 1);
		
		//定义适配器
		NewsTopsListAdapter adapter = new NewsTopsListAdapter(this, listView, this, R.layout.makeup_mk_loading, R.layout.mk_reloading, dataSource);
		
		//设置列表背景
		listView.setSelector(R.drawable.mk_list_selector_background);
		//设置适配器
		listView.setAdapter(adapter);
		//设置监听
		listView.setOnScrollListener(adapter);
		//设置Item监听
		listView.setOnItemClickListener(new InfoItemClickListener(this));
		
		//开始动画
		View loadView = findViewById(R.id.mk_load_view);
		// The cast requires mk_load_view's background to be an AnimationDrawable. Any other
		// drawable throws ClassCastException, and a missing background makes start throw
		// NullPointerException.
		AnimationDrawable animationDrawable = (AnimationDrawable) loadView.getBackground();
		animationDrawable.start();
		
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		this.active = true;
		// online is refreshed on each start, so it follows login changes made while the screen was
		// hidden.
		this.online = userState.isOnline();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with resumeAnalytics in onResume, which brackets each visible period for
		// StatisticsUtils.
		StatisticsUtils.pauseAnalytics(this);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		StatisticsUtils.resumeAnalytics(this);
	}
	
}
