/*
 * Holds the ad SDK's shared state as a single instance. init saves the app credentials, creates
 * the event database and image loader, and requests the app config, whose callback sets the global
 * status and the allowed ad types. updateStatus turns the global status into separate popup, list
 * and grid statuses from the enabled types and the items that have been loaded. The dialog
 * managers read those statuses before showing anything. Event reporting goes through AdApiClient,
 * and failed exposures are kept through saveEvents.
 */
package com.lanveria.boyaaad.exposure;

import android.content.Context;
import android.util.DisplayMetrics;

import com.lanveria.boyaaad.broadcast.DownloadCompleteBroadcastReceiver;
import com.lanveria.boyaaad.db.AdEvent;
import com.lanveria.boyaaad.db.DaoFactory;
import com.lanveria.boyaaad.db.DbHelper;
import com.lanveria.boyaaad.db.report.AdReportDao;
import com.lanveria.boyaaad.device.AsyncImageLoader;
import com.lanveria.boyaaad.device.PrefStore;
import com.lanveria.boyaaad.device.ScreenInfo;
import com.lanveria.boyaaad.bean.AdConfig;
import com.lanveria.boyaaad.bean.AdItem;
import com.lanveria.boyaaad.http.ResponseListener;
import com.lanveria.boyaaad.http.ad.AdApiClient;
import com.lanveria.boyaaad.image.ImageLoader;
import com.lanveria.boyaaad.model.BinaryData;
import com.lanveria.boyaaad.widget.AdWindowManager;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

	public static String appKey = "";
	public static String appSecret = "";
	public static String channelName = "";

	public static long appId = 0;
	public static int page = 1;
	public static int maxAdCount = 9;
	public static String idType = "";

	AsyncImageLoader displayer;
	AdConfig config;
	AdItem currentAd;
	private int pendingCount = 0;
	private DbHelper eventStore;
	public String[] adTypes = null;
	private List<AdItem> gridItems = new ArrayList<AdItem>();
	private List<AdItem> listItems = new ArrayList<AdItem>();
	private int listStatus = 0;
	private int popupStatus = 0;
	private int gridStatus = 0;

	private static AdManager instance = null;

	/**
	 * 1 after an accepted config, otherwise 0; fetchAds only requests while it is 1.
	 */
	int status = 0;

	private AdManager() {
	}

	private void loadConfig(Context context) {
		AdApiClient.requestAppInfo(context, new AdInitCallback(this, context));
	}

	/**
	 * Created lazily, and ImageLoader is initialised together with the first instance.
	 */
	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
			ImageLoader.getInstance().init();
		}

		return instance;
	}

	public int getListStatus() {
		return listStatus;
	}

	public void setGridStatus(int status) {
		gridStatus = status;
	}

	/**
	 * Clears the image cache, runs startFloatWindow and then stopFloatWindow, which leaves the
	 * service stopped and the float views removed, and then forgets pending downloads.
	 */
	public void resetState(Context context) {

		if (displayer != null) {
			displayer.clearCache();
		}

		AdDialogManager.getInstance().startFloatWindow(context);
		AdDialogManager.getInstance().stopFloatWindow(context);

		DownloadCompleteBroadcastReceiver.downloadIds.clear();
	}

	/**
	 * Sends the install report only while the "is_first" preference is true; FirstRunCallback sets
	 * it to false after a valid reply, so a failed report is tried again on a later launch.
	 */
	public void reportFirstLaunch(final Context context, final String idType) {
		boolean isFirst = PrefStore.getBoolean(context, "is_first");
		if (isFirst) {
			AdApiClient.sendInstallReport(idType, context,
					new FirstRunCallback(this, context));
		}
	}

	public void init(Context context, String appKey, String appSecret,
			String channelName) {

		eventStore = new DbHelper(context);

		DisplayMetrics dm = new DisplayMetrics();

		dm = context.getResources().getDisplayMetrics();

		AdManager.appKey = appKey;
		AdManager.appSecret = appSecret;
		AdManager.channelName = channelName;

		displayer = new AsyncImageLoader();

		ScreenInfo.setScreenMetrics(dm);

		// Runs last, because AdInitCallback uses the stored credentials, the image loader and the
		// screen metrics.
		loadConfig(context);
	}

	public void setCurrentAd(AdItem item) {
		currentAd = item;
	}

	public void setConfig(AdConfig config) {
		this.config = config;
	}

	public void setGridItems(List<AdItem> gridItems) {
		this.gridItems = gridItems;
	}

	/**
	 * Stores one event row per item, all with the same type and time, and inserts them in a single
	 * batch; an empty list inserts nothing.
	 */
	public void saveEvents(List<AdItem> items, String event, long time) {
		AdReportDao dao = DaoFactory.getAdReportDao();
		List<AdEvent> events = new ArrayList<AdEvent>();
		for (int i = 0; i < items.size(); i++) {
			AdItem item = items.get(i);
			AdEvent e = new AdEvent();
			e.setCampaignId(item.getCampaignId());
			e.setAdgroupId(item.getAdgroupId() + "");
			e.setAdsetId(item.getAdsetId());
			e.setEventType(event);
			e.setEventTime(time);
			events.add(e);
		}
		dao.insertAll(events);
	}

	/**
	 * Does nothing until AdInitCallback has set the status to 1.
	 */
	public void fetchAds(final String[] types, final Context context) {
		if (status == 1) {
			AdApiClient.requestAds(types, context, new ConfigCallback(this));
		}
	}

	/**
	 * Exact string match against the configured types; null types enable nothing.
	 */
	public boolean isTypeEnabled(String type) {
		boolean ret = false;

		if (adTypes != null) {
			for (int i = 0; i < adTypes.length; i++) {
				if (type.equals(adTypes[i])) {
					ret = true;
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * Always returns false; the outcome reaches the caller only through the listener.
	 */
	public boolean sendAdEvent(String type, String param, final Context context,
			final ResponseListener<BinaryData> listener) {
		AdApiClient.sendAdEvent(type, param, context, listener);
		return false;
	}

	public int getPopupStatus() {
		return popupStatus;
	}

	/**
	 * A list status of 0 also hides the floating window.
	 */
	public void setListStatus(int status) {
		if (status == 0) {
			AdWindowManager.visible = false;
		}
		listStatus = status;
	}

	public void setListItems(List<AdItem> items) {
		listItems = items;
	}

	public boolean reportAd(String type, String param, final Context context,
			final ResponseListener<BinaryData> listener) {
		AdApiClient.reportAdEvent(type, param, context, listener);
		return false;
	}

	public AdItem getCurrentAd() {
		return currentAd;
	}

	public void setPopupStatus(int popupStatus) {
		this.popupStatus = popupStatus;
	}

	public List<AdItem> getListItems() {
		return listItems;
	}

	/**
	 * With status 1, each ad kind is enabled only if its type is configured and it has content,
	 * e.g. type "1" configured with no list items still gives list status 0; any other status is
	 * copied to all three.
	 */
	public void updateStatus(int status) {
		this.status = status;
		if (status == 1) {

			// type "2": popup ad
			if (isTypeEnabled("2")) {
				if (currentAd == null) {
					setPopupStatus(0);
				} else {
					setPopupStatus(1);
				}
			} else {
				setPopupStatus(0);
			}

			// type "1": list ads
			if (isTypeEnabled("1")) {
				if (listItems.size() == 0) {
					setListStatus(0);
				} else {
					setListStatus(1);
				}
			} else {
				setListStatus(0);
			}

			// type "3": grid ads
			if (isTypeEnabled("3")) {
				if (gridItems.size() == 0) {
					setGridStatus(0);
				} else {
					setGridStatus(1);
				}
			} else {
				setGridStatus(0);
			}
		} else {
			setListStatus(status);
			setPopupStatus(status);
			setGridStatus(status);
		}
	}

	public DbHelper getEventStore() {
		return eventStore;
	}

}
