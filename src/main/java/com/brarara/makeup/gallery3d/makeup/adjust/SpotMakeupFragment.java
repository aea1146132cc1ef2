/*
 * Drives the face-adjust panel of the makeup editor: tab clicks switch panels, turn the engine's
 * spot mode on or off and report the choice, while size buttons set spotLevel. A touch released on
 * the image stores a {size, x, y} entry in spotPoints, inserts a record into section 14 of params,
 * and renders the Spot effect. Undo and redo move spotCount through that history and shrink or
 * grow params to match. busyFlag lets only one rendering run at a time: it is set before
 * applyEffect or applyAdjust and cleared in onImageApplied. Sliders render only when a drag ends.
 */
package com.brarara.makeup.gallery3d.makeup.adjust;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.common.MakeupConfig;
import com.brarara.makeup.util.ResourceHelper;
import com.brarara.makeup.gallery3d.util.ClickThrottle;
import com.brarara.makeup.gallery3d.makeup.GridItemHolder;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;
import com.brarara.makeup.gallery3d.makeup.engine.MakeupTouchListener;
import com.brarara.makeup.gallery3d.makeup.ui.AdjustPanelListener;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SpotMakeupFragment extends BaseAdjustFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MakeupTouchListener,AdjustPanelListener{
    /**
     * Spot size. The five size buttons set it to 6, 8, 10, 12 or 14, and resetSkinAdjust sets it
     * to 10 or 8. It is passed to engine.setSpot and saved as the first value of each history
     * entry.
     */
    int spotLevel;
    /**
     * Number of history entries now written into params. It is also the index in spotPoints of the
     * entry a redo would replay, so it stays between 0 and spotPoints.size().
     */
    private int spotCount;
    private View defaultSpotButton;
    private String spotPath;
    private String foundationPath;
    private View skinExtraPanel;
    private LinearLayout blusherGrid;
    private LinearLayout foundationGrid;
    private View redoButton;
    private View undoButton;
    private boolean spotEnabledFlag;
    /**
     * Each entry is {size, x, y}. Entries at index spotCount or above can be redone, and they are
     * dropped when a new spot is placed.
     */
    private List<int[]> spotPoints; 
    private Bitmap sourceBitmap;
    private boolean spotActive;
    
    private View mainPanel;
    private LinearLayout blusherPanel;
    private LinearLayout foundationPanel;
    private View blusherButton; 
    private View skinButton; 
    private View foundationButton;
    private View spotButton;
    
    private View blusherTagView; 
    private View  foundationTagView;
    
    private View blusherAdjustLayout; 
    private LinearLayout foundationAdjustLayout;
    /**
     * Static, so it is shared by every instance. It is set when a drag starts and reset to -1 when
     * the drag ends.
     */
    private static int lastProgress=-1;
    private List<View> blusherViews; 
    private List<View> skinViews;
    private View spotHintView;
    private View topView;
    private View blackEyePanel;
    private int sourceOrientation;
    public static String spotGuideKey = "guide_spot";
    /**
     * Static input to resetSkinAdjust, which maps it to slider progress skinLevel/5+3, capped at
     * 20. For example, the default -1 gives 0+3 = 3, and 100 gives 23, which is capped to 20.
     */
    public static int skinLevel = -1;
    private boolean busyFlag;
    private ManaSeekBar spotSeekBar;
    private ManaSeekBar skinSeekBar;
    private ManaSeekBar blusherSeekBar;
    private ManaSeekBar foundationSeekBar;
    private GridView blusherGridView;
    private GridView foundationGridView;
    private boolean seekBarLocked;

    /**
     * Works on the editor's views: the makeup items are its tabs, the spot panel's size buttons,
     * undo, redo, controls and help its spot views, the whitening, blusher and foundation bars its
     * sliders, and the black eye panel (its bar is spotSeekBar) its own.
     */
    public SpotMakeupFragment(MakeUpActivity activity) {
        super(activity);
        skinButton = activity.findViewById(R.id.beauty_module_whitening);
        spotButton = activity.findViewById(R.id.beauty_module_spot);
        blusherButton = activity.findViewById(R.id.makeup_blusher);
        foundationButton = activity.findViewById(R.id.makeup_foundation);
        mainPanel = activity.findViewById(R.id.makeup_module_layout);
        blusherPanel = (LinearLayout) activity.findViewById(R.id.makeup_blusher_layout);
        foundationPanel = (LinearLayout) activity.findViewById(R.id.makeup_foundation_layout);
        blusherAdjustLayout = activity.findViewById(R.id.adjust_blusher_linearlayout);
        foundationAdjustLayout = (LinearLayout) activity.findViewById(R.id.foundation_adjust_seekbar_layout);
        skinExtraPanel = activity.findViewById(R.id.adjust_spot_degree_list);
        skinViews = new ArrayList<View>();
        // The five size buttons are looked up by name, adjust_spot_degree1_btn to
        // adjust_spot_degree5_btn, in the order that maps them to sizes 6 to 14.
        for (int i = 1; i <= 5; i++) {
            skinViews.add(activity.findViewById(ResourceHelper.getIdentifier(host, "adjust_spot_degree" + i + "_btn", "id")));
        }
        // Index 2 is the third button, the one that sets size 10. The reset methods select it as
        // the default.
        defaultSpotButton = skinViews.get(2);
        undoButton = activity.findViewById(R.id.spot_cancel);
        redoButton = activity.findViewById(R.id.spot_back);
        spotHintView = activity.findViewById(R.id.manual_control);
        topView = activity.findViewById(R.id.helpBtn);
        blackEyePanel = activity.findViewById(R.id.adjust_black_eye_list);
        spotSeekBar = (ManaSeekBar) activity.findViewById(R.id.black_eye_sb);
        skinSeekBar = (ManaSeekBar) activity.findViewById(R.id.beauty_skin_sb);
        blusherSeekBar = (ManaSeekBar) activity.findViewById(R.id.blusher_adjust_seekbar);
        foundationSeekBar = (ManaSeekBar) activity.findViewById(R.id.foundation_adjust_seekbar);
        // Only the black eye bar gets this fragment as its listener here.
        spotSeekBar.setOnSeekBarChangeListener(this);
        spotPoints = new ArrayList<int[]>();
    }

    /**
     * Returns tempDir plus a separator, with "Skin" and the level appended only while the skin tab
     * is selected. For example, level 12 gives ".../Skin12", and without the selection only the
     * bare directory path comes back.
     */
    private String skinPath(int level) {
        StringBuilder builder = new StringBuilder(MakeUpActivity.tempDir + File.separator);
        if (skinButton.isSelected()) {
            builder.append("Skin").append(level);
        }
        return builder.toString();
    }
	
	@Override
    public void onClick(View v) {
    	// Clicks of any kind are ignored while the engine reports it is busy.
    	if(!host.getEngine().isBusy()) {
            if (v.getId() == ResourceHelper.getIdentifier(host, "btnAdjustSkin", "id")
                    || v.getId() == ResourceHelper.getIdentifier(host, "btnAdjustSpot", "id")
                    || v.getId() == ResourceHelper.getIdentifier(host, "btnAdjustBlusher", "id")
                    || v.getId() == ResourceHelper.getIdentifier(host, "btnAdjustFoundation", "id")
                    || v.getId() == ResourceHelper.getIdentifier(host, "btnAdjustBlackEye", "id")
            		) {
                // Branch for the five tab buttons. Each click resets the host's panels, then
                // restores the stored source image if there is one and its orientation is not -1.
                host.hideAll();
                
                if (sourceOrientation != -1 && null != sourceBitmap) {
                    host.applyBitmap(sourceBitmap);
                    host.setAdjusting(true);
                }
                // Clicking the skin button a second time returns before any reselection. This
                // keeps the skin effect from being rendered again.
                if (v.getId() == skinButton.getId()) {
	                if(skinButton.isSelected())
	                	return;
	                resetSkinAdjust();
                }
	                clearSelection();
				    v.setSelected(true);
                // A tab's tag, when set, is the sub-panel it opens.
                if (v.getTag() != null) {
                    ((View) v.getTag()).setVisibility(View.VISIBLE);
                }

                resetSpotPreview();
                if(v.getId() == ResourceHelper.getIdentifier(host,"btnAdjustSpot", "id")){
                	spotHintView.setVisibility(View.VISIBLE);
                }else
                	spotHintView.setVisibility(View.GONE);
                // Only the skin, spot and blusher tabs have an entry in this table. Foundation and
                // black eye clicks match nothing, so they are not reported.
                reportSpotChoice(
        				new int[]{ResourceHelper.getIdentifier(host, "btnAdjustSkin", "id"), 
        						ResourceHelper.getIdentifier(host, "btnAdjustSpot", "id"), 
        						ResourceHelper.getIdentifier(host, "btnAdjustBlusher", "id")},
        				new String[]{"face_skin", "face_spot", "face_blusher"}, v.getId());
                if (v.getId() == ResourceHelper.getIdentifier(host,"btnAdjustSpot", "id")) {

                	// An active spot mode is switched off before it is switched on again at the
                	// current size.
                	if(host.getEngine().isSpotActive())
    	            	host.getEngine().setSpotActive(false);
                	host.getEngine().setSpot(true, spotLevel);
                    spotActive = true;
                } else {
                	host.getEngine().setSpot(false,spotLevel);
                    spotActive = false;
                    clear();
                }
                if (v.getId() == ResourceHelper.getIdentifier(host, "btnAdjustBlusher", "id")) 
                    showBlusherPanel();
                
                if (v.getId() == ResourceHelper.getIdentifier(host, "btnAdjustFoundation", "id")) 
                    showFoundationPanel();
                
                if(v.getId() == ResourceHelper.getIdentifier(host, "btnAdjustBlackEye", "id"))
                	showBlackEyePanel();
                else
                	hideBlackEyePanel();
                
            } else if (v.getId() == ResourceHelper.getIdentifier(host, "adjust_spot_degree1_btn", "id")) {
	            	// Each of the five size buttons clears the others, marks itself, and resends
	            	// the spot mode with its size. The size goes up in steps of 2, from 6 for
	            	// button 1 to 14 for button 5.
	            	clearSkinSelection();
	                v.setSelected(true);
	                spotLevel = 6;  
	            	host.getEngine().setSpot(true,spotLevel);
	            	resetSpotPreview();
                

            } else if (v.getId() == ResourceHelper.getIdentifier(host, "adjust_spot_degree2_btn", "id")) {
	            	clearSkinSelection();
	                v.setSelected(true);
	            	spotLevel =8; 
	            	 host.getEngine().setSpot(true,spotLevel);
	                 resetSpotPreview();
               
            }  else if (v.getId() == ResourceHelper.getIdentifier(host, "adjust_spot_degree3_btn", "id")) {
          
	            	clearSkinSelection();
	                v.setSelected(true);
	                spotLevel = 10;
	                host.getEngine().setSpot(true,spotLevel);
	                resetSpotPreview();
                
            }  else if (v.getId() == ResourceHelper.getIdentifier(host, "adjust_spot_degree4_btn", "id")) {
	            	clearSkinSelection();
	                v.setSelected(true);
	                spotLevel = 12;
	                host.getEngine().setSpot(true,spotLevel);
	                resetSpotPreview();
                
            }  else if (v.getId() == ResourceHelper.getIdentifier(host, "adjust_spot_degree5_btn", "id")) {
	            	clearSkinSelection();
	                v.setSelected(true);
	                spotLevel = 14;	
	                host.getEngine().setSpot(true,spotLevel);
	                resetSpotPreview();
               
            } else if (v.getId() == ResourceHelper.getIdentifier(host, "adjust_blusher_none", "id")) {
            	// The "none" choice disables the first blusher cell and blanks the grid images. It
            	// then renders the Blusher0 effect on the source image, or on the host's default
            	// image if there is no source.
            	setGridEnabled(false, 0);
                String effectName = MakeUpActivity.tempDir + File.separator + "Blusher0";
                clearBlusherGridBitmaps();
                applyEffect(effectName, true, this, sourceBitmap == null ? host.getDefaultBitmap() : sourceBitmap); 
                if(blusherAdjustLayout.isShown())
                	blusherAdjustLayout.setVisibility(View.GONE);
            	resetSpotPreview();
            }else if (v.getId() == ResourceHelper.getIdentifier(host, "adjust_foundation_none", "id")) {
            	setGridEnabled(false,1);
            	
                // foundationPath keeps this value. A later foundation slider drag renders from the
                // same path.
                foundationPath = MakeUpActivity.tempDir + File.separator + "Foundation";
            	clearFoundationGridBitmaps();
                applyEffect(foundationPath, true, this, sourceBitmap == null ? host.getDefaultBitmap() : sourceBitmap);
                foundationAdjustLayout.setVisibility(View.GONE);
            	resetSpotPreview();

            }else if (v.getId() == ResourceHelper.getIdentifier(host, "spot_cancel", "id")) {
                // Undo needs at least one history entry, a spot count above zero, and no rendering
                // in progress.
                if(spotPoints.size()>=1 && !busyFlag && spotCount!=0){
                	undoSpot();
                	loadSpotEffect();
                }
            }
            else if (v.getId() == ResourceHelper.getIdentifier(host, "spot_back", "id")) {
                
                // Redo replays the entry at index spotCount. Because addSpotRecord raises
                // spotCount, repeated redos step forward through the history.
                if(spotCount<spotPoints.size() && !busyFlag){
                	int[] list = spotPoints.get(spotCount);
                	addSpotRecord(list[0], list[1], list[2]);
                	loadSpotEffect();
                }
            }
        }
    }
	
	// Removes one three-value spot record from section 14 of the params.
	private void undoSpot() {
		// Section 14 starts at this offset, and params[14] holds how many three-value records it
		// contains.
		int offset = ColorCodec.getSectionOffset(14, params);
		// Builds a copy three values shorter and drops the last record, the three values at
		// offset+spotArgCount. The values before that point are copied as they are, and later
		// values move down by three.
		int[] copy = new int[params.length-3];
		// Index of the start of the last record. For example, with params[14] = 3 it is 6, so
		// values offset+6 to offset+8 are removed.
		int spotArgCount = (params[14]-1)*3;
		for(int i=0; i<offset+spotArgCount; i++){
			copy[i] = params[i];
		}
		for(int i=offset+spotArgCount; i<params.length-3; i++){
			copy[i] = params[i+3];
		}
		copy[14]--;
		
		// When the count reaches zero, undo is disabled. Redo is enabled because an entry now lies
		// past spotCount.
		spotCount--;
		if(spotCount==0)
			undoButton.setEnabled(false);
		redoButton.setEnabled(true);
		params = copy;
		
	}

	/**
	 * Swaps the main panel for the blusher panel after the host resets its state.
	 */
	private void showBlusherPanel() {
        host.resetAll();
        mainPanel.setVisibility(View.GONE);
        blusherPanel.setVisibility(View.VISIBLE);
        onBlusherShown();
	}
    
    private void showFoundationPanel() {
        host.resetAll();
        mainPanel.setVisibility(View.GONE);
        foundationPanel.setVisibility(View.VISIBLE);
        onFoundationShown();
    }
    private void onFoundationShown(){
    	
    }
    
    private void onBlusherShown(){
    	
    }
    
    /**
     * Only updates labels; effects are rendered in onStopTrackingTouch. The skin bar shows a share
     * of its maximum, so progress 10 of max 20 reads "50%". The blusher and foundation bars show
     * the raw progress.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar,final int progress, boolean fromUser) { 

        if (seekBar.getId() == ResourceHelper.getIdentifier(host, "blusher_adjust_seekbar", "id")) {
        	blusherSeekBar.setLabel(progress + "%");
        }
        if (seekBar.getId() == ResourceHelper.getIdentifier(host, "beauty_skin_sb", "id")) {
        	skinSeekBar.setLabel(progress*100/seekBar.getMax() + "%");
        }
        if (seekBar.getId() == ResourceHelper.getIdentifier(host, "foundation_adjust_seekbar", "id")) {
        	foundationSeekBar.setLabel(progress + "%");
        }
    }
    
    /**
     * For each view in blusherViews, clears its selection and hides its tagged panel, including
     * the blusher adjust layout. Nothing happens while the list is null.
     */
    private void clearSelection() {
        if (blusherViews != null) {
            for (View v : blusherViews) {
                v.setSelected(false);
                View p = (View) v.getTag();
                if (p != null) {
                    p.setVisibility(View.GONE);
                    if (p.getId() == ResourceHelper.getIdentifier(host, "adjust_blusher_linearlayout", "id"))
                        blusherAdjustLayout.setVisibility(View.GONE);
                }
            }
        }
    }
    
    private void applySkinAdjust(SeekBar seekBar, boolean fromUser) {
        // Only user-driven changes are applied, and only when no effect is running.
        // busyFlag is set only where an effect starts, as onImageApplied alone clears it.
        if(!busyFlag && fromUser){
            lastProgress = seekBar.getProgress();
            // In the blusher case, the progress is stored on blusherTagView under the
            // list_blushers key and the effect at spotPath is rendered. If that view is null,
            // nothing starts and busyFlag stays clear.
            if(blusherButton.isSelected()){
            	if(blusherTagView != null){
            		busyFlag = true;
	            	blusherTagView.setTag(ResourceHelper.getIdentifier(host, "list_blushers", "id"), seekBar.getProgress());
	            	applyEffect(spotPath, fromUser, this, (sourceBitmap == null ? host.getDefaultBitmap() : sourceBitmap));
            	}
            }else{
	            if(skinButton.isSelected()){
	                busyFlag = true;
	                // The skin effect is rendered on sourceBitmap directly, with no fallback to
	                // the default image.
	                applyEffect(skinPath(seekBar.getProgress()), fromUser, this, sourceBitmap);
	            }else if(foundationButton.isSelected()){
	            	busyFlag = true;
	            	// The foundation level is stored on the current foundation item view under the
	            	// list_foundation key.
	            	foundationTagView.setTag(ResourceHelper.getIdentifier(host, "list_foundation", "id"), seekBar.getProgress());
	                applyEffect(foundationPath, fromUser, this, (sourceBitmap == null ? host.getDefaultBitmap() : sourceBitmap));
	            }
            }
        }
    }
	
	@Override
	public boolean onBackPressed() {
	    boolean handled = true;
	    // Back closes an open blusher or foundation sub-panel and returns to the main panel,
	    // reporting the press as handled. Only when neither is open does the base class decide.
	    if (blusherPanel.isShown() || blusherAdjustLayout.isShown()) {
	        host.showMain();
	        mainPanel.setVisibility(View.VISIBLE);
	        blusherPanel.setVisibility(View.GONE);
	        blusherAdjustLayout.setVisibility(View.GONE);
	    } else if (foundationPanel.isShown() || foundationAdjustLayout.isShown()) {
	        host.showMain();
	        mainPanel.setVisibility(View.VISIBLE);
	        foundationAdjustLayout.setVisibility(View.GONE);
	        foundationPanel.setVisibility(View.GONE);
	    } else {
	        clear();
	        handled = super.onBackPressed();
	    }
	    return handled;
	}
	
	private void loadSpotEffect() {

		StringBuilder builder = new StringBuilder(MakeUpActivity.tempDir + File.separator);

		// spotPath is updated even when busy. In that case params still hold the new record, but
		// this call starts no rendering.
		spotPath = builder.append("Spot").toString();

		if (!busyFlag) {
			busyFlag = true;
			applyEffect(spotPath, true, this, (sourceBitmap == null ? host.getDefaultBitmap() : sourceBitmap));
		}
		
	}
	
	
	
	// Inserts a three-value spot record (x, y, size) into section 14 of the params.
	private void addSpotRecord(int lev, int x, int y) {
		
		// Same layout as in undoSpot. The new record is appended after the params[14] existing
		// records.
		int offset = ColorCodec.getSectionOffset(14, params);
		// Builds a copy three values longer and writes x, y and the size at offset+spotArgCount,
		// after the records there are. Values from that point on move up by three.
		int[] copy = new int[params.length+3];
		// For example, with params[14] = 2 the new record goes at offset+6. The following values
		// move to offset+9 and beyond.
		int spotArgCount = params[14]*3;
		for(int i=0; i<offset+spotArgCount; i++){
			copy[i] = params[i];
		}
		copy[offset+spotArgCount] = x;
		copy[offset+spotArgCount+1] = y;
		// The stored size is the spot level converted from dp to pixels for this device, not the
		// raw level.
		copy[offset+spotArgCount+2] = ResourceHelper.dpToPx(host.getApplicationContext(), lev);
		for(int i=offset+spotArgCount; i<params.length; i++){
			copy[i+3] = params[i];
		}
		copy[14]++;
		spotCount++;
		undoButton.setEnabled(true);
		// Once spotCount reaches the history size, no entry is left to redo.
		if(spotPoints.size()==spotCount)
			redoButton.setEnabled(false);
		params = copy;
		
	}
	
	private int getSpotLevel() {
		return spotLevel;
		
	}
	
	public void clear() {
    }
	
	
	@Override
	public void hideSpotPanel() {
	    super.hideSpotPanel();
	    topView.setVisibility(View.GONE);
	    sourceBitmap = null;
	    sourceOrientation = 0;
	    if(spotActive){
	    	host.getEngine().setOverlay(false);
	    	clear();
	    }
	    hideSpotHint();
	}
	
	/**
	 * Tags every blusher item view, and every foundation item view, with -1 under their list keys,
	 * the same keys where the sliders store levels. The foundation loop runs only when blusherGrid
	 * is not null.
	 */
	public void clearBlusherTags(){
		if(blusherGrid !=null){
			for(int i=0; i<blusherGrid.getChildCount();i++){
				((GridItemHolder)blusherGrid.getChildAt(i).getTag()).getView().setTag(ResourceHelper.getIdentifier(host, "list_blushers", "id"), -1);
    		}
	        
	        if(foundationGrid !=null){
	    		for(int i=0; i<foundationGrid.getChildCount();i++){
	    			((GridItemHolder)foundationGrid.getChildAt(i).getTag()).getView().setTag(ResourceHelper.getIdentifier(host, "list_foundation", "id"), -1);
	        	}
	    		
	    	}
		}
	}
	
	public void hideSpotHint(){
        if(spotHintView != null)
            spotHintView.setVisibility(View.GONE);
    }

	@Override
	public void onSpotPointDown(int x, int y) {
		
		
	}
	
	public boolean hasSourceBitmap(){
		return sourceBitmap !=null;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		lastProgress=seekBar.getProgress();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
            // The effect is applied only when a drag ends, not on every progress change; -1 marks
            // that no drag is in progress. The black eye bar renders its own effect.
            if (seekBar == spotSeekBar) {
                applyBlackAdjust(seekBar, true);
            } else {
                applySkinAdjust(seekBar, true);
            }
        lastProgress=-1;
	}
	
	public void showBlackEyePanel(){
		// Opening the panel also syncs its slider with params, which may render an effect.
		if(!blackEyePanel.isShown()){
			blackEyePanel.setVisibility(View.VISIBLE);
		}
		syncSpotSeekBar();
	}
	
	public void hideBlackEyePanel(){
		blackEyePanel.setVisibility(View.GONE);
	}
	
	private void syncSpotSeekBar() {
		// params[2] is read as the black eye value. A negative value from AdjustEngine puts the
		// bar at its midpoint and renders that level. Otherwise the value is divided by 5, so 50
		// puts the bar at 10. If params[2] is zero or less, the bar is set to 0.
		if(params[2]>0){
			int progress=AdjustEngine.getValue(host, 2, params);
			if(progress<0){
				spotSeekBar.setProgress(spotSeekBar.getMax()/2);
				applyBlackAdjust(spotSeekBar, true);
				seekBarLocked = false;
			}else
				spotSeekBar.setProgress(progress/5);
		}
		else
			spotSeekBar.setProgress(0);
		
	}
	
	public void markFaceAdjustDone(){
		spotEnabledFlag = true;
		if(blackEyePanel != null)
			blackEyePanel.setVisibility(View.GONE);
	}
	
	
	/**
	 * For example, level 7 gives ".../Black7".
	 */
	private String blackPath(int level) {
		final String blackPath=(MakeUpActivity.tempDir + File.separator)+"Black"+level;
		return blackPath;
	}
	
	/**
	 * Renders through applyAdjust rather than applyEffect. The level comes from spotSeekBar,
	 * whichever bar is passed in.
	 */
	private void applyBlackAdjust(SeekBar seekBar, boolean fromUser) {
	    if(!busyFlag && fromUser){
            busyFlag = true;
            lastProgress = seekBar.getProgress();
            applyAdjust(blackPath(spotSeekBar.getProgress()), fromUser);
        }
	}
	
	@Override
	public void resetAllAdjusts(){
	    clearSelection();
	    resetSpotState();
	    markFaceAdjustDone();
	    resetFaceEffects();
	}

    private void resetFaceEffects() {
        // Turns the "blusher" feature on and the four face_ features off.
        host.setFeatureEnabled("blusher", true);
        host.setFeatureEnabled("face_skin", false);
        host.setFeatureEnabled("face_spot", false);
        host.setFeatureEnabled("face_blusher", false);
        host.setFeatureEnabled("face_black_eye", false);
    }
    
    /**
     * Blanks the image of each child currently in the grid and enables it again, undoing the mark
     * setGridEnabled leaves on the first cell.
     */
    private void clearBlusherGridBitmaps(){
		
    	if(blusherGridView !=null){
    		for(int i=0; i<blusherGridView.getChildCount();i++){
    			((GridItemHolder)blusherGridView.getChildAt(i).getTag()).getView().setImageBitmap(null);
    			((GridItemHolder)blusherGridView.getChildAt(i).getTag()).getView().setEnabled(true);
        	}
    	}
    }
    
    private void clearFoundationGridBitmaps(){
    	if(foundationGridView !=null){
    		for(int i=0; i<foundationGridView.getChildCount();i++){
    			((GridItemHolder)foundationGridView.getChildAt(i).getTag()).getView().setImageBitmap(null);
    			((GridItemHolder)foundationGridView.getChildAt(i).getTag()).getView().setEnabled(true);
        	}
    	}
    }

    
    /**
     * Enables or disables the first item of the blusher grid (type 0) or the foundation grid (type 1).
     * @param enabled
     * @param type
     */
    private void setGridEnabled(boolean enabled, int type){
		// Any exception here is printed and ignored. This covers a null or empty grid, or a type
		// other than 0 or 1, which leaves view null.
		try{
	    	View view = null;
	    	if(type == 0){
	    		view = ((GridItemHolder)blusherGridView.getChildAt(0).getTag()).getView();
	    	}else if(1 == type){
	    		view = ((GridItemHolder)foundationGridView.getChildAt(0).getTag()).getView();
	    	}
			// Enabling clears the cell's image and shows the matching adjust slider. Disabling
			// hides the slider and marks the cell with a rectangle drawable, white for blusher and
			// red for foundation.
			if(enabled){
				view.setEnabled(true);
				((ImageView)view).setImageBitmap(null);
				if(type ==0){
					blusherAdjustLayout.setVisibility(View.VISIBLE);
				}else if(1 == type){
					foundationAdjustLayout.setVisibility(View.VISIBLE);
				}
			}else{
				view.setEnabled(false);
				if(type ==0){
					blusherAdjustLayout.setVisibility(View.GONE);
					((ImageView)view).setImageResource(ResourceHelper.getIdentifier(host, "makeup_btn_select_white_rect", "drawable"));
				}else if(1 == type){
					foundationAdjustLayout.setVisibility(View.GONE);
					((ImageView)view).setImageResource(ResourceHelper.getIdentifier(host, "makeup_btn_select_red_rect", "drawable"));
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    
	@Override
	public void onSpotPanelClosed() {
		
	}

	@Override
	public void onImageApplied(Bitmap effect, int[] params) {
		// Ends the busy state, so the next slider release, spot, undo or redo can render. It then
		// posts message 9 to the host's handler.
		super.onImageApplied(effect, params);
		busyFlag = false;
		host.handler.sendEmptyMessage(9);
	}

	@Override
	public void setSourceBitmap(Bitmap bitmap, int imageOrientation) {
		// Used as the base image for the effects and restored on tab clicks. The orientation only
		// gates that restore.
		this.sourceBitmap = bitmap;
		this.sourceOrientation = imageOrientation;
	}

	@Override
	public void onSpotPointUp(int x, int y) {
		Log.e("spotPointUp", "x " + x + " y " + y);
		// Releases that come within 500 ms of the previous one are ignored.
		if (!ClickThrottle.isRapidClick(500L)) {
			int spotLevel = getSpotLevel();
			int listSize = spotPoints.size();
			// Drops every redo entry at index spotCount or above. The index is shifted by the
			// number already removed. For example, with size 5 and spotCount 2, index 2 is removed
			// three times, leaving 2 entries.
			for (int i = 0; i < listSize; i++) {
				if (i >= spotCount) {
					spotPoints.remove(i - (listSize - spotPoints.size()));
				}
			}
			spotPoints.add(new int[] { spotLevel, x, y });
			for (int[] in : spotPoints) {
				Log.e("spotPositionList", "spotLever " + in[0] + " x " + in[1] + " y " + in[2]);
			}

			// With the new entry added, the history size equals spotCount+1, so addSpotRecord
			// raises spotCount to match and disables redo.
			addSpotRecord(spotLevel, x, y);
			loadSpotEffect();
		}
	}



	
	/**
	 * Looks for the first index whose id matches. It sends that key as an analytics event when
	 * statistics are on, applies the key through the host, and stops. Null arrays or no match do
	 * nothing, and keys must be at least as long as ids.
	 */
	public void reportSpotChoice(int[] ids,String[] keys,int id){
		if(null != ids && null != keys){
			for(int i = 0; i < ids.length; ++i){
				if(ids[i] == id){
					if(MakeupConfig.statisticsEnabled)
						MobclickAgent.onEvent(host, keys[i]);
					host.applyEffect(null, keys[i], false);
					return;
				}
			}
		}
	}
	
	private void clearSkinSelection(){
		if (skinViews != null && skinViews.size() > 0){
			for(View v:skinViews){
				v.setSelected(false);
			}
		}
	}

	
	private void resetSpotState() {
		resetSpotHistory();
		clearBlusherGridBitmaps();
	}
	
	/**
	 * Selects the default size button and starts an empty history with spotCount 0. spotLevel
	 * itself is left unchanged.
	 */
	private void resetSpotHistory(){
		
		if(skinViews != null && skinViews.size() > 0){
			for(View v : skinViews){
				v.setSelected(false);
			}
			defaultSpotButton.setSelected(true);
		}
		
		spotPoints = new ArrayList<int[]>();
		spotCount = 0;
		// Undo, redo and the hint are reset only when redoButton was found.
		if (redoButton != null) {
			redoButton.setEnabled(false);
			undoButton.setEnabled(false);
            spotHintView.setVisibility(View.GONE);
		}
		spotActive = false;
	}
	
	private void resetSkinAdjust() {
		// Without a saved skin record, computes the skin level from skinLevel, renders
		// Skin<progress> on the source image, and sets spot size 10. If a record exists, the state
		// level equals skinLevel and spot is not selected, it loads the same effect with
		// loadEffect and sets size 8. In any other case nothing changes.
		if(host.getSkinRecord() == null){
			busyFlag = true;
			skinButton.setSelected(true);
			
			int progress = skinLevel/5+3;
			// Caps the slider at 20, so any skinLevel of 85 or more gives 20.
			progress =(progress<=20)?progress:20;
			skinSeekBar.setProgress(progress);
			String effectName = MakeUpActivity.tempDir + File.separator + "Skin" + progress;
			applyEffect(effectName, true, this, sourceBitmap);
			
			skinExtraPanel.setVisibility(View.VISIBLE);
			clearSkinSelection();
			defaultSpotButton.setSelected(true);
			spotLevel = 10;
			spotEnabledFlag = false;
		}else if(host.getCurrentState().level == skinLevel && ! spotButton.isSelected() && ! spotButton.isSelected()){
			busyFlag = true;
			skinButton.setSelected(true);
			
			int progress = skinLevel/5+3;
			progress =(progress<=20)?progress:20;
			skinSeekBar.setProgress(progress);
			String effectName = MakeUpActivity.tempDir + File.separator + "Skin" + progress;
			loadEffect(effectName);
			
			skinExtraPanel.setVisibility(View.VISIBLE);
			clearSkinSelection();
			defaultSpotButton.setSelected(true);
			spotLevel = 8;
			spotEnabledFlag = false;
		}
		
	}

	private void resetSpotPreview() {
	}

	
}
