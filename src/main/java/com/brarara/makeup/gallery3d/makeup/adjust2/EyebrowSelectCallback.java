package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.ImageView;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.task.ItemCallback;
import com.brarara.makeup.util.ResourceHelper;

class EyebrowSelectCallback implements ItemCallback {
	final EyebrowPanel host;

	EyebrowSelectCallback(EyebrowPanel arg1) {
		this.host = arg1;
	}

	@Override
	public void onItemSelected(View arg8) {
		// Clearing first leaves only the newly marked item framed.
		this.host.clearItems();
		// Null means no selection: the bar is deselected and its layout hidden.
		if (arg8 != null) {
			// Disabled so tapping the selected item again fires no click.
			arg8.setEnabled(false);
			EyebrowPanel localEyebrowPanel = this.host;
			localEyebrowPanel.selectedView = arg8;
			ImageView localImageView = (ImageView) arg8;
			MakeUpActivity localMakeUpActivity1 = this.host.activity;
			String str2 = "makeup_btn_select_red_rect";
			String str3 = "drawable";
			int drawableId = ResourceHelper.getResId(localMakeUpActivity1,
					str2, str3);
			localImageView.setImageResource(drawableId);
			localEyebrowPanel = this.host;
			int i1 = View.VISIBLE;
			localEyebrowPanel.seekBar.setVisibility(i1);
			localEyebrowPanel = this.host;
			localEyebrowPanel.seekBarLayout.setVisibility(i1);
			localEyebrowPanel = this.host;
			int i3 = 6;
			int i4 = 11;
			this.host.syncSeekBar(localEyebrowPanel.seekBar, i3, i4);
		} else {
			EyebrowPanel localObject = this.host;
			this.host.setViewsSelected(false, localObject.seekBar);
			localObject = this.host;
			int i6 = View.GONE;
			localObject.seekBarLayout.setVisibility(i6);
		}
	}
}
