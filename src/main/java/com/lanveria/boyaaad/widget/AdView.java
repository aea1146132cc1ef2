/*
 * Ad card view with an image, a title, an info area, two buttons and a close button, all inflated
 * into itself. The constructor inflates the layout, then initViews looks up the children and sizes
 * them through layoutAd, then bindClicks wires the listeners. That order matters because both
 * layoutAd and bindClicks dereference the looked-up views. setAdData copies an AdItem into the
 * view's own instance and loads the density-matched image. AdHandler messages can later switch the
 * view to the small layout.
 */
package com.lanveria.boyaaad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.boyaaad.AdConstants;
import com.lanveria.boyaaad.AdLayoutIds;
import com.lanveria.boyaaad.AdViewIds;
import com.lanveria.boyaaad.bean.AdItem;
import com.lanveria.boyaaad.device.AsyncImageLoader;
import com.lanveria.boyaaad.device.ScreenInfo;
import com.lanveria.boyaaad.image.ImageLoader;

/**小广告View，包括一个imageView和两个button
 */
public class AdView extends LinearLayout {

    ImageView imageView;
    Button primaryButton;
    ImageButton closeButton;
	Button secondaryButton;
    RelativeLayout imageContainer;
    LinearLayout infoLayout;
    
    TextView titleView;
    AdListener listener;
    CloseListener closeListener;
    /**
     * layoutSmallAd shows this bitmap only when it is non-null.
     */
    Bitmap placeholderBitmap = null;
    /**
     * setAdData copies fields into this instance rather than replacing the reference.
     */
    AdItem adData = new AdItem();
    /**
     * Cleared by AdHandler on message code 10003.
     */
    boolean isBusy = false;
    /**
     * Gates click reporting in AdClickListener. AdReportCallback sets it false after a valid
     * response, so a view keeps reporting clicks until one report is accepted.
     */
    boolean reportEnabled = true;

    Context context;
    AdHandler refreshHandler;
     
    private AsyncImageLoader helper;
    /**
     * Type passed to the constructor. The value 1 makes layoutAd shrink the image by the info
     * area's height and give the info area the same width.
     */
    private int mode;
    private View rootView;
    public AdView(Context context, int type) {
        super(context);
        mode = type;
        this.context = context;
        refreshHandler = new AdHandler(this);
        helper = new AsyncImageLoader();
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this view as root, the layout is attached as its children and the returned view is
        // this view itself.
        rootView = inflater.inflate(AdLayoutIds.adView, this);
        initViews();
        bindClicks();
    }
    
    public void initViews() {
    	imageView = (ImageView) rootView.findViewById(AdViewIds.adImage);
        primaryButton = (Button) rootView.findViewById(AdViewIds.adPrimaryButton);
        closeButton = (ImageButton) rootView.findViewById(AdViewIds.adCloseButton);
        secondaryButton = (Button) rootView.findViewById(AdViewIds.adSecondaryButton);
        imageContainer = (RelativeLayout) rootView.findViewById(AdViewIds.adImageLayout);
        infoLayout = (LinearLayout) rootView.findViewById(AdViewIds.adInfoLayout);
        titleView = (TextView) rootView.findViewById(AdViewIds.adTitle);
        layoutAd();
    }
    
    /**
     * Both values are string resource ids. Passing -1 for either leaves that button's text
     * unchanged.
     */
    public void setButtonTexts(int buttonText, int secondaryText) {
        if ((primaryButton != null) && (buttonText != -1))
            primaryButton.setText(buttonText);
        if ((secondaryButton != null) && (secondaryText != -1))
            secondaryButton.setText(secondaryText);
    }

    /**
     * Null input is ignored. Fields are copied one by one, then the title is shown and the image
     * load starts.
     */
    public void setAdData(AdItem adData) {
        if (adData != null) {
            this.adData.setTitle(adData.getTitle());
            this.adData.setAdId(adData.getAdId());
            this.adData.setDescription(adData.getDescription());
            this.adData.setAppName(adData.getAppName());
            this.adData.setDownloadUrl(adData.getDownloadUrl());
            this.adData.setPackageName(adData.getPackageName());
            this.adData.setLdpiImageUrl(adData.getLdpiImageUrl());
            this.adData.setHdpiImageUrl(adData.getHdpiImageUrl());
            this.adData.setMdpiImageUrl(adData.getMdpiImageUrl());
            this.adData.setIconUrl(adData.getIconUrl());
            this.adData.setLinkType(adData.getLinkType());
            this.adData.setAdcampaignId(adData.getCampaignId());
            this.adData.setAdsetId(adData.getAdsetId());
            this.adData.setAdgroupId(adData.getAdgroupId());
            titleView.setText(adData.getTitle());
            loadAdImage();
        }
    }
    
    public void setListener(AdListener listener) {
        this.listener = listener;
    }
    
