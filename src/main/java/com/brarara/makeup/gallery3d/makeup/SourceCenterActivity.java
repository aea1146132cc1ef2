/*
 * Lists downloadable resource categories as rows of icons, one row per group. Each item is tagged
 * with its group name and a 1-based position, such as makeup1, and a click opens the detail
 * activity with that tag as the key. A connectivity receiver is registered in onCreate and
 * unregistered in onDestroy, and analytics pause and resume with the activity.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.brarara.makeup.gallery3d.makeup.ui.LoadingDialog;

public class SourceCenterActivity extends Activity implements OnClickListener {
	SourceCenterLoader loader;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	private View backButton;
	private LinearLayout makeupList;
	private LinearLayout modellingList;
	private LinearLayout beautifyList;
	private LinearLayout.LayoutParams itemParams;

	private LoadingDialog loadingDialog;

	/**
	 * The type icons of each row, in the order setItemLabel labels them.
	 */
	private int[] makeupIds = { R.drawable.makeup_source_makeup1, R.drawable.makeup_source_makeup2,
			R.drawable.makeup_source_makeup3, R.drawable.makeup_source_makeup4 };

	private int[] modellingIds = { R.drawable.makeup_source_modelling1, R.drawable.makeup_source_modelling2,
			R.drawable.makeup_source_modelling3, R.drawable.makeup_source_modelling4 };

	/**
	 * Empty, so no beautify row is built; initViews does not call addItems for it.
	 */
	private int[] beautifyIds = new int[0];

	private void addItems(LinearLayout layout, int[] ids, String type) {
		for (int i = 0; i < ids.length; i++) {
			String layoutXml = "makeup_source_type_item";
			// The item layout and its child ids are found by name at run time, not through R
			// constants.
			View itemLayout = View.inflate(getApplicationContext(),
					getResources().getIdentifier(layoutXml, "layout",
							getPackageName()), null);
			ImageView imageView = (ImageView) itemLayout.findViewById(getResources()
					.getIdentifier("imageview", "id", getPackageName()));
			TextView itemText = (TextView) itemLayout.findViewById(getResources()
					.getIdentifier("text", "id", getPackageName()));
			// Labels get 1-based positions, so the i == 0 branch in setItemLabel is never reached
			// from here.
			setItemLabel(itemText, i + 1, type);
			imageView.setBackgroundResource(ids[i]);
			// This tag becomes the key extra passed to the detail activity on click.
			itemLayout.setTag(type + (i + 1));
			itemLayout.setOnClickListener(this);
			layout.addView(itemLayout, itemParams);
		}
	}

	/**
	 * Only positions 1 to 4 of makeup and modelling get text; any other group or position keeps
	 * the layout's default text, but still turns black.
	 */
	private void setItemLabel(TextView itemText, int i, String type) {
		if (i == 0) {
			itemText.setVisibility(View.GONE);
		} else {
			if ("makeup".equalsIgnoreCase(type)) {
				switch (i) {
				case 1:
					itemText.setText("\u773c\u5f71");
					break;
				case 2:
					itemText.setText("\u773c\u7ebf");
					break;
				case 3:
					itemText.setText("\u776b\u6bdb");
					break;
				case 4:
					itemText.setText("\u5507\u5f69");
					break;
				}
			}
			if ("modelling".equalsIgnoreCase(type)) {
				switch (i) {
				case 1:
					itemText.setText("\u80e1\u5b50");
					break;
				case 2:
					itemText.setText("\u5e3d\u5b50");
					break;
				case 3:
					itemText.setText("\u773c\u955c");
					break;
				case 4:
					itemText.setText("\u8033\u73af");
					break;
				}
			}
			itemText.setTextColor(getResources().getColor(android.R.color.black));
		}

	}

	private void initViews() {
		backButton = findViewById(R.id.source_center_btn_back);
		backButton.setOnClickListener(this);
		makeupList = (LinearLayout) findViewById(R.id.source_center_makeup_list);
		modellingList = (LinearLayout) findViewById(R.id.source_center_modelling_list);
		beautifyList = (LinearLayout) findViewById(R.id.source_center_beautify_list);

		itemParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are converted from dp to pixels once, and the same params object is shared by
		// every item.
		itemParams.topMargin = dpToPx(3);
		itemParams.bottomMargin = dpToPx(3);
		itemParams.leftMargin = dpToPx(10);
		addItems(makeupList, makeupIds, "makeup");
		addItems(modellingList, modellingIds, "modelling");
	}

	/**
	 * Rounds half away from zero: 3 dp at density 1.5 gives 4.5 + 0.5, so 5 px; -3 dp gives -5 px.
	 */
	public int dpToPx(int dp) {
		return (int) (dp
				* this.getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f
					: -0.5f));
	}

	public void showLoading() {
		showLoading("");
	}

	/**
	 * The dialog is created once with the first label; later calls only update its label before
	 * showing it.
	 */
	public void showLoading(String lable) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, lable, true);
		}
		loadingDialog.setLabel(lable);
		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Any click that is not the back button is treated as an item, whose tag must be a String
		// key.
		if (v.getId() == R.id.source_center_btn_back) {
			this.onBackPressed();
		} else {
			String key = (String) v.getTag();
			Intent intent = new Intent(this, SourceCenterDetailActivity.class);
			intent.putExtra("key", key);
			this.startActivity(intent);
		}
	}

	/**
	 * Created at construction, so it exists before onCreate runs.
	 */
	public final Handler handler = new SourceCenterHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.makeup_source_center);

		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		// Registered before the views are built; the receiver field is set at construction, so it
		// is not null here.
		registerReceiver(connectivityReceiver, mFilter);
		initViews();
	}

	/**
	 * Receives network connectivity changes.
	 * */
	private BroadcastReceiver connectivityReceiver = new SourceCenterNetworkReceiver(this);

	@Override
	protected void onDestroy() {

		try {
			// Exceptions are swallowed, so a receiver that is not registered does not stop
			// onDestroy.
			unregisterReceiver(connectivityReceiver);
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtils.pauseAnalytics(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtils.resumeAnalytics(this);
	}

}
