/*
 * Shows one app's comments in a paged list, sends the user's comment with a star rating, and asks
 * the server for the app's download address. Both requests open a progress dialog first and then
 * run off the main thread. They report to the same CommentHandler: the comment post sends what 1
 * with the answer or 0 with the error text, and DownloadThread sends what 2 with the address or 3.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.model.CommentItem;
import com.lanvetro.market.widget.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.json.JSONObject;

/**
 * The comments on one app (extras softId, name, userId, packageName): lists them, posts one for the
 * user, and starts the app's download.
 */
public class ActivityCommentList extends Activity implements View.OnClickListener {
	ProgressDialog progressDialog;
	Button downloadButton;
	int softId;
	/** The name the download is saved under, the same as on the detail screen. */
	String softName;
	private EditText infoInput;
	private RatingBar ratingBar;
	/**
	 * Shared by the comment post and the download request, whose messages differ only in msg.what:
	 * 1 or 0 against 2 or 3.
	 */
	private final Handler handler = new CommentHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mk_ac_comment_list);
		PushAgent.getInstance(getBaseContext()).onAppStart();
		softId = getIntent().getIntExtra("softId", 0);
		softName = getIntent().getStringExtra("packageName");
		((TextView) findViewById(R.id.mk_title)).setText(getIntent().getStringExtra("name"));
		infoInput = (EditText) findViewById(R.id.mk_txtInfo);
		ratingBar = (RatingBar) findViewById(R.id.mk_ratingBar);
		downloadButton = (Button) findViewById(R.id.mk_btn_download);
		downloadButton.setOnClickListener(this);
		findViewById(R.id.mk_btn_ok).setOnClickListener(this);
		findViewById(R.id.mk_btn_back).setOnClickListener(this);

		ListView listView = (ListView) findViewById(R.id.mk_list);
		// The adapter also listens to the list's scrolling, and each JSON row the loader parses
		// becomes a CommentItem for it.
		CommentListAdapter adapter = new CommentListAdapter(this, listView, this, R.layout.mk_loading, R.layout.mk_reloading,
				new ImageLoader(this, "comments", softId) {
					@Override
					protected Object parse(JSONObject row) {
						return new CommentItem(row);
					}
				});
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mk_btn_ok:
			progressDialog = ProgressDialog.show(this, null, getString(R.string.mk_test_qingqiuzhong));
			// The stars are cut to an int before sending, so a rating of 3.5 goes out as 3; a
			// missing userId extra goes out as 0, and the text is trimmed.
			SystemHelper.post(this, "comment", SystemHelper.params("softId", softId, "userId", getIntent().getIntExtra("userId", 0),
					"info", infoInput.getText().toString().trim(), "rating", (int) ratingBar.getRating()), handler);
			break;
		case R.id.mk_btn_download:
			progressDialog = ProgressDialog.show(this, null, getString(R.string.mk_test_qingqiuzhong));
			// DownloadThread gets this screen's context, softId and handler, so its answer comes
			// back to CommentHandler rather than to a detail screen.
			new DownloadThread(this, softId, handler).start();
			break;
		case R.id.mk_btn_back:
			finish();
			break;
		}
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
