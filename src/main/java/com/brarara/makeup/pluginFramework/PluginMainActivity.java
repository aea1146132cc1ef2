/*
 * Drives the home screen through a chain of main-thread messages on uiHandler. onCreate lays out
 * the views, copies example pictures on a side thread, starts the ad SDK and PluginManager, and
 * then shows either the startup guide or the welcome overlay. Message 5 marks init as done; once
 * the guide is gone and the activity is visible, it schedules message 3, which loads the stored
 * plugin list on a worker thread and posts showPlugins back to the main thread. Message 4 fades
 * the welcome overlay once its loading finishes. PluginManager callbacks through adListener toggle
 * download progress and send message 3 again, while the static isStopped flag, set by lifecycle
 * methods, makes messages 4 and 5 retry every second.
 */
package com.brarara.makeup.pluginFramework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarara.albumsdk.app.Gallery;
import com.brarara.boyaacamera.R;
import com.brarara.library.util.AppUtil;
import com.brarara.makeup.ad.inService;
import com.brarara.makeup.appinfo.ViewPagerAdapter;
import com.brarara.makeup.beautymakeup.AboutMakeupActivity;
import com.brarara.makeup.beautymakeup.WelcomeLoadTask;
import com.brarara.makeup.beautymakeup.task.RecommendCallBack;
import com.brarara.makeup.beautymakeup.task.RecommendEntity;
import com.brarara.makeup.beautymakeup.loader.RecommendLoader;
import com.brarara.makeup.common.MakeupConfig;
import com.brarara.makeup.gallery3d.makeup.SourceCenterActivity;
import com.brarara.makeup.gallery3d.makeup.common.GalleryUtil;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.brarara.makeup.gallery3d.makeup.tryroom.theme.ThemeSeleteActivity;
import com.brarara.makeup.gallery3d.util.ClickThrottle;
import com.brarara.makeup.pluginFramework.channel.ChannelConfig;
import com.brarara.makeup.pluginFramework.channel.ChannelManager;
import com.brarara.makeup.pluginFramework.common.PluginDatabase;
import com.brarara.makeup.pluginFramework.ui.MyPluginCircleView;
import com.brarara.makeup.pluginFramework.ui.OnBoxStateListener;
import com.brarara.makeup.pluginFramework.ui.PluginBoxLayout;
import com.brarara.makeup.pluginFramework.ui.StartupGuide;
import com.brarara.makeup.pluginFramework.common.LogUtil;
import com.brarara.makeup.school.SchoolMainActivity;
import com.brarara.makeup.util.ResourceHelper;
import com.lanvetro.market.util.PathConfig;
import com.lanvetro.market.ActivityNewsTopsList;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Home screen with a pager page of four entries: beauty, makeup, trial and school, and a next page
 * of the listed plugins. It also manages the startup guide, the welcome overlay and plugin manager
 * setup.
 */
