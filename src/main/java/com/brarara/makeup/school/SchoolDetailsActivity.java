package com.brarara.makeup.school;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * A makeup course page: shows the page of the "loadurl" extra.
 */
public class SchoolDetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("loadurl"));
	}
}
