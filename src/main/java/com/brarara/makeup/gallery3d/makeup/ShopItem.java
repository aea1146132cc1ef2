package com.brarara.makeup.gallery3d.makeup;

import java.util.List;
import java.util.Map;

/**
 * A product of the shop guide: its downloaded picture, brand, name and the markets selling it
 * (each a map of marketprice, marketname and marketurl).
 */
public class ShopItem {
	private final String imagePath;
	private final String brand;
	private final String goodsName;
	private final List<Map<String, String>> prices;

	public ShopItem(String imagePath, String brand, String goodsName, List<Map<String, String>> prices) {
		this.imagePath = imagePath;
		this.brand = brand;
		this.goodsName = goodsName;
		this.prices = prices;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getBrand() {
		return brand;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public List<Map<String, String>> getPrices() {
		return prices;
	}
}
