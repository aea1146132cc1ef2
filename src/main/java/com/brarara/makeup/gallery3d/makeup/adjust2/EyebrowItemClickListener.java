package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.SourceCenterDetailActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.brarara.makeup.util.ResourceHelper;

import java.io.File;

class EyebrowItemClickListener implements View.OnClickListener {
	final EyebrowPanel host;

	EyebrowItemClickListener(EyebrowPanel arg1) {
		this.host = arg1;
	}

	@Override
	public void onClick(View arg11) {
		EyebrowPanel localEyebrowPanel = this.host;
		boolean flag = localEyebrowPanel.processing;
		// Ignored while a render runs.
		if (flag)
			return;
		// A TextView child opens the source center instead of selecting a style. The result
		// returns with request code 32.
		if (arg11 instanceof TextView) {
			int i = 32;
			Intent localIntent = new Intent(this.host.activity,
					SourceCenterDetailActivity.class);
			String l = "key";
			String m = "makeup3";
			localIntent.putExtra(l, m);
			this.host.activity.startActivityForResult(localIntent, i);
			return;
		}
		localEyebrowPanel = this.host;
		// Set before rendering, so further taps are dropped until it is cleared.
		localEyebrowPanel.processing = true;
		Object localObject1 = arg11.getTag();
		String str1 = (String) localObject1;
		localEyebrowPanel = this.host;
		localEyebrowPanel.clearItems();
		ImageView localImageView = (ImageView) arg11;
		MakeUpActivity localMakeUpActivity = this.host.activity;
		String str2 = "makeup_btn_select_red_rect";
		String str3 = "drawable";
		int n = ResourceHelper.getResId(localMakeUpActivity, str2, str3);
		localImageView.setImageResource(n);
		arg11.setEnabled(false);
		EyebrowPanel localEyebrowPanel1 = this.host;
		localEyebrowPanel1.selectedView = arg11;
		String str4 = File.separator;
		// The tag holds a path, and only the file name after the last separator is used. With no
		// separator, lastIndexOf gives -1 and the whole tag is kept.
		int i1 = str1.lastIndexOf(str4) + 1;
		str1 = str1.substring(i1);
		// A name ending in "Eyebrow0" hides the strength bar.
		if (!str1.endsWith("Eyebrow0")) {
			localEyebrowPanel = this.host;
			localEyebrowPanel.seekBar.setVisibility(View.VISIBLE);
			localEyebrowPanel.seekBarLayout.setVisibility(View.VISIBLE);
		} else {
			localEyebrowPanel = this.host;
			localEyebrowPanel.seekBar.setVisibility(View.GONE);
			localEyebrowPanel.seekBarLayout.setVisibility(View.GONE);
		}
		EyebrowPanel localEyebrowPanel2 = this.host;
		int i5 = localEyebrowPanel2.itemSelectedId;
		Object localObject2 = arg11.getTag(i5);
		// Each item must carry an Integer under itemSelectedId, or this line throws.
		int i6 = ((Integer) localObject2).intValue();
		localEyebrowPanel = this.host;
		int i7 = 6;
		int[] arrayOfInt = localEyebrowPanel.buildParams(str1, i7, i6);
		EyebrowPanel localEyebrowPanel3 = this.host;
		// The bar shows the strength the engine reads back from the built params.
		int i11 = AdjustEngine.readProgress(localEyebrowPanel3.activity, i7, arrayOfInt);
		localEyebrowPanel3.seekBar.setProgress(i11);
		localEyebrowPanel = this.host;
		// Rendered on the original image, not the edited one.
		localEyebrowPanel.renderEffect(arrayOfInt, localEyebrowPanel.activity.getOriginImage());
		EyebrowPanel.performSuperClick(this.host, arg11);
		EyebrowPanel localEyebrowPanel4 = this.host;
		MakeUpActivity localMakeUpActivity1 = localEyebrowPanel4.activity;
		StatisticsUtils.recordEvent(localMakeUpActivity1, str1);
	}
}
