/*
 * Shows the shop guide as an expandable list: each ShopItem is a group, and each of its market
 * maps is a child row. Group and child positions index straight into the item list and each item's
 * price list, and both double as ids. Child rows keep their views in a ShopItemViewHolder tag.
 * Each child row's buy button logs the purchase and opens the market's page in a viewer.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;

import java.util.List;
import java.util.Map;

/**
 * The shop guide's list: a group for each product (picture, brand, name) with a row for each market
 * selling it (name, price, and a buy button opening its page).
 */
public class ShopGuideAdapter extends BaseExpandableListAdapter {
	private final Activity activity;
	private final List<ShopItem> items;

	public ShopGuideAdapter(Activity activity, List<ShopItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public int getChildrenCount(int group) {
		// One child row per market map, so a product with an empty price list shows no rows.
		return items.get(group).getPrices().size();
	}

	@Override
	public ShopItem getGroup(int group) {
		return items.get(group);
	}

	@Override
	public Map<String, String> getChild(int group, int child) {
		return items.get(group).getPrices().get(child);
	}

	@Override
	public long getGroupId(int group) {
		// Ids are just positions and change when the list changes, which is why hasStableIds
		// reports false.
		return group;
	}

	@Override
	public long getChildId(int group, int child) {
		return child;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int group, int child) {
		return true;
	}

	@Override
	public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
		// A recycled group view is reused, but its picture is decoded from the image file again on
		// every bind.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.makeup_shop_group, parent, false);
		}
		ShopItem item = getGroup(group);
		((ImageView) view.findViewById(R.id.shop_image)).setImageBitmap(BitmapFactory.decodeFile(item.getImagePath()));
		((TextView) view.findViewById(R.id.shop_brand)).setText(item.getBrand());
		((TextView) view.findViewById(R.id.shop_goods_name)).setText(item.getGoodsName());
		return view;
	}

	@Override
	public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
		ShopItemViewHolder holder;
		// Lookups run only when a row is first inflated; a recycled row takes its holder from the
		// tag.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.makeup_shop_item, parent, false);
			holder = new ShopItemViewHolder();
			holder.titleView = (TextView) view.findViewById(R.id.shop_market_name);
			holder.subtitleView = (TextView) view.findViewById(R.id.shop_market_price);
			holder.actionButton = (Button) view.findViewById(R.id.shop_buy);
			view.setTag(holder);
		} else {
			holder = (ShopItemViewHolder) view.getTag();
		}
		// Final so the click listener can capture them; the listener is set on every bind because
		// a recycled row may now show another market.
		final String goodsName = getGroup(group).getGoodsName();
		final Map<String, String> market = getChild(group, child);
		holder.titleView.setText(market.get("marketname"));
		holder.subtitleView.setText(market.get("marketprice"));
		holder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logs the product and market name before opening the market's "marketurl" page
				// through ACTION_VIEW.
				StatisticsUtils.recordPurchase(activity, goodsName, market.get("marketname"));
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market.get("marketurl"))));
			}
		});
		return view;
	}
}