    /**
     * Collapsed hides the info area and shows the close button, and expanded does the reverse, so
     * exactly one of the two is visible.
     */
    public void setCollapsed(boolean collapsed) {
            if (collapsed) {
                    infoLayout.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
            } else {
                    infoLayout.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.GONE);
            }
    }
    
    /**
     * Image taps run AdClickListener, and close taps reach closeListener through
     * CloseClickListener.
     */
    public void bindClicks() {
        this.imageView.setOnClickListener(new AdClickListener(this));
        this.primaryButton
                .setOnClickListener(new SecondaryClickListener(this));
        this.secondaryButton
                .setOnClickListener(new PrimaryClickListener(this));
        this.closeButton.setOnClickListener(new CloseClickListener(this));
    }
    
    /**
     * Density in [1.0, 1.4) uses the mdpi image and from 1.4 up uses hdpi. Values below 1.0 use
     * the ldpi image: 1.5 and 2.0 give hdpi, 0.75 gives ldpi.
     */
    public void loadAdImage() {
        if (this.adData != null) {
            float density = ScreenInfo.density;
            String url = null;
            if (density >= 1.0f && density < 1.4f) {
            	url = this.adData.getMdpiImageUrl();
            } else if (density >= 1.4f) {
            	url = this.adData.getHdpiImageUrl();
            } else {
            	url = this.adData.getLdpiImageUrl();
            }
            ImageLoader.getInstance().displayImage(url, this.imageView,
                    AdConstants.adImageDefault);
        }
    }
     
    /**
     * Sizes the image as a square at 80% of the screen height in landscape, or 80% of the width in
     * portrait. For example, a portrait width of 1080 gives 864. In mode 1 with a 200 px info
     * area, the image and the info width both become 664. The container then takes the image
     * width.
     */
    public void layoutAd() {
        this.imageView.setVisibility(View.VISIBLE);

        this.imageContainer.setVisibility(View.VISIBLE);
        // The info area is measured with unspecified specs so its natural height is known before
        // it is subtracted.
        int widthSpec = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        this.infoLayout.measure(widthSpec, heightSpec);
        // These casts require imageView and infoLayout to sit in a RelativeLayout, and
        // imageContainer in a LinearLayout.
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) this.imageView
                .getLayoutParams();
        RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) this.infoLayout
                .getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        metrics = this.context.getResources().getDisplayMetrics();
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) imageContainer.getLayoutParams();
        if (this.mode == 1) {
            if (ScreenInfo.isLandscape(this.context)) {
                imageParams.height = (int) (metrics.heightPixels * 0.8) - this.infoLayout.getMeasuredHeight();
                imageParams.width = (int) (metrics.heightPixels * 0.8) - this.infoLayout.getMeasuredHeight();
                infoParams.width = (int) (metrics.heightPixels * 0.8) - this.infoLayout.getMeasuredHeight();
            } else {
                imageParams.height = (int) (metrics.widthPixels * 0.8) - this.infoLayout.getMeasuredHeight();
                imageParams.width = (int) (metrics.widthPixels * 0.8) - this.infoLayout.getMeasuredHeight();
                infoParams.width = (int) (metrics.widthPixels * 0.8) - this.infoLayout.getMeasuredHeight();
            }
            this.infoLayout.setLayoutParams(infoParams);
         } else {
            if (ScreenInfo.isLandscape(this.context)) {
                    imageParams.height = (int) (metrics.heightPixels * 0.8);
                    imageParams.width = (int) (metrics.heightPixels * 0.8);
            } else {
                    imageParams.height = (int) (metrics.widthPixels * 0.8);
                    imageParams.width = (int) (metrics.widthPixels * 0.8);
            }
        }
        imageView.setLayoutParams(imageParams);
        if (ScreenInfo.isLandscape(context)) {
                containerParams.width = imageParams.width;
        } else {
                containerParams.width = imageParams.width;
        }
        imageContainer.setLayoutParams(containerParams);
    }
    
    /**
     * 时间轴小广告布局
     * */
    public void  layoutSmallAd(){
    	// Without a placeholder, the current image stays in place.
    	if (this.placeholderBitmap != null) {
            this.imageView.setImageBitmap(this.placeholderBitmap);
    	}
        this.imageView.setVisibility(View.VISIBLE);
        this.imageContainer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) this.imageView
                .getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        metrics = this.context.getResources().getDisplayMetrics();
        // Both orientations size from the screen height: 60% in landscape and 50% in portrait. For
        // example, a portrait height of 1920 gives a 960 px square, and the container then takes
        // that width.
        if (ScreenInfo.isLandscape(this.context)) {
            imageParams.height = ((int) (metrics.heightPixels * 0.6));
            imageParams.width = imageParams.height;
	    } else {
	        imageParams.height = ((int) (metrics.heightPixels * 0.5));
	        imageParams.width = imageParams.height;
	    }
        imageView.setLayoutParams(imageParams);
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) imageContainer
                .getLayoutParams();
        if (ScreenInfo.isLandscape(this.context))
                containerParams.width = imageParams.width;
        else {
                containerParams.width = imageParams.width;
        }
        imageContainer.setLayoutParams(containerParams);
    }
}