@SuppressLint("NewApi")
public class PluginMainActivity extends PluginBaseActivity implements View.OnClickListener, View.OnLongClickListener,
        OnBoxStateListener {
    final static String TAG = PluginMainActivity.class.getSimpleName();
    /**
     * Static, so every instance of this activity shares it. onStart and onResume clear it, onStop
     * sets it, and messages 4 and 5 keep reposting while it is true.
     */
    public static boolean isStopped = false;
    /**
     * Only gates the density log line in initBoxViews.
     */
    public static boolean debug = false;
    View recommendButton;
    View welcomeView;
    /**
     * boxView is the first pager page and holds the four fixed entries; boxViewOther comes from
     * boxView.createNextPage and is filled by showPlugins.
     */
    private PluginBoxLayout boxView, boxViewOther;
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private ViewGroup indicatorContainer;
    private StartupGuide startupGuide;
    private ImageView loadingImage;
    private View topView;
    private View sourceCenterButton;
    private View aboutButton;
    ProgressBar initProgressBar;
    private TextView versionText;
    private SharedPreferences examplePrefs;

    /**
     * Highlights one indicator dot: child i gets makeup_icon_point and every other child gets
     * makeup_icon_point_p. With three dots and i = 1, only the middle one is highlighted. Every
     * child must be an ImageView, or the cast fails.
     */
    private void setIndicator(int i) {
        int childCnt = indicatorContainer.getChildCount();
        for (int j = 0; j < childCnt; j++) {
            ImageView iv = (ImageView) indicatorContainer.getChildAt(j);
            if (j == i)
                iv.setImageResource(R.drawable.makeup_icon_point);
            else
                iv.setImageResource(R.drawable.makeup_icon_point_p);
        }
    }

    private void copyExample(String fn) {
        // The target folder is PathConfig.ROOT_DIR plus the folder name taken from the
        // makeup_gallery_model string resource.
        File exampleDir = new File(PathConfig.ROOT_DIR + File.separator + getString(ResourceHelper.getIdentifier(getApplicationContext(), "makeup_gallery_model", "string")) + File.separator);
        if (!exampleDir.exists())
            exampleDir.mkdirs();
        File dst = null;
        // If mkdirs could not create the folder, nothing is copied.
        if (!exampleDir.exists()) {
            return;
        }
        boolean success = false;
        FileOutputStream fos = null;
        dst = new File(exampleDir, fn);

        // These are the activity's own preferences from getPreferences, a separate file from the
        // example_pic preferences that copyExampleIfNeeded writes.
        SharedPreferences prfs = getPreferences(Context.MODE_PRIVATE);

        // When the stored version name or debug version differs from the current build, an
        // existing copy is removed so that a fresh asset is copied below. Example: on a first run
        // the stored name is null, which never equals the current name, so this branch is taken.
        if (!getAppVersionName().equals(prfs
                .getString("currentVersionName", null)) || WelcomeLoadTask.DEBUG_VERSION != prfs.getInt("current_debug_version", 0)) {
            if (dst.exists()) {
                try {
                    // The MediaStore row for a JPEG at this exact path is deleted first, so the
                    // gallery keeps no entry for the removed file; any failure here is ignored.
                    getContentResolver()
                            .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "mime_type=? and _data=?",
                                    new String[]{"image/jpeg",
                                            dst.getAbsolutePath()});
                } catch (Exception e) {
                }

                dst.delete();
            }
        }
        if (!dst.exists()) {
            InputStream is = null;
            try {
                // The asset example/<fn> is streamed into the new file in 1024-byte chunks until
                // read returns -1.
                dst.createNewFile();
                is = getAssets().open("example/" + fn);
                fos = new FileOutputStream(dst);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                // Reached only when the whole copy loop finished without an IOException.
                success = true;
            } catch (IOException e) {
                if (fos != null) {
                    try {
                        fos.close();
                        is.close();
                    } catch (IOException ex) {
                    }
                }
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                        is.close();
                    } catch (IOException ex) {
                    }
                }
            }
            // Only a complete copy is registered with the gallery, and any Throwable from that
            // step is swallowed.
            if (success) {
                try {
                    GalleryUtil.insertImage(this, null, dst, fn);
                } catch (Throwable t) {
                }
            }
        }
    }

    /**
     * Reports false when there is no active network; otherwise returns the active network's
     * isAvailable value.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();

        if (net != null) {

            return net.isAvailable();
        } else {
            return false;
        }
    }

    /**
     * Opens the Gallery activity with extras that name MakeUpActivity as the screen to go to, give
     * the package, set is_finish to false and pass the module. onClick passes 1 for beauty and 2
     * for makeup.
     */
    private void openMakeup(int module) {
        Intent intent = newGalleryIntent();
        intent.putExtra("goto_path",
                "com.brarara.makeup.gallery3d.makeup.MakeUpActivity");
        intent.putExtra("goto_packname", "com.brarara.boyaacamera");
        intent.putExtra("is_finish", false);
        intent.putExtra("makeup_module", module);
        startActivity(intent);
    }


    /**
     * Decoded once in onCreate from a raw resource stream, then set on every plugin's badge view
     * in showPlugins.
     */
    Bitmap newBadgeIcon = null;

    /**
     * Sets the overlay to GONE and then starts a one-second fade from full to zero opacity.
     */
    final void hideWelcome() {
        welcomeView.setVisibility(View.GONE);
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(1000);
        welcomeView.startAnimation(anim);
    }

    private void setupAds() {
        startAdSdk();
    }

    /**
     * A failure in inService.init is printed and ignored, so PluginManager is still initialised,
     * started and given adListener afterwards.
     */
    private void startAdSdk() {
        try {
            inService.init(getBaseContext(),
                    getString(R.string.app_camerabox_name));
        } catch (Exception e) {
            e.printStackTrace();
        }

        PluginManager.getInstance().init(getApplicationContext());
        PluginManager.getInstance().start(getApplicationContext());
        PluginManager.getInstance().setListener(adListener);
    }

    private void initViews() {
        // Message 1 is only queued here, so it runs after onCreate returns; it shows loadingImage
        // only when that field is non-null.
        uiHandler.sendEmptyMessage(1);
        // With LOCK_BOTTOM_TOUCH, touch-downs on the bottom area are consumed, so
        // gestures that start there go no further.
        if (MakeupConfig.LOCK_BOTTOM_TOUCH) {
            findViewById(R.id.box_bottom).setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return event.getAction() == MotionEvent.ACTION_DOWN;
                }
            });
        }
        topView = findViewById(R.id.makeup_main_top);
        topView.setVisibility(View.VISIBLE);
        sourceCenterButton = findViewById(R.id.makeup_plugin_source_center_btn);
        sourceCenterButton.setOnClickListener(this);
        aboutButton = findViewById(R.id.makeup_plugin_about_btn);
        aboutButton.setOnClickListener(this);
        recommendButton = findViewById(R.id.makeup_recommand);
        recommendButton.setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.makeup_flush_text_version);
        indicatorContainer = (ViewGroup) findViewById(R.id.box_indicator);
        loadRecommend();

    }

    @Override
    public void onStateChanged(int oldState, int newState) {

    }

    /**
     * Reads key_traffic_billing_tips from the system_config preferences, defaulting to
     * MakeupConfig.DEFAULT_TRAFFIC_TIPS. When the value is false, the same PluginManager init,
     * start and listener calls as in startAdSdk run again, on every onResume. Exceptions are
     * printed and ignored.
     */
    private void checkTrafficTips() {
        try {
            SharedPreferences sp = getSharedPreferences("system_config", Context.MODE_PRIVATE);
            boolean isShow = sp.getBoolean("key_traffic_billing_tips", MakeupConfig.DEFAULT_TRAFFIC_TIPS);
            if (!isShow) {
                PluginManager.getInstance().init(getApplicationContext());
                PluginManager.getInstance().start(getApplicationContext());
                PluginManager.getInstance().setListener(adListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openSourceCenter() {
        startActivity(new Intent(this,
                SourceCenterActivity.class));
        // The custom enter and exit animations must be set right after startActivity to apply to
        // this transition.
        overridePendingTransition(R.anim.makeup_recommend_open_enter,
                R.anim.makeup_recommend_open_exit);
    }

    private void openAbout() {
        startActivity(new Intent(this, AboutMakeupActivity.class));
    }

    private void openTryRoom() {
        startActivity(new Intent(this, ThemeSeleteActivity.class));
    }

    private void openSchool() {
        Intent i = new Intent(this, SchoolMainActivity.class);
        i.putExtra("loadurl", "http://t.partner.example/PageForApp/ArticleKind.html");
        startActivity(i);
        overridePendingTransition(
                R.anim.makeup_recommend_open_enter,
                R.anim.makeup_recommend_open_exit);
    }

    /**
     * Reads the stored plugin list (stored anew when the plugin server sent a newer one) and shows
     * its plugins in the box.
     */
    final void startBackgroundTask() {
        // A new thread is started for every call, including each message 3 sent by
        // onIconStoreChanged; only the posted showPlugins call touches views.
        new Thread(new Runnable() {
            public void run() {
                Context context = getApplicationContext();
                PluginParser parser = new PluginParser();
                PluginDatabase db = new PluginDatabase(context);
                List<PluginInfo> plugins = new ArrayList<PluginInfo>();
                try {
                    if (PluginUtils.shouldParsePlugins(context)) {
                        db.savePlugins(parser.parsePlugins(context));
                    }
                    // If anything throws, plugins keeps its empty list, so showPlugins still runs
                    // and clears the page.
                    plugins = parser.filterPlugins(context, db.queryPlugins());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The database is closed whether or not parsing succeeded.
                    db.close();
                }
                final List<PluginInfo> found = plugins;
                // Posted through uiHandler so that showPlugins runs on the main thread, where
                // views may be changed.
                uiHandler.post(new Runnable() {
                    public void run() {
                        showPlugins(found);
                    }
                });
            }
        }).start();
    }

    /**
     * Puts each plugin on the box's next page: its icon (inactive while offline), its "new" badge
     * when it is not installed or has a newer version, and its download progress.
     */
    final void showPlugins(List<PluginInfo> plugins) {
        // All previous items, maps and views are cleared first, so each call rebuilds the page
        // from the given list alone.
        boxViewOther.removeAllViews();
        itemMap.clear();
        itemHolders.clear();
        viewList.clear();
        // 64 dp, converted to pixels by AppUtil.dpToPx, picks the icon file variant and sets the
        // bitmap size.
        int size = AppUtil.dpToPx(this, 64);
        for (PluginInfo plugin : plugins) {
            View item = getLayoutInflater().inflate(R.layout.makeup_plugin_box_item, null);
            PluginHolder holder = new PluginHolder();
            holder.stateView = (MyPluginCircleView) item.findViewById(R.id.box_plugin_icon);
            holder.stateView.setShowCircle(true);
            holder.stateView.setIcon(PluginUtils.loadBitmap(this, null, plugin.getIconPath(size), size, plugin.isBuiltIn()));
            holder.stateView.setSelectedIcon(PluginUtils.loadBitmap(this, null, plugin.getSelectedIconPath(size), size,
                    plugin.isBuiltIn()));
            // The plugin path serves as the view tag and as the key of itemMap and itemHolders,
            // and pluginClickListener reads the tag back. Two plugins with the same path share one
            // map entry, and the later one wins.
            holder.stateView.setTag(plugin.getPath());
            holder.stateView.setOnClickListener(pluginClickListener);
            holder.titleText = (TextView) item.findViewById(R.id.box_plugin_title);
            holder.titleText.setText(plugin.getName());
            holder.progressLayout = item.findViewById(R.id.box_plugin_progress_ly);
            ImageView newView = (ImageView) item.findViewById(R.id.box_plugin_icon_new);
            newView.setImageBitmap(newBadgeIcon);
            // && binds tighter than ||, so a plugin counts as new when it has an update, or when
            // it is neither installed nor built in. Example: built in, not installed and with no
            // update gives false, so the badge stays hidden.
            boolean isNew = plugin.hasUpdate() || !plugin.isInstalled() && !plugin.isBuiltIn();
            newView.setVisibility(isNew ? View.VISIBLE : View.GONE);
            itemMap.put(plugin.getPath(), plugin);
            itemHolders.put(plugin.getPath(), holder);
            viewList.add(item);
            boxViewOther.addView(item);
        }
        // The second page joins the pager only the first time the list is non-empty. Its indicator
        // dot is added then, and the dots are redrawn for the current page. A later empty list
        // clears the page but leaves it in the pager.
        if (!viewList.isEmpty() && !boxItems.contains(boxViewOther)) {
            boxItems.add(boxViewOther);
            pagerAdapter.notifyDataSetChanged();
            indicatorContainer.addView(new ImageView(this));
            setIndicator(viewPager.getCurrentItem());
        }
        // Applies the offline look to the freshly built items.
        refreshItems();
    }

    private View.OnClickListener pluginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in showPlugins is the plugin path, so this looks up the PluginInfo
            // stored for it.
            PluginManager.getInstance().open(PluginMainActivity.this, itemMap.get(v.getTag()));
        }
    };

    /** The progress of the plugin of that name shows, or not. */
    private void showProgress(String name, int visibility) {
        // Matches by display name rather than path, so every item whose plugin has that name is
        // changed; an unknown name changes nothing.
        for (Map.Entry<String, PluginInfo> entry : itemMap.entrySet()) {
            if (entry.getValue().getName().equals(name)) {
                itemHolders.get(entry.getKey()).progressLayout.setVisibility(visibility);
            }
        }
    }

    final void showLoading() {
        loadingImage.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        loadingImage.setVisibility(View.GONE);
    }

    private HashMap<String, PluginInfo> itemMap = new HashMap<String, PluginInfo>();
    private List<View> viewList = new ArrayList<View>();
    HashMap<String, PluginHolder> itemHolders = new HashMap<>();

    /**
     * Acts only when offline and with at least one item: each holder is reset, put in state 1 and
     * given its title back from itemMap. Online, nothing happens here.
     */
    private void refreshItems() {
        if (!PluginUtils.isConnected(getApplicationContext()) && itemHolders != null && itemHolders.size() > 0) {
            Iterator iterator = itemHolders.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String path = (String) entry.getKey();
                PluginHolder plugInHolder = (PluginHolder) entry.getValue();
                plugInHolder.reset();
                plugInHolder.stateView.setState(1);
                plugInHolder.titleText.setText((itemMap.get(path)).getName());
            }

        }
    }

    /**
     * Pages handed to ViewPagerAdapter; showPlugins appends the plugin page and then calls
     * notifyDataSetChanged.
     */
    private List<View> boxItems = new ArrayList<View>();
    ViewGroup.LayoutParams matchParentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Builds the first page in the pager. The four entries are added at indices 0 to 3, and each
     * icon is tagged with its entry id so onClick can read it back. Only boxView is added to
     * boxItems.
     */
    private void initBoxViews() {
        // The 30 dp left margin is converted to pixels for this display.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = AppUtil.dpToPx(this, 30);

        boxView = new PluginBoxLayout(this);
        boxView.setLayoutParams(matchParentParams);
        boxView.setOnStateListener(this);
        // The next page is created now but stays out of the pager until showPlugins fills it.
        boxViewOther = boxView.createNextPage();

        View beautyView = getLayoutInflater().inflate(
                R.layout.makeup_plugin_box_item, null);
        // The view id and the icon tag both hold the same resource id; onClick reads the tag for
        // icons and the id for other views.
        beautyView.setId(R.id.makeup_beauty_btn);
        MyPluginCircleView beautyIcon = (MyPluginCircleView) beautyView
                .findViewById(R.id.box_plugin_icon);
        beautyIcon.setTag(R.id.makeup_beauty_btn);
        beautyIcon.setNormalBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.makeup_main_beauty));
        beautyIcon.setPressedBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.makeup_main_beauty_p));
        beautyIcon.setActive(true);
        beautyIcon.setOnClickListener(this);
        ((TextView) beautyView.findViewById(R.id.box_plugin_title))
                .setText("人像美容");
        boxView.addView(beautyView, 0, params);

        View makeupView = getLayoutInflater().inflate(
                R.layout.makeup_plugin_box_item, null);
        makeupView.setId(R.id.makeup_makeup_btn);
        MyPluginCircleView makeupIcon = (MyPluginCircleView) makeupView
                .findViewById(R.id.box_plugin_icon);
        makeupIcon.setNormalBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.makeup_main_makeup));
        makeupIcon.setPressedBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.makeup_main_makeup_p));
        makeupIcon.setTag(R.id.makeup_makeup_btn);
        makeupIcon.setOnClickListener(this);
        makeupIcon.setActive(true);
        ((TextView) makeupView.findViewById(R.id.box_plugin_title))
                .setText("化妆");
        boxView.setTag("page 0");
        boxView.addView(makeupView, 1, params);

        View trialView = getLayoutInflater().inflate(
                R.layout.makeup_plugin_box_item, null);
        trialView.setId(R.id.makeup_trial_btn);
        MyPluginCircleView trialIcon = (MyPluginCircleView) trialView
                .findViewById(R.id.box_plugin_icon);
        trialIcon.setNormalBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.makeup_main_test));
        trialIcon.setPressedBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.makeup_main_test_p));
        trialIcon.setTag(R.id.makeup_trial_btn);
        trialIcon.setOnClickListener(this);
        trialIcon.setActive(true);
        ((TextView) trialView.findViewById(R.id.box_plugin_title))
                .setText("真品体验");
        boxView.addView(trialView, 2, params);

        View schoolView = getLayoutInflater().inflate(
                R.layout.makeup_plugin_box_item, null);
        schoolView.setId(R.id.makeup_school_btn);
        MyPluginCircleView schoolIcon = (MyPluginCircleView) schoolView
                .findViewById(R.id.box_plugin_icon);
        schoolIcon.setNormalBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.makeup_main_store_skill));
        schoolIcon.setPressedBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.makeup_main_store_skill_p));
        schoolIcon.setTag(R.id.makeup_school_btn);
        schoolIcon.setOnClickListener(this);
        schoolIcon.setActive(true);
        ((TextView) schoolView.findViewById(R.id.box_plugin_title))
                .setText("美妆学院");
        boxView.addView(schoolView, 3, params);

        boxItems.add(boxView);

        // densityDpi is used only for the debug log below.
        densityDpi = getResources().getDisplayMetrics().densityDpi;
        if (debug) {
            LogUtil.d(TAG, "mDensity=" + densityDpi);
        }
        pagerAdapter = new ViewPagerAdapter(boxItems);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Page 0 starts selected, and onPageSelected then keeps the indicator in step with swipes.
        viewPager.setCurrentItem(0);
    }

    private int offset = 0;
    private int densityDpi = 0;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setIndicator(position);
        }
    };

    private int threshold = 50;

    /**
     * Reads versionName for this package from PackageManager; a NameNotFoundException is only
     * printed.
     */
    private String getAppVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    /**
     * Returns early only when all three match: hasloaded is true, the stored version name equals
     * the current one, and the stored debug version equals WelcomeLoadTask.DEBUG_VERSION. After an
     * app update the name differs, so the values are rewritten and both examples are copied again.
     */
    final void copyExampleIfNeeded() {
        examplePrefs = getSharedPreferences("example_pic", Context.MODE_PRIVATE);
        if (examplePrefs.getBoolean("hasloaded", false)
                && getAppVersionName().equals(
                examplePrefs.getString("currentVersionName", null))
                && WelcomeLoadTask.DEBUG_VERSION == examplePrefs.getInt("current_debug_version", 0))
            return;
        SharedPreferences.Editor editor = examplePrefs.edit();
        editor.putBoolean("hasloaded", true);
        editor.putString("currentVersionName", getAppVersionName());
        editor.putInt("current_debug_version", WelcomeLoadTask.DEBUG_VERSION);
        // commit writes synchronously before the copies start, so a copy that fails is not retried
        // until the version or debug version changes.
        editor.commit();
        copyExample("example1.jpg");
        copyExample("example2.jpg");
    }

    private Intent newGalleryIntent() {
        return new Intent(this, Gallery.class);
    }

    /**
     * Only three callbacks act: onIconStartDownload shows an item's progress, onIconInstalling
     * hides it, and onIconStoreChanged reloads the plugin list.
     */
    private PluginListener adListener = new PluginListener() {

        @Override
        public void onRemoveViewId(int viewId) {


        }

        @Override
        public void onPopAdWindow(final String url, final String pkgName, final String name, int viewid) {

        }

        @Override
        public void onDownloadProgress(final int progress) {


        }

        @Override
        public void onPopCameraWindow(final String url, final String apk, final String imgUrl, int viewId) {

        }

        @Override
        public void onPopWindow(final String url, final String apk, int viewId) {


        }

        @Override
        public void onPushMessage(String packageName, String sourceUrl, String imgUrl, String filename) {


        }

        @Override
        public void onAddViewId(int viewId) {

        }

        @Override
        public void onIconStartDownload(String name) {
            showProgress(name, View.VISIBLE);
        }

        @Override
        public void onIconStoreChanged() {
            // Message 3 goes through uiHandler, so the reload thread is started from the main
            // thread, whatever thread calls this.
            uiHandler.sendEmptyMessage(3);
        }

        @Override
        public void onIconInstalling(String name) {
            showProgress(name, View.GONE);
        }


        @Override
        public void onAdShow(int viewId) {


        }

        @Override
        public void onReceiveWan(int type) {

        }

        @Override
        public void onPushMessage(NotificationEntity entity) {


        }

        @Override
        public void onProvidesIconClick(String name, String url) {

        }
    };

    private void openRecommend() {
        startActivity(new Intent(this, ActivityNewsTopsList.class));
        overridePendingTransition(
                R.anim.makeup_recommend_open_enter,
                R.anim.makeup_recommend_open_exit);
    }

    private void loadRecommend() {
        // The empty callback discards the loaded result; execute receives one empty string as its
        // only argument.
        new RecommendLoader(this, 1, new RecommendCallBack() {
            @Override
            public void onBack(RecommendEntity recommend) {
            }
        }).execute(new String[]{""});
    }

    public void showWelcome() {

        welcomeView = findViewById(R.id.welcomeView);
        welcomeView.setVisibility(View.VISIBLE);
        // The overlay consumes every touch-down, so taps do not reach the views below while it is
        // visible.
        welcomeView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_DOWN;
            }
        });
        // initProgressBar is assigned only on this path, so a non-null value later tells messages
        // 4 and 5, and onCreate, that a resource load was started.
        if (WelcomeLoadTask.shouldLoadResources(this)) {
            initProgressBar = (ProgressBar) welcomeView.findViewById(R.id.makeup_init_progressbar);
            initProgressBar.setVisibility(View.VISIBLE);
            new WelcomeLoadTask(this).execute();
        }
        // versionText comes from initViews, which must run before this method.
        versionText.setText("V" + AppUtil.getVersionName(this));
        // Message 4 hides the overlay after one second. While the activity is stopped, or the
        // resources are still loading, it reposts itself every second.
        uiHandler.sendEmptyMessageDelayed(4, 1000);
    }

    /**
     * Created during field initialisation on the main thread, so this Handler uses the main looper
     * and every case may touch views. Case 1 shows loading, 2 copies examples, 3 reloads plugins,
     * 4 hides the welcome overlay and 5 finishes init.
     */
    public Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:

                    if (loadingImage != null) {
                        showLoading();
                    }
                    break;

                case 2:

                    // Copies synchronously on the main thread, unlike the background call in
                    // onCreate.
                    copyExampleIfNeeded();
                    break;

                case 3:

                    startBackgroundTask();
                    break;

                case 4:
                    // Trace: while a load is running and resourceLoaded is false, the message
                    // reposts every second until setResourceLoaded(true) arrives. Without a load,
                    // the overlay hides at once when the activity is not stopped.
                    if (!isStopped && (initProgressBar == null || resourceLoaded)) {
                        welcomeShowing = false;
                        hideWelcome();
                    } else {
                        uiHandler.sendEmptyMessageDelayed(msg.what, 1000);
                    }
                    break;

                case 5:
                    if (initProgressBar != null) {
                        initProgressBar.setVisibility(View.GONE);
                    }
                    // Init finishes only when the activity is not stopped, startupGuide exists,
                    // the guide is neither needed nor showing, and the activity is not finishing;
                    // otherwise this retries every second.
                    if (!isStopped
                            && startupGuide != null
                            && !(startupGuide.needsShow() || startupGuide.isShowing() || PluginMainActivity.this
                            .isFinishing())) {

                        if (loadingImage != null) {
                            hideLoading();
                        }
                        // The plugin list load starts 500 ms later, through message 3.
                        uiHandler.sendEmptyMessageDelayed(3, 500);
                    } else {
                        uiHandler.sendEmptyMessageDelayed(msg.what, 1000);
                    }

                    break;

                default:
                    break;
            }
        }
    };

    boolean resourceLoaded = false;

    /** WelcomeLoadTask reports whether it unpacked the resources; the welcome overlay closes only if so. */
    public void setResourceLoaded(boolean loaded) {
        resourceLoaded = loaded;
        // Message 5 is sent whatever the value, so init finishes and plugins load even after a
        // failed load; only the overlay waits for true.
        uiHandler.sendEmptyMessage(5);
    }

    public void setWelcomeShowing(boolean val) {
        this.welcomeShowing = val;
    }

    @Override
    public void onClick(View v) {
        // Checked before the id is read, so a dropped click records no statistics event.
        if (ClickThrottle.isFastClick(1000L)) {
            return;
        }
        int id = 0;
        // The four circle icons carry their resource id as an Integer tag, and the top buttons use
        // their view id. Plugin icons are also circle views, but they have String tags and use
        // pluginClickListener, so they never reach this point.
        if (v instanceof MyPluginCircleView) {
            id = (int) v.getTag();
        } else {
            id = v.getId();
        }

        // Each case records a statistics event and then opens its screen; unknown ids do nothing.
        switch (id) {
            case R.id.makeup_beauty_btn:
                StatisticsUtils.recordEvent(this, "makeup_main_beauty");
                openMakeup(1);
                break;
            case R.id.makeup_makeup_btn:
                StatisticsUtils.recordEvent(this, "makeup_main_makeup");
                openMakeup(2);
                break;
            case R.id.makeup_trial_btn:
                StatisticsUtils.recordEvent(this, "makeup_main_tryroom");
                openTryRoom();
                break;
            case R.id.makeup_school_btn:
                StatisticsUtils.recordEvent(this, "makeup_main_school");
                openSchool();
                break;
            case R.id.makeup_plugin_source_center_btn:
                StatisticsUtils.recordEvent(this, "makeup_main_sourcecenter");
                openSourceCenter();
                break;
            case R.id.makeup_plugin_about_btn:
                StatisticsUtils.recordEvent(this, "makeup_main_aboutus");
                openAbout();
                break;
            case R.id.makeup_recommand:
                StatisticsUtils.recordEvent(this, "makeup_main_recommend");
                openRecommend();
                break;

        }
    }

    boolean welcomeShowing = false;
    private boolean showWelcomeOnStart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        com.umeng.update.c.a(this);
        setContentView(R.layout.plugin_framework);

        // Views are looked up only after setContentView, and viewPager must be found before
        // initBoxViews, which sets its adapter.
        initViews();
        // The example copy runs on its own thread, keeping file and MediaStore work off the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyExampleIfNeeded();
            }
        }).start();
        viewPager = (ViewPager) findViewById(R.id.box_viewpager);
        initBoxViews();

        setupAds();

        startupGuide = new StartupGuide(this);

        // The guide takes precedence: the welcome overlay shows only when the guide is not showing
        // and the intent lacks a true do_not_show_flush extra.
        if (startupGuide.needsShow()) {
            startupGuide.show();
        }

        if (!startupGuide.isShowing()) {

            if (showWelcomeOnStart && !getIntent().getBooleanExtra("do_not_show_flush", false)) {
                showWelcome();
            }
        }
        // The badge is decoded here, before any plugin list can be shown, because that load starts
        // only after message 5 and a 500 ms delay.
        InputStream is = getResources().openRawResource(
                R.drawable.makeup_plugin_box_icon_new);
        newBadgeIcon = new BitmapDrawable(getResources(), is).getBitmap();
        try {
            is.close();
        } catch (IOException e) {
        }

        // The channel manager starts only when ChannelConfig enables it, while onDestroy stops it
        // unconditionally.
        if (ChannelConfig.isEnabled(getBaseContext())) {
            ChannelManager.getInstance().start(getBaseContext());
        }
        // Without a load to wait for, init finishes at once (message 5).
        if (initProgressBar == null) {
            uiHandler.sendEmptyMessage(5);
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is detached and the pending messages (4 and 5 repost themselves) removed
        // before super.onDestroy. inService is released only if it was initialised.
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (inService.isInitialized(getBaseContext())) {
            inService.release(getBaseContext());
        }

        ChannelManager.getInstance().stop(getBaseContext());
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true reports the long click as handled, so no click follows it.
        return true;
    }

    @Override
    protected void onPause() {
        // Pairs with onResume: the analytics session and PluginManager are both paused.
        super.onPause();
        MobclickAgent.onPause(this);
        PluginManager.getInstance().pause(getApplicationContext());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any exception while restoring saved state is swallowed, so the activity goes on with its
        // freshly built views.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        // Cleared on both start and resume so that the retrying messages 4 and 5 can proceed.
        isStopped = false;
        super.onResume();
        MobclickAgent.onResume(this);
        // Each resume may rerun the PluginManager setup and reapplies the offline look to plugin
        // items.
        checkTrafficTips();
        refreshItems();
    }

    @Override
    protected void onStart() {
        isStopped = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set after super.onStop; from here on, messages 4 and 5 keep reposting until the activity
        // starts again.
        isStopped = true;
    }


}
