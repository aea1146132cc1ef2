/*
 * Loads shop items for a list of quoted product codes and tells the target handler, with message
 * 26, once both the item data and their pictures are ready. The constructor queues LoadDataTask on
 * the ThreadPool. Its loadData fetches JSON from the shop_server URL plus the URL-encoded codes,
 * builds a ShopItem per entry and queues a DownloadImageTask per picture into the .shop folder.
 * The flags loading and imagesLoading are raised at the start of each load and cleared by loadData
 * and by a finished download. Each clearing sends message 1 to ShopSourceHandler, which forwards
 * 26 only when both flags are false; getItems returns null until then.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brarara.makeup.pluginFramework.util.NetworkUtils;
import com.brarara.makeup.util.HttpHelper;
import com.brarara.makeup.util.ResourceHelper;
import com.brarara.makeup.util.ThreadPool;
import com.brarara.makeup.util.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopSource {

    private static final String shopDir = MakeUpActivity.basePath + File.separator + ".shop";

    Activity activity;
    /** Told 26 once the items and their pictures are ready. */
    Handler target;
    /**
     * Both flags start true, so getItems returns null before the first load finishes.
     */
    boolean loading = true;
    /**
     * One flag covers all pictures: DownloadImageTask clears it on any successful download.
     */
    boolean imagesLoading = true;
    /**
     * Built with the no-argument Handler constructor, so its messages, including reload requests,
     * are handled on the looper of the thread that creates this ShopSource.
     */
    Handler handler = new ShopSourceHandler(this);
    private List<ShopItem> items;

    public ShopSource(Activity activity, Handler target, String codes) {
        this.activity = activity;
        this.target = target;
        startLoad(codes);
    }

    final void startLoad(final String codes) {
        final Runnable loadTask = new LoadDataTask(this, codes);
        // Runs loadData on a pool thread, so the constructor and reload requests return at once.
        ThreadPool.execute(loadTask);
    }

    final void loadData(final String codes) throws JSONException {
        // Raised for each load before any work is done, so getItems returns null until new data
        // arrives.
        this.imagesLoading = true;
        this.loading = true;
        // With no network a toast is shown and nothing is fetched: items keeps its previous value
        // and imagesLoading stays true.
        if (NetworkUtils.getNetworkType(this.activity) == -1) {
            ToastHelper.getInstance().show(
                    ResourceHelper.getResId(this.activity,
                            "makeup_source_no_network", "string"), this.activity);
        } else {
            parseSource(codes);
        }
        // Reached only if parsing did not throw; message 1 lets the handler check whether the
        // pictures are done too.
        this.loading = false;
        this.handler.sendEmptyMessage(1);

    }

    private void parseSource(final String codes) throws JSONException {
        String rawSource = fetchJson(codes);
        parseItems(rawSource);
    }

    private String fetchJson(final String codes) {
        // A null or empty response, or any exception including one from the encoding, returns
        // null, which parseItems treats as nothing to parse.
        try {
            String sourceUrl = HttpHelper.get(activity.getString(ResourceHelper.getResId(activity,
                    "shop_server", "string")) + URLEncoder.encode(codes, "UTF-8"));
            if (!TextUtils.isEmpty(sourceUrl)) {
                // The .shop folder is created here, before any download writes into it.
                if (!new File(shopDir).isDirectory()) {
                    new File(shopDir).mkdirs();
                }

                return sourceUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private void parseItems(String rawSource) throws JSONException {
        if (rawSource != null) {
            // getString throws JSONException when a field is missing, which aborts the whole list;
            // LoadDataTask catches it.
            JSONObject jObject = new JSONObject(rawSource);
            JSONArray jData = jObject.getJSONArray("data");
            List<ShopItem> parsed = new ArrayList<ShopItem>();
            for (int i = 0; i < jData.length(); i++) {
                JSONObject item = (JSONObject) jData.opt(i);
                String smid = item.getString("smid");
                String header = item.getString("goodsimage");
                String name = item.getString("brand");
                String title = item.getString("goodsname");
                String marketrawPrice = item.getString("priceinfo");
                // Each picture file is named by its smid inside .shop.
                String imagePath = shopDir + File.separator + smid;
                File downloadedImage = new File(imagePath);
                // Entries whose smid would resolve outside .shop, for example "../x", are skipped.
                if (!isInsideShopDir(downloadedImage)) {
                    continue;
                }
                // An old file of the same name is removed so the fresh download replaces it.
                if (downloadedImage.exists()) {
                    downloadedImage.delete();
                }
                downloadImage(header, imagePath);
                // The item gets the local path at once, while its picture may still be
                // downloading.
                ShopItem shopItem = new ShopItem(imagePath, name, title,
                        parseMarketPrices(marketrawPrice));
                parsed.add(shopItem);
            }
            this.items = parsed;
            // If a download already finished during this loop, the readiness check is triggered
            // now; otherwise the download's own message triggers it.
            if (!this.imagesLoading) {
                this.handler.sendEmptyMessage(1);
            }
        }
    }

    private static boolean isInsideShopDir(final File file) {
        try {
            // The trailing separator stops a sibling such as ".shopx" from matching the prefix;
            // any IOException counts as outside.
            String base = new File(shopDir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void downloadImage(final String url, final String localPath) {
        final Runnable downloadTask = new DownloadImageTask(this, url, localPath);
        ThreadPool.execute(downloadTask);
    }

    /**
     * Splits "price$name$url" groups separated by ";". For example, "9.9$A$u1;12$B$u2" gives two
     * maps. A group with fewer than three parts, such as an empty price info, is skipped.
     */
    private List<Map<String, String>> parseMarketPrices(final String marketraw) {
        List<Map<String, String>> aoList = new ArrayList<Map<String, String>>();
        String[] marketPrices = marketraw.split(";");
        for (String marketPriceInfo : marketPrices) {
            Map<String, String> map = new HashMap<String, String>();
            // "$" is a regex anchor, so it is escaped for split.
            String[] mapItem = marketPriceInfo.split("\\$");
            if (mapItem.length < 3) {
                continue;
            }
            map.put("marketprice", mapItem[0]);
            map.put("marketname", mapItem[1]);
            map.put("marketurl", mapItem[2]);
            aoList.add(map);
        }
        return aoList;
    }

    public List<ShopItem> getItems(String codes, boolean reload) {
        // A reload clears the current list and posts message 2, so the new load starts from the
        // handler's thread. The flags are raised only when that load runs, so this same call can
        // still return the just-cleared list.
        if (reload) {
            if (this.items != null) {
                this.items.clear();
            }
            Message msg = new Message();
            msg.what = 2;
            msg.obj = codes;
            this.handler.sendMessage(msg);
        }
        if (this.loading || this.imagesLoading) {
            return null;
        }
        return this.items;
    }
}
