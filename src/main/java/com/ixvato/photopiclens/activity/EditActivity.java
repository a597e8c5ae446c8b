/*
 * Photo editor screen that loads a photo and lets the user stack a tone-curve filter, a
 * screen-blended effect overlay, a colour or pattern border, a clip shape or a shape-art frame,
 * then saves the result. Data flows one way: originalBitmap goes through ApplyFilterTask into
 * baseBitmap, is blended with the chosen effect into effectBitmap, and updatePreview picks one of
 * them as bitmap. updatePreview then routes bitmap to one of three renderers: the shape-art layer,
 * the SVG shape view, or the plain image view with an optional border. Tab clicks swap the bottom
 * panels so that each tab shows its own panel and hides the others. SaveImageTask writes whichever
 * renderer is active to storage and hands the file path back to the caller.
 */
package com.ixvato.photopiclens.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.adapter.EffectThumbAdapter;
import com.ixvato.photopiclens.adapter.FilterAdapter;
import com.ixvato.photopiclens.panel.ClipShapeLayer;
import com.ixvato.photopiclens.panel.PatternPanel;
import com.ixvato.photopiclens.panel.ShapeArtPanel;
import com.ixvato.photopiclens.panel.ShapePanel;
import com.ixvato.photopiclens.panel.SvgLayoutView;
import com.ixvato.photopiclens.control.HorizontalListView;
import com.ixvato.photopiclens.model.BitmapHolder;
import com.ixvato.photopiclens.model.KeyValuePair;
import com.ixvato.photopiclens.utils.BitmapSaver;
import com.ixvato.photopiclens.utils.Constants;
import com.ixvato.photopiclens.utils.DateFormatter;
import com.ixvato.photopiclens.utils.IxvatoStorage;
import com.ixvato.photopiclens.utils.ProcessBitmap;
import com.ixvato.photopiclens.utils.StringUtils;
import com.ixvato.photopiclens.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * Handles tab and border-button clicks through onClick, which dispatches on the clicked view's id.
 * All editing state lives in the fields below and is redrawn only by updatePreview.
 */
