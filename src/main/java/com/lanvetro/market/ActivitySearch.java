/*
 * Runs keyword searches and shows the results in a list. The search button validates the trimmed
 * keyword, hides the soft keyboard, logs the keyword as an analytics event and puts a new
 * SearchResultSource and SearchAdapter on the list, so each search fully replaces the previous
 * results. The clear button restores the default result text, empties the input and hides both the
 * list and the message label. Login and network flags are read again from LoginResultStore on
 * every onStart.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.cache.ImageCache;
import com.lanvetro.market.data.SearchResultSource;
import com.lanvetro.market.util.LoginResultStore;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 搜索
 *
 */
public class ActivitySearch extends Activity implements View.OnClickListener {
	boolean networkReady, loggedIn;
	private Button searchButton, clearButton;
	private EditText searchInput;
	private TextView resultText;
	SearchResultSource searchResults;
	ImageCache imageCache = new ImageCache();
	private ListView resultList;
	private LoginResultStore sharedState;

	public void setMessageVisibility(int visibility) {
		// The label is looked up by id on each call instead of being held in a field.
		View messageLabel = findViewById(R.id.mk_msg);
		messageLabel.setVisibility(visibility);
	}

	public void setResultText(String resultText) {
		this.resultText.setText("");
		this.resultText.setText(resultText);
	}
	
	/**
	 * 點擊搜索按鈕時校驗關鍵字並加載搜索結果，點擊清除按鈕時清空輸入並隱藏結果
	 */
	@Override
	public void onClick(View v) {
		if (v == searchButton) {
			String keyword = searchInput.getText().toString().trim();
			// Empty and over-200-character keywords only show a toast; any keyword of 1 to 200
			// characters after trimming runs the search.
			if (keyword.equals("")) {
				Toast.makeText(
						ActivitySearch.this,
						getResources().getString(
								R.string.mk_test_ruanjianmingcheng), Toast.LENGTH_SHORT)
						.show();
			} 
			else if(keyword.length() > 200) {
				Toast.makeText(
						ActivitySearch.this,
						getResources().getString(
								R.string.mk_test_ruanjianmingchengchang), Toast.LENGTH_SHORT)
						.show();
			} else {
				// 强制隐藏输入法键盘界面    
				  InputMethodManager imm = (InputMethodManager) getSystemService(ActivitySearch.INPUT_METHOD_SERVICE);    
				  // Passing 0 means no extra hide flags, so the keyboard is closed for the search
				  // input's window.
				  imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);  
				// The keyword itself is sent as the event value, so analytics records what was
				// searched and not just that a search happened.
				MobclickAgent.onEvent(ActivitySearch.this, "Search", keyword);     //统计搜索关键词
				searchResults = new SearchResultSource(ActivitySearch.this,
						keyword);
				SearchAdapter adapter = new SearchAdapter(ActivitySearch.this, resultList,
						ActivitySearch.this, R.layout.mk_loading, R.layout.mk_reloading,
						searchResults);
				// The adapter and scroll listener are swapped together, so scrolling always drives
				// the adapter of the current search and never one from an earlier search.
				resultList.setAdapter(adapter);
				resultList.setOnScrollListener(adapter);
				resultList.setOnItemClickListener(new InfoItemClickListener(this));

			}
		} else if (v == clearButton) {
			resultText.setText(getResources().getString(
					R.string.mk_test_sousuojieguo));
			searchInput.setText("");
			// GONE takes the list and the message out of the layout rather than just making them
			// invisible.
			resultList.setVisibility(View.GONE);
			setMessageVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mk_ac_search);
		PushAgent mPushAgent = PushAgent.getInstance(getBaseContext());
		//友盟消息推送
		mPushAgent.onAppStart(); 
		sharedState = new LoginResultStore(ActivitySearch.this);
		resultList = (ListView) findViewById(R.id.mk_list);

		resultList.setSelector(R.drawable.mk_list_selector_background);

		searchButton = (Button) findViewById(R.id.mk_btn_search);
		searchInput = (EditText) findViewById(R.id.mk_txtSearch);
		resultText = (TextView) findViewById(R.id.mk_txtResult);
		clearButton = (Button) findViewById(R.id.mk_btn_clern);
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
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
		//更新网络和登录状态
		loggedIn = sharedState.isLoggedIn();
		networkReady = sharedState.isNetworkReady();
	}
}
