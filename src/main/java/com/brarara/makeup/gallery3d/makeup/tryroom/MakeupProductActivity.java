package com.brarara.makeup.gallery3d.makeup.tryroom;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ExpandableListView;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.ShopGuideAdapter;
import com.brarara.makeup.gallery3d.makeup.ShopSource;

/**
 * Lists the shop's products of the "keys" extra ("'Lips1','Shadow2'"), the items of the tried-on
 * makeup, as the share panel's shop guide does; the list stays empty without network or products.
 */
public class MakeupProductActivity extends Activity implements Handler.Callback {
	private ExpandableListView list;
	private ShopSource shopSource;
	private String keys;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.makeup_product_activity);
		list = (ExpandableListView) findViewById(R.id.product_list);
		list.setGroupIndicator(null);
		keys = getIntent().getStringExtra("keys");
		shopSource = new ShopSource(this, new Handler(this), keys);
	}

	/** 26: the products and their pictures are ready. */
	@Override
	public boolean handleMessage(Message msg) {
		list.setAdapter(new ShopGuideAdapter(this, shopSource.getItems(keys, false)));
		return true;
	}
}