public class EditActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout effectTab, filterTab, borderTab, shapeTab, backgroundTab;
    private TextView circleButton,  roundButton, squareButton, borderColorButton, checkBorderButton;
    private ImageView imageView;
    private  HorizontalListView filterList,  effectList;
    private SeekBar borderSeekBar;
    private String[] filterAssets, effectAssets;
    /**
     * shapeArtSelected and shapeSelected pick the renderer in updatePreview. The selection
     * listeners call resetShapeState first, so at most one of them is set by a selection.
     * effectEnabled picks effectBitmap over baseBitmap.
     */
    private Boolean shapeSelected = false, border = false, shapeArtSelected = false, effectEnabled = false, currentBorder = true;
    /**
     * selectedEffectIndex -1 means no effect has been chosen yet. borderColor is 0 whenever a
     * pattern is in use. borderWidth starts at 7, which is inside the 5 to 15 range the seek bar
     * produces.
     */
    private int selectedEffectIndex = -1, borderWidth = 7, borderColor = Color.WHITE;
    private int selectedFilterIndex=0;
    /**
     * originalBitmap is the untouched source for every filter run. baseBitmap holds the filter
     * output and effectBitmap the effect blend. bitmap is what is currently displayed, and it is
     * saved when no shape mode is on.
     */
    private Bitmap originalBitmap, baseBitmap, effectBitmap, bitmap;
    String photoPath;
    private FilterAdapter filterAdapter;
    private Paint paint;
    /**
     * Holds one placeholder per filter asset and is filled only once, by LoadFilterAssetsTask.
     */
    private List<BitmapHolder> filterItems = new ArrayList<BitmapHolder>();
    private AssetManager assetManager;
    private String borderPattern = "";
    private String shapeName = "";
    /**
     * Set in onCreate before decoding, because the photo is decoded sampled to the screen size.
     */
    public static int screenWidth = 0,screenHeight = 0;
    private AdView adView;
    PatternPanel patternSelector;
    ShapeArtPanel shapeArtSelector;
    ShapePanel shapeSelector;
    private RelativeLayout shapeArtLayout, shapeLayout;
    private LinearLayout patternLayout;
    private LinearLayout borderLayout;
    private RelativeLayout mainEditorLayout;
    private RelativeLayout lensProcessingLayout;
    private RelativeLayout shapeProcessingLayout;
    private KeyValuePair shapeArtItem;
    private ClipShapeLayer lensProcessor;
    private SvgLayoutView shapeProcessor;
    private Context context;
    /**
     * Read only when the ClipShapeLayer is first created, so changing it later has no effect on an
     * existing layer.
     */
    Boolean centerShapeArt = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        setContentView(R2.LayoutIds.activity_edit);
        this.context = this;
        setupAdBanner();
        paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        // Runs asynchronously, and the filter list has no adapter until onAssetsLoaded runs, so
        // filter clicks cannot happen before filterAssets is filled.
        new LoadFilterAssetsTask().execute();          // Load filter
        photoPath = this.getIntent().getStringExtra("path_photo");   // Path Photo
        if (photoPath != null) {
            // The decoded photo replaces whatever the shared static held before.
            ProcessBitmap.bitmapDefault = ProcessBitmap.decodeSampledBitmapFromPath(photoPath, screenWidth, screenHeight);
        }
        // Without "path_photo" the photo is the one CropActivity left in bitmapDefault.
        if (ProcessBitmap.bitmapDefault != null) {
            // baseBitmap and effectBitmap start as references to originalBitmap,
            // not separate copies. Filters always start again from originalBitmap, so switching
            // filters never stacks them.
            originalBitmap = Bitmap.createBitmap(ProcessBitmap.bitmapDefault);
            // Until the first updatePreview call, this is the image that SaveImageTask writes in
            // plain mode.
            bitmap = Bitmap.createBitmap(ProcessBitmap.bitmapDefault);
            baseBitmap = originalBitmap;
            effectBitmap = originalBitmap;
        }
        // Must run before imageView is used below, and it also wires every listener that later
        // reads the bitmaps set above.
        initViews();
        // The image is shown only when there is a photo.
        if (ProcessBitmap.bitmapDefault != null) {
            imageView.setImageBitmap(originalBitmap);
        }

    }

    @Override
    protected void onDestroy() {
        try {
            // If setupAdBanner failed, adView can still be null; the catch also covers that case.
            adView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    // Setup Ad Banner
    public void setupAdBanner(){
        try {
            // Any failure while building or loading the banner is caught, and the screen simply
            // runs without an ad.
            adView = new AdView(this, Utils.FB_Placement_Banner_ID, AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = (LinearLayout) findViewById(R2.ViewIds.adViewArea);
            adContainer.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked(Ad ad) {

                }
                @Override
                public void onAdLoaded(Ad ad) {

                }
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Clears the container's background so an empty ad slot shows nothing.
                    adContainer.setBackgroundColor(Color.TRANSPARENT);
                }
            });
            adView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /* Initialize Views*/
    public void initViews(){
        effectTab = (LinearLayout) findViewById(R2.ViewIds.view_edit_image_tv_effect);
        filterTab = (LinearLayout) findViewById(R2.ViewIds.view_edit_image_tv_filter);
        borderTab = (LinearLayout) findViewById(R2.ViewIds.view_edit_image_tv_border);
        shapeTab = (LinearLayout) findViewById(R2.ViewIds.view_edit_image_tv_shape);
        backgroundTab = (LinearLayout) findViewById(R2.ViewIds.view_edit_image_tv_background);
        borderTab.setOnClickListener(this);
        effectTab.setOnClickListener(this);
        filterTab.setOnClickListener(this);
        shapeTab.setOnClickListener(this);
        backgroundTab.setOnClickListener(this);
        findViewById(R2.ViewIds.view_edit_image_tv_shape_art).setOnClickListener(this);
        shapeArtLayout = (RelativeLayout) findViewById(R2.ViewIds.acti_edit_layout_shape_art);
        shapeLayout = (RelativeLayout) findViewById(R2.ViewIds.acti_edit_layout_shape_vertical);
        mainEditorLayout = (RelativeLayout) findViewById(R2.ViewIds.view_editor_layout_main_editor);

        // Border Option
        borderLayout = (LinearLayout) findViewById(R2.ViewIds.view_crop_ll_Border);
        borderColorButton = (TextView) findViewById(R2.ViewIds.view_crop_bt_color_boder);
        borderColorButton.setOnClickListener(this);
        patternLayout = (LinearLayout) findViewById(R2.ViewIds.view_crop_ll_pattern);
        // Each callback updates the border fields and then redraws through updatePreview.
        patternSelector = new PatternPanel(context, patternLayout, new PatternPanel.PatternListener() {
            @Override
            public void onPatternSelected(String pattern) {
                // A pattern and a colour are mutually exclusive. Choosing a pattern sets the
                // colour to 0, and choosing a colour clears the pattern.
                borderPattern = pattern;
                borderColor = 0;
                border = true;
                // checkBorderButton is assigned further down in initViews. These callbacks only
                // fire on user selection after initViews has returned, so it is set by then.
                checkBorderButton.setCompoundDrawablesWithIntrinsicBounds(0, R2.drawable.icon_border_focus, 0, 0);
                updatePreview();
            }

            @Override
            public void onColorSelected(String color) {
                borderColor = Color.parseColor(color);
                borderPattern = "";
                border = true;
                checkBorderButton.setCompoundDrawablesWithIntrinsicBounds(0, R2.drawable.icon_border_focus, 0, 0);
                updatePreview();
            }

            @Override
            public void onNoneSelected() {
                border = false;
                borderPattern = "";
                borderColor = 0;
                checkBorderButton.setCompoundDrawablesWithIntrinsicBounds(0, R2.drawable.icon_border_sub, 0, 0);
                updatePreview();
            }
        });
        // Puts the panel into its starting state; the call does nothing unless the layout is
        // currently shown.
        hidePatternLayout();
        imageView = (ImageView) findViewById(R2.ViewIds.viewediter_cropedImageview);
        // Returning false leaves the touch unconsumed, so other handlers still receive it after
        // the panels close.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideAllPanels();
                return false;
            }
        });
        lensProcessingLayout = (RelativeLayout) findViewById(R2.ViewIds.view_editor_layout_lens_processing);
        shapeProcessingLayout = (RelativeLayout) findViewById(R2.ViewIds.view_editor_layout_shape_processing);
        imageView.setMaxHeight(700);
        imageView.setMaxWidth(700);
        checkBorderButton = (TextView) findViewById(R2.ViewIds.view_crop_bt_checkboder);
        circleButton = (TextView) findViewById(R2.ViewIds.view_edit_tv_circle );
        squareButton = (TextView) findViewById(R2.ViewIds.view_edit_tv_square );
        roundButton = (TextView) findViewById(R2.ViewIds.view_edit_tv_round);
        checkBorderButton.setOnClickListener(this);
        circleButton.setOnClickListener(this);
        squareButton.setOnClickListener(this);
        roundButton.setOnClickListener(this);
        filterList = (HorizontalListView) findViewById(R2.ViewIds.viewCrop_hrz_listview_filter);
        effectList = (HorizontalListView) findViewById(R2.ViewIds.viewCrop_hrz_listview_Effect);
        effectList.setAdapter(new EffectThumbAdapter(this));
        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Pipeline: the filter output goes to baseBitmap, and the effect overlay
                // on top of it goes to effectBitmap. effectEnabled decides which
                // one updatePreview shows.
                selectedEffectIndex = position;
                effectEnabled = true;
                // Position 0 is the no-overlay entry, so effectBitmap just points at the current
                // filter result.
                if (position == 0) {
                    effectBitmap = baseBitmap;
                } else {
                    // If the slot is null, effectBitmap keeps its old value, but it is
                    // still shown because the flag was already set.
                    if (effectAssets[position] != null) {
                        // The blend is computed from the current baseBitmap, so a later filter
                        // change must blend again; onFilterApplied does this.
                        effectBitmap = blendBitmaps(baseBitmap, ProcessBitmap.getBitmapFromAsset(context, effectAssets[position]));
                    }
                }
                updatePreview();
            }
        });
        filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Shows the plain filter result until onFilterApplied blends the selected effect
                // back on top.
                effectEnabled = false;
                // The clicked position is used directly as the index into filterAssets. The
                // running task is handed to showProgress, and the progress is dismissed in
                // onFilterApplied.
                showProgress("", new ApplyFilterTask().execute(position));
            }
        });

        borderSeekBar = (SeekBar) findViewById(R2.ViewIds.seekBar_border_bitmap);
        // With a maximum of 15 and the floor below, the width always falls between 5 and 15. For
        // example, progress 2 gives a width of 5 and progress 12 gives 12.
        borderSeekBar.setMax(15);
        borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int size = progress;
                if (progress < 5) {
                    size = 5;
                }
                borderWidth = size;
                updatePreview();
            }
        });

    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each tab branch hides every other panel and shows its own, so only one bottom panel is
        // open after a tab click.
        if (viewId == R2.ViewIds.view_edit_image_tv_effect) {
            hidePatternLayout();
            hideShapeLayout();
            // Effect asset names are read on the first effect-tab click and reused after that. The
            // effect list click handler indexes this array.
            if (effectAssets == null) {
                effectAssets = Utils.getFileFolderAsset(this, Utils.FOLDER_EFFECT_LARGE);
            }

            hideListView(filterList);
            showListView(effectList);
            hideShapeArtLayout();

        } else if (viewId == R2.ViewIds.view_edit_image_tv_filter) {
            hidePatternLayout();
            hideShapeLayout();
            hideListView(effectList);
            showListView(filterList);
            hideShapeArtLayout();

        } else if (viewId == R2.ViewIds.view_edit_image_tv_background) {
            hideListView(filterList);
            hideListView(effectList);
            hideShapeLayout();
            showPatternLayout();
            hideShapeArtLayout();

        } else if (viewId == R2.ViewIds.view_edit_image_tv_shape_art) {
            // The panel is created on the first tap only. Selecting an item clears plain shape
            // mode before turning shape art on.
            if (shapeArtSelector == null) {
                shapeArtLayout = (RelativeLayout) findViewById(R2.ViewIds.acti_edit_layout_shape_art);
                shapeArtSelector = new ShapeArtPanel(this, shapeArtLayout, new ShapeArtPanel.ShapeArtListener() {
                    @Override
                    public void onShapeSelected(KeyValuePair item) {
                        resetShapeState();
                        shapeArtSelected = true;
                        shapeArtItem = item;
                        updatePreview();
                    }
                });
            }
            hideListView(filterList);
            hideListView(effectList);
            hideShapeLayout();
            hidePatternLayout();
            showShapeArtLayout();

        } else if (viewId == R2.ViewIds.view_edit_image_tv_shape) {
            if (shapeSelector == null) {
                shapeSelector = new ShapePanel(context, shapeLayout, new ShapePanel.ShapeListener() {
                    @Override
                    public void onMaskSelected(String item) {
                        // An empty name means "none": it turns plain shape mode off without
                        // touching the shape-art flag.
                        if (!item.equals("")) {
                            resetShapeState();
                            shapeSelected = true;
                            shapeName = item;
                        } else {
                            shapeSelected = false;
                        }
                        updatePreview();
                    }
                });
            }
            hidePatternLayout();
            hideListView(filterList);
            hideListView(effectList);
            showShapeLayout();
            hideShapeArtLayout();

        }
    }
    // ---------------- Click Back ----------------
    public void onBackClicked(View view){
        this.finish();
    }
    //---------- Click Done Button ----------
    public void onDoneClicked(View view){
        // The task's result is handled in onSaveFinished, which closes the screen on success.
        showProgress("Saving...", new SaveImageTask().execute());
    }

    //-------- Hide Pattern Layout --------------
    public void hidePatternLayout(){
        try {
            // isShown is also false when an ancestor is hidden. Hiding the pattern panel also
            // hides the border controls that open with it.
            if (patternLayout.isShown()) {
                patternLayout.setVisibility(View.GONE);
                patternLayout.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.fade_out));
                hideBorderLayout();
            }
        } catch (Resources.NotFoundException  e) {
            e.printStackTrace();
        }
    }

    //---------- Show Patern Layout -----------
    public void showPatternLayout(){
        if (!patternLayout.isShown()) {
            // The shape-art path in updatePreview never uses the border width, colour or pattern.
            // So the border controls and the "none" option are kept out of view while shape art is
            // active.
            if (shapeArtSelected){
                hideBorderLayout();
                patternSelector.setNoneVisible(false);
            }else{
                patternSelector.setNoneVisible(true);
                showBorderLayout();
            }
            patternLayout.setVisibility(View.VISIBLE);
            patternLayout.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.fade_in));
        }
    }

    // -------------- Show Shape ART ----------
    public void showShapeArtLayout(){
        if (shapeArtLayout != null && !shapeArtLayout.isShown()) {
            shapeArtLayout.setVisibility(View.VISIBLE);
            shapeArtLayout.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.fade_in));
        }
    }

    //------------ Hide Shape Art ------------
    public void hideShapeArtLayout(){
        try {
            if (shapeArtLayout != null && shapeArtLayout.isShown()) {
                shapeArtLayout.setVisibility(View.GONE);
                shapeArtLayout.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.fade_out));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    //--------------------  Show Border Layout ------------
    public void showBorderLayout(){
        if (borderLayout != null && !borderLayout.isShown()) {
            borderLayout.setVisibility(View.VISIBLE);
            borderLayout.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.slide_in_bottom));
        }
    }

    // ---------------- Hide Border Layout -------------------------
    public void hideBorderLayout(){
        try {
            if (borderLayout != null && borderLayout.isShown()) {
                borderLayout.setVisibility(View.GONE);
                borderLayout.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.slide_out_bottom));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    // -------------------- Show Shape Layout ------------------------
    public void showShapeLayout(){
        try {
            if (shapeLayout != null && !shapeLayout.isShown()) {
                shapeLayout.setVisibility(View.VISIBLE);
                shapeLayout.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.fade_in));
            }
        } catch (Resources.NotFoundException  e) {
            e.printStackTrace();
        }
    }

    //-------------- Hide Shape Layout ---------------------
    public void hideShapeLayout(){
        try {
            if (shapeLayout != null && shapeLayout.isShown()) {
                shapeLayout.setVisibility(View.GONE);
                shapeLayout.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.fade_out));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    // ------------------ Reset Shape state --------------------
    public void resetShapeState(){
        // Clears both modes, so whichever listener calls this next leaves only its own mode set.
        shapeSelected = false;
        shapeArtSelected = false;
    }

    //--------------- Show List View anim -------------
    public void showListView(HorizontalListView listview){
        // Only GONE triggers the show; a list that is INVISIBLE stays as it is.
        if (listview.getVisibility() == View.GONE) {
            listview.setVisibility(View.VISIBLE);
            listview.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.slide_in_bottom));
        }
    }
    //--------- Save Image ----------------
    private class SaveImageTask extends AsyncTask< Void, Void, Void> {

        /**
         * Stays null unless BitmapSaver returns a path. onSaveFinished treats a null or blank
         * value as failure.
         */
        String savedPath = null;
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The timestamp has one-second resolution, so two saves within the same second
                // produce the same file name.
                String name = DateFormatter.format(new Date(), "yyyyMMddHHmmss");
                // Shape art is checked first, so it wins if both flags are ever set. Both shape
                // modes save a capture of their renderer rather than bitmap.
                if (shapeArtSelected){
                    savedPath = BitmapSaver.saveBitmap(getApplicationContext(), IxvatoStorage.getInstance(getApplicationContext()).getIxvatoFolder() + "/" +  name, lensProcessor.captureBitmap());

                }else if (shapeSelected){
                    savedPath = BitmapSaver.saveBitmap(getApplicationContext(), IxvatoStorage.getInstance(getApplicationContext()).getIxvatoFolder() + "/" +  name, shapeProcessor.captureBitmap());
                } else {
                    savedPath = BitmapSaver.saveBitmap(getApplicationContext(), IxvatoStorage.getInstance(getApplicationContext()).getIxvatoFolder() + "/" +  name, bitmap);

                }
                // Asks the media scanner to index the new file so it shows up in gallery apps; the
                // callback only logs.
                MediaScannerConnection.scanFile(EditActivity.this, new String[]{savedPath}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("TAG", "Finished scanning " + path);
                            }
                        });

            } catch (Exception e) {
                // Any exception here leaves savedPath as it was, typically null, which leads to
                // the error toast.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onSaveFinished(aVoid);
        }

        protected void onSaveFinished(Void result){
            dismissProgress();
            // On failure the screen stays open after the toast, so the user can try again.
            if (StringUtils.isNullOrBlank(savedPath)){
                showToast("Image processing errors, please exit the camera and try again");
            } else {
                try {
                    // The saved file path goes back to the calling activity under "edit_result".
                    Intent data = new Intent();
                    data.putExtra("edit_result", savedPath);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //-------------- Apply Filter effect -----------
    class ApplyFilterTask extends AsyncTask<Integer, Void, Void> {

        @Override
        protected Void doInBackground(Integer... indexes) {
            try {
                // Runs on the background thread, and selectedFilterIndex is the only place the
                // chosen filter is remembered.
                selectedFilterIndex = indexes[0];
                GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                if (assetManager == null) {
                    assetManager = context.getAssets();
                }

                // Each filter asset is a tone-curve file inside the filter asset folder, read by
                // its listed name.
                InputStream ins = assetManager.open(Constants.AssetsFilter + "/" + filterAssets[selectedFilterIndex]);
                toneCurveFilter.setFromCurveFileInputStream(ins);
                GPUImage image = new GPUImage(context);
                // Always filtering originalBitmap, never the last result, is what keeps filters
                // from stacking.
                image.setImage(originalBitmap);
                image.setFilter(toneCurveFilter);
                // On any failure baseBitmap keeps its previous value, and onFilterApplied still
                // redraws with it.
                baseBitmap = image.getBitmapWithFilterApplied();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onFilterApplied(aVoid);
            super.onPostExecute(aVoid);
        }

        protected void onFilterApplied(Void result){
            dismissProgress();
            // Re-blends the chosen effect over the new filter result so the effect stays applied
            // when the filter changes. selectedEffectIndex only becomes positive through an
            // effect list click, and effectAssets is loaded when the effect tab is opened; 0 is
            // "no overlay".
            if (selectedEffectIndex > 0) {
                effectEnabled = true;
                effectBitmap = blendBitmaps(baseBitmap, ProcessBitmap.getBitmapFromAsset(context, effectAssets[selectedEffectIndex]));
            }
            updatePreview();
        }
    }

    //---------------------- Add Border Bitmap ----------------------------
    public void updatePreview() {
        // Every selection listener and both tasks redraw through this one method, so it is the
        // single place that decides what the user sees.
        if (effectEnabled) {
            bitmap = effectBitmap;
        } else {
            bitmap = baseBitmap;
        }
        if (shapeArtSelected){
            lensProcessingLayout.setVisibility(View.VISIBLE);
            shapeProcessingLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            // Created on first use and reused after that, with the centerShapeArt setting it had at
            // creation.
            if (lensProcessor == null){
                lensProcessor = new ClipShapeLayer(context, lensProcessingLayout, centerShapeArt, new ClipShapeLayer.ClipCallback() {
                    @Override
                    public void onTap() {
                        hideAllPanels();
                    }
                });
            }
            // shapeArtSelected is only set together with shapeArtItem, so the item is non-null
            // here. Its value and key are passed to the layer as they are.
            lensProcessor.show(bitmap, shapeArtItem.value, shapeArtItem.key);



            // apply content shape
        } else {
            // The image view is hidden here and shown again in the plain branch below, so only one
            // of the three views is visible at a time.
            imageView.setVisibility(View.GONE);
            lensProcessingLayout.setVisibility(View.GONE);
            shapeProcessingLayout.setVisibility(View.VISIBLE);
            if (shapeSelected)
            {
                if (shapeProcessor == null) {
                    shapeProcessor = new SvgLayoutView(context, shapeProcessingLayout, new SvgLayoutView.TapCallback() {
                        @Override
                        public void onTap() {
                            hideAllPanels();

                        }
                    });
                }

                // Unlike the shape-art path, the SVG shape view receives the border colour,
                // pattern and width.
                shapeProcessor.setContent(bitmap, shapeName, borderColor, borderPattern, borderWidth);


            } else {

                // Content border
                imageView.setVisibility(View.VISIBLE);
                lensProcessingLayout.setVisibility(View.GONE);
                shapeProcessingLayout.setVisibility(View.GONE);
                // border is true only after a colour or pattern has been picked, and
                // onNoneSelected turns it back off.
                if (border && currentBorder) {
                    showBitmap(ProcessBitmap.SetBorderBitmap(context, bitmap, borderWidth, borderColor, borderPattern));
                } else {
                    showBitmap(bitmap);
                }
            }
        }

    }

    // Assign display bitmap
    public void showBitmap(Bitmap bitmap){
        // Borders do not stack on repeated redraws. Storing the bordered result in bitmap means a
        // save writes the image with its border. The next updatePreview then resets bitmap from
        // effectBitmap or baseBitmap before adding the border again.
        imageView.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        // Only a hint to the runtime to reclaim bitmaps that are no longer displayed.
        System.gc();
    }

    // Load filter
    class LoadFilterAssetsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {

                AssetManager assets = context.getAssets();
                // Lists the file names in the filter asset folder; their order defines each
                // filter's list position.
                filterAssets = assets.list(Constants.AssetsFilter);
                // The guard keeps a repeated run from adding a second set of placeholders.
                if(filterItems.size()==0){
                    // One holder per asset, so list position p previews and applies filterAssets[p].
                    for(int i=0; i<filterAssets.length;i++){
                        filterItems.add(new BitmapHolder());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onAssetsLoaded(aVoid);
        }

        protected void onAssetsLoaded(Void result){
            // The superclass hook is called from here rather than from onPostExecute.
            super.onPostExecute(result);
            try {
                // The adapter receives both the placeholders and the asset names, so position p in
                // the list previews and applies filterAssets[p].
                filterAdapter  = new FilterAdapter(context, filterItems, filterAssets);
                filterList.setAdapter(filterAdapter);
                filterAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void hideListView(HorizontalListView listview){
        try {
            // Mirrors showListView: only a VISIBLE list is hidden, with the slide-out animation.
            if (listview.getVisibility() == View.VISIBLE) {
                listview.setVisibility(View.GONE);
                listview.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.slide_out_bottom));
            }
        } catch (Resources.NotFoundException  e) {
            e.printStackTrace();
        }
    }

    public void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public Bitmap blendBitmaps(Bitmap base, Bitmap overlay){
        // Always uses the screen blend, and the same call applies both on an effect click and when
        // reapplying after a filter change.
        return ProcessBitmap.getBitmapFilterScreenBlend(this.context, base, overlay);
    }

    @Override
    public void onBackPressed() {
        // Back first closes any open panel; the screen only finishes when no panel is showing.
        if ((filterList.isShown() || effectList.isShown() || shapeLayout.isShown() || patternLayout.isShown()) || shapeArtLayout.isShown()) {
            hideListView(effectList);
            hideListView(filterList);
            hideShapeArtLayout();
            // The pattern panel is left open when the shape panel is showing, so in that case one
            // back press closes only the shape panel.
            if (!shapeLayout.isShown()) {
                hidePatternLayout();
            }
            hideShapeLayout();

        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the add-more code on to this screen's caller and closes, so a chain of editor
        // screens unwinds together. Any other result is ignored.
        if (resultCode == Constants.CODE_RESULT_ADD_MORE) {
            setResult(Constants.CODE_RESULT_ADD_MORE);
            this.finish();
        }
    }
    public void ScreenOnclick(View view){
        // Closes every bottom panel, the same as tapping the image.
        hideAllPanels();
    }

    /**
     * Each hide call does nothing for a panel that is already hidden, so this is safe to call at
     * any time.
     */
    public void hideAllPanels(){
        hidePatternLayout();
        hideShapeLayout();
        hideListView(effectList);
        hideListView(filterList);
        hideBorderLayout();
        hideShapeArtLayout();
    }
}
