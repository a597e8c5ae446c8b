/*
 * Lets the user edit one photo on screen and save the result. The photo passed in the "path_photo"
 * extra is decoded at screen size, and it then moves through a fixed chain of bitmaps: a
 * tone-curve filter from the assets yields the base image, an optional screen-blended effect
 * yields the effect image, and refreshImage() picks one of them. It then shows that image in one
 * of three ways: clipped to a shape-art lens, masked by a named shape, or in the plain image view
 * with an optional border. Background AsyncTasks list the filter files, apply filters and save the
 * file. Tab clicks, back presses and taps on the image open and close the panels that feed the
 * shared flags and settings that refreshImage() reads. Saving follows the same order as the
 * display (shape art, then shape, then plain), and the saved path is returned to the caller as
 * "edit_result".
 */
package com.ixvato.photopiclens.activity;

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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.ixvato.photopiclens.adapter.LensCardEffectAdapter;
import com.ixvato.photopiclens.adapter.LensCardFilterAdapter;
import com.ixvato.photopiclens.model.BitmapHolder;
import com.ixvato.photopiclens.model.KeyValuePair;
import com.ixvato.photopiclens.utils.BitmapSaver;
import com.ixvato.photopiclens.utils.Constants;
import com.ixvato.photopiclens.utils.DateFormatter;
import com.ixvato.photopiclens.utils.IxvatoStorage;
import com.ixvato.photopiclens.utils.ProcessBitmap;
import com.ixvato.photopiclens.utils.StringUtils;
import com.ixvato.photopiclens.utils.Utils;
import com.ixvato.photopiclens.panel.ClipShapeLayer;
import com.ixvato.photopiclens.panel.PatternPanel;
import com.ixvato.photopiclens.panel.ShapeArtPanel;
import com.ixvato.photopiclens.panel.ShapePanel;
import com.ixvato.photopiclens.panel.SvgLayoutView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * Nearly all state lives in fields that the UI-thread handlers and the background tasks share;
 * later steps read the bitmaps that earlier steps wrote.
 */
public class EditActivityHorizon extends BaseActivity implements View.OnClickListener {

    private Context context;
    private LinearLayout filterLayout;
    private LinearLayout shapeLayout;
    private LinearLayout backgroundLayout;
    private LinearLayout borderTabLayout;
    private LinearLayout effectTabLayout;

    private ImageView editImageView;
    private TextView checkBorderButton;
    private TextView circleButton;
    private TextView squareButton;
    private TextView roundButton;
    private TextView borderColorButton;

    private GridView filterGrid;
    private LinearLayout patternLayout;
    private LinearLayout borderLayout;
    private RelativeLayout shapeArtLayout;
    private RelativeLayout shapePanelLayout;
    private RelativeLayout mainEditorLayout;
    private RelativeLayout lensProcessingLayout;
    private RelativeLayout shapeProcessingLayout;

    /**
     * The decoded photo as loaded. Each filter is applied to this bitmap, so filters never stack:
     * picking filter 2 and then filter 5 gives filter 5 on the original photo.
     */
    private Bitmap sourceBitmap;
    /**
     * Output of the last filter run. It starts as sourceBitmap itself (same object), and every
     * effect blend uses it as its lower layer.
     */
    private Bitmap baseBitmap;

    /**
     * Last bitmap shown in the plain image view, with any border already drawn. Plain-mode saving
     * writes this bitmap, so it starts as a copy of the photo and saving an untouched photo still
     * has something to write.
     */
    private Bitmap currentBitmap;
    /**
     * Set at the start of each refreshImage(): effectBitmap when an effect is on, otherwise
     * baseBitmap.
     */
    private Bitmap displayBitmap;
    /**
     * baseBitmap with the chosen effect screen-blended over it, or baseBitmap itself for effect
     * position 0.
     */
    private Bitmap effectBitmap;

    /**
     * The selected shape art. refreshImage() passes its value and key to the lens layer, so it
     * must be set before shapeArtEnabled is switched on.
     */
    private KeyValuePair shapeArtItem;

    private GridView effectGrid;

    String photoPath;
    private Paint paint;

    /**
     * shapeEnabled and shapeArtEnabled are cleared together by resetSelection() before either one
     * is set, so at most one is on. refreshImage() and saving also check shape art first.
     */
    private Boolean shapeEnabled = false;
    private Boolean borderEnabled = false;
    private Boolean shapeArtEnabled = false;
    private Boolean effectEnabled = false;
    private Boolean applyBorder = true;
    /**
     * -1 means no effect has been picked yet. A filter change re-blends this effect only when it
     * is above 0, 0 being "no effect".
     */
    private int effectIndex = -1;

    /**
     * Stroke width passed to the border and shape drawing. The seek bar keeps it between 5 and 15
     * once the user moves the bar; until then it is 7.
     */
    private int borderWidth = 7;
    /**
     * Border colour as ARGB, starting as opaque white. It is set to 0 whenever a pattern is
     * chosen, so a colour and a pattern are never both active.
     */
    private int borderColor = 0xffffffff;
    /**
     * Index of the filter most recently applied. ApplyFilterTask writes it from the background
     * thread.
     */
    private int selectedIndex = 0;

    private LensCardFilterAdapter filterAdapter;
    private SeekBar borderSeekBar;

    private List<BitmapHolder> filterItems = new ArrayList<BitmapHolder>();

    private AssetManager assetManager;

    /**
     * Asset filter file names in listing order. Grid positions index straight into this array, so
     * the adapter must receive it in the same order.
     */
    private String[] filterFiles;
    /**
     * Effect asset names. They are loaded only when the effect tab is first clicked, and grid
     * positions index into this array.
     */
    private String[] effectFiles;
    /**
     * Name of the chosen border pattern. The empty string means a plain colour border.
     */
    private String borderPattern = "";
    private String shapeName = "";

    private SvgLayoutView shapeView;
    private ClipShapeLayer lensView;

    PatternPanel borderPatternView;
    ShapeArtPanel shapeArtPanel;
    ShapePanel shapePanel;

    /**
     * Passed to the lens layer only when that layer is first created, so changing this later has
     * no effect on an existing layer.
     */
    Boolean centerShapeArt = true;
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Screen size in pixels, used as the target size when decoding, so large photos are
        // sampled down before they are edited.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int hImg = displayMetrics.heightPixels;
        int wImg = displayMetrics.widthPixels;
        context = this;
        // The layout is set before the ad and the views are initialised, because both look up
        // their views by id.
        setContentView(R2.LayoutIds.activity_edit_horizon);
        initBannerAd();

        try {
            paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            // Started before initViews() has assigned filterGrid. This works because onPostExecute
            // is posted to the main thread and cannot run until onCreate returns.
            new LoadFiltersTask().execute(new Void[0]);
            photoPath = getIntent().getStringExtra("path_photo");
            if (photoPath != null) {
                // The decoded photo is also kept in the shared static ProcessBitmap.bitmapDefault.
                // The two copies below are independent of it, while baseBitmap and effectBitmap
                // start as the same object as sourceBitmap.
                ProcessBitmap.bitmapDefault = ProcessBitmap.decodeSampledBitmapFromPath(photoPath, wImg, hImg);
                sourceBitmap = Bitmap.createBitmap(ProcessBitmap.bitmapDefault);
                currentBitmap = Bitmap.createBitmap(ProcessBitmap.bitmapDefault);

                baseBitmap = sourceBitmap;
                effectBitmap = sourceBitmap;
            }
            initViews();
            // If there was no path or decoding failed, the image view is left empty and the bitmap
            // fields stay null.
            if (ProcessBitmap.bitmapDefault != null) {
                editImageView.setImageBitmap(sourceBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    private void initBannerAd()
    {
        try {
            // Creates a 50 dp-high banner and adds it to the adViewArea container.
            adView = new AdView(context, Utils.FB_Placement_Banner_ID, AdSize.BANNER_HEIGHT_50);
            final LinearLayout adContainer = (LinearLayout) findViewById(R2.ViewIds.adViewArea);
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
                    // If the ad fails to load, the container's background is cleared so the empty
                    // slot does not show.
                    adContainer.setBackgroundColor(Color.TRANSPARENT);
                }
            });
            adView.loadAd();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void initViews() {
        try {
            borderTabLayout = (LinearLayout) findViewById(R2.ViewIds.view_edit_image_tv_border);
            effectTabLayout = (LinearLayout) findViewById(R2.ViewIds.view_edit_image_tv_effect);
            filterLayout = (LinearLayout) findViewById(R2.ViewIds.view_edit_image_tv_filter);
            shapeLayout = (LinearLayout) findViewById(R2.ViewIds.view_edit_image_tv_shape);
            backgroundLayout = (LinearLayout) findViewById(R2.ViewIds.view_edit_image_tv_background);

            borderTabLayout.setOnClickListener(this);
            effectTabLayout.setOnClickListener(this);
            filterLayout.setOnClickListener(this);
            shapeLayout.setOnClickListener(this);
            backgroundLayout.setOnClickListener(this);
            findViewById(R2.ViewIds.view_edit_image_tv_shape_art)
                    .setOnClickListener(this);
            shapeArtLayout = (RelativeLayout) findViewById(R2.ViewIds.acti_edit_layout_shape_art);
            shapePanelLayout = (RelativeLayout) findViewById(R2.ViewIds.acti_edit_layout_shape);
            mainEditorLayout = (RelativeLayout) findViewById(R2.ViewIds.view_editor_layout_main_editor);
            borderColorButton = (TextView) findViewById(R2.ViewIds.view_crop_bt_color_boder);
            borderColorButton.setOnClickListener(this);

            patternLayout = (LinearLayout) findViewById(R2.ViewIds.view_crop_ll_pattern);
            borderPatternView = new PatternPanel(this.context, patternLayout,
                    new PatternPanel.PatternListener() {
                        @Override
                        public void onPatternSelected(String pattern) {
                            borderPattern = pattern;

                            // Choosing a pattern clears the colour, so the border is drawn from
                            // the pattern alone.
                            borderColor = 0;
                            borderEnabled = true;
                            checkBorderButton.setCompoundDrawablesWithIntrinsicBounds(0, R2.drawable.icon_border_focus, 0, 0);
                            refreshImage();
                        }

                        @Override
                        public void onColorSelected(String color) {
                            borderColor = Color.parseColor(color);
                            borderPattern = "";
                            borderEnabled = true;
                            checkBorderButton.setCompoundDrawablesWithIntrinsicBounds(0, R2.drawable.icon_border_focus, 0, 0);
                            refreshImage();
                        }

                        @Override
                        public void onNoneSelected() {
                            // "None" turns the border off and clears both the pattern and the
                            // colour, and the border button goes back to its unfocused icon.
                            borderEnabled = false;
                            borderPattern = "";
                            borderColor = 0;
                            checkBorderButton.setCompoundDrawablesWithIntrinsicBounds(0, R2.drawable.icon_border_sub, 0, 0);
                            refreshImage();
                        }
                    });

            borderLayout = (LinearLayout) findViewById(R2.ViewIds.view_crop_ll_Border);

            // The pattern panel is closed at start. This also closes the border width panel inside
            // hidePatternPanel().
            hidePatternPanel();

            editImageView = (ImageView) findViewById(R2.ViewIds.viewediter_cropedImageview);
            // Any touch on the image closes all panels. Returning false leaves the event
            // unconsumed, so other handling of the touch still runs.
            editImageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    hideAllPanels();
                    return false;
                }
            });
            lensProcessingLayout = (RelativeLayout) findViewById(R2.ViewIds.view_editor_layout_lens_processing);
            shapeProcessingLayout = (RelativeLayout) findViewById(R2.ViewIds.view_editor_layout_shape_processing);

            // Caps the preview at 700 by 700 pixels.
            editImageView.setMaxHeight(700);
            editImageView.setMaxWidth(700);
            checkBorderButton = (TextView) findViewById(R2.ViewIds.view_crop_bt_checkboder);
            circleButton = (TextView) findViewById(R2.ViewIds.view_edit_tv_circle);
            squareButton = (TextView) findViewById(R2.ViewIds.view_edit_tv_square);
            roundButton = (TextView) findViewById(R2.ViewIds.view_edit_tv_round);

            checkBorderButton.setOnClickListener(this);
            circleButton.setOnClickListener(this);
            squareButton.setOnClickListener(this);
            roundButton.setOnClickListener(this);
            filterGrid = (GridView) findViewById(R2.ViewIds.edit_gridview_filter);
            effectGrid = (GridView) findViewById(R2.ViewIds.edit_gridview_Effect);
            effectGrid.setAdapter(new LensCardEffectAdapter(context));
            effectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The effect index is stored even for position 0, so a later filter change
                    // knows whether to re-blend an effect; only positions above 0 are re-blended.
                    effectIndex = position;
                    effectEnabled = true;
                    if (position == 0) {
                        // Position 0 is "no effect": the effect image is just the current base
                        // image.
                        effectBitmap = baseBitmap;
                    } else {
                        // If the asset name at this position is null, effectBitmap keeps its
                        // previous value, but the effect flag is still switched on.
                        if (effectFiles[position] != null) {
                            effectBitmap = blendBitmaps(baseBitmap, ProcessBitmap.getBitmapFromAsset(context, effectFiles[position]));
                        }
                    }
                    refreshImage();
                }
            });

            filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a filter drops the effect until ApplyFilterTask finishes. It is
                    // then re-blended if an effect was picked before.
                    effectEnabled = false;
                    // The index is passed as an Integer[], which is the array ApplyFilterTask
                    // casts its params to.
                    showProgress("", new ApplyFilterTask().execute(new Integer[]{position}));
                }
            });

            borderSeekBar = (SeekBar) findViewById(R2.ViewIds.seekBar_border_bitmap);

            // Together with the clamp below, width is 5 to 15: for example progress 3 becomes 5,
            // and progress 12 stays 12.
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
                    if (progress < 5) {
                        progress = 5;
                    }
                    borderWidth = progress;
                    // Each change of the bar redraws at once, so dragging redraws the image many
                    // times.
                    refreshImage();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();


        // Each tab hides the other panels before showing its own, so only one panel is open at a
        // time.
        if (id == R2.ViewIds.view_edit_image_tv_effect) {
            hidePatternPanel();
            hideShapeListPanel();

            // Effect names are listed on the first click only and reused after that.
            if (effectFiles == null) {
                effectFiles = Utils.getFileFolderAsset(context, Utils.FOLDER_EFFECT_LARGE);
            }

            hideGrid(filterGrid);
            showGrid(effectGrid);
            hideShapeArtPanel();


        } else if (id == R2.ViewIds.view_edit_image_tv_filter) {

            hidePatternPanel();
            hideShapeListPanel();

            hideGrid(effectGrid);
            showGrid(filterGrid);
            hideShapeArtPanel();
        } else if (id == R2.ViewIds.view_edit_image_tv_background) {

            hideGrid(filterGrid);
            hideGrid(effectGrid);
            hideShapeListPanel();
            showPatternPanel();
            hideShapeArtPanel();
        } else if (id == R2.ViewIds.view_edit_image_tv_shape_art) {
            // The shape art panel is created on first use. Choosing an item clears any shape mask,
            // turns on lens mode and redraws.
            if (shapeArtPanel == null) {
                shapeArtLayout = (RelativeLayout) findViewById(R2.ViewIds.acti_edit_layout_shape_art);
                shapeArtPanel = new ShapeArtPanel(this, shapeArtLayout, new ShapeArtPanel.ShapeArtListener() {
                    @Override
                    public void onShapeSelected(
                            KeyValuePair item) {
                        resetSelection();
                        shapeArtEnabled = true;
                        shapeArtItem = item;
                        refreshImage();

                    }
                });
            }
            hideGrid(filterGrid);
            hideGrid(effectGrid);
            hideShapeListPanel();
            hidePatternPanel();
            showShapeArtPanel();
        } else if (id == R2.ViewIds.view_edit_image_tv_shape) {
            // The shape tab is handled entirely by showShapePanel(), which also creates the panel
            // on first use.
            showShapePanel();
        }
    }


    public void showShapePanel() {
        try {
            if (shapePanel == null) {
                shapePanelLayout = (RelativeLayout) findViewById(R2.ViewIds.acti_edit_layout_shape);
                // The panel is created once, with a 4-column grid.
                shapePanel = new ShapePanel(context, shapePanelLayout, new ShapePanel.ShapeListener() {

                    @Override
                    public void onMaskSelected(String maskName) {
                        // An empty mask name is the panel's "no shape" choice. It only clears
                        // shapeEnabled and leaves shape art as it was, while a real name clears
                        // shape art through resetSelection().
                        if (!maskName.equals("")) {
                            resetSelection();
                            shapeEnabled = true;
                            shapeName = maskName;
                        } else {
                            shapeEnabled = false;
                        }
                        refreshImage();
                    }
                });
                shapePanel.grid.setNumColumns(4);
            }
            hidePatternPanel();
            hideGrid(filterGrid);
            hideGrid(effectGrid);
            showShapeListPanel();
            hideShapeArtPanel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackClicked(View view) {
        finish();
    }

    ///======on click=============
    public void onDoneClicked(View view) {
        // Saving runs in the background. SaveImageTask closes the activity on success or shows a
        // toast on failure.
        showProgress("Saving...", new SaveImageTask().execute(new Void[0]));
    }

    public void hidePatternPanel() {
        try {
            // Hiding the pattern panel always closes the border width panel too, because that
            // panel belongs to it.
            if (patternLayout.isShown()) {
                patternLayout.setVisibility(View.GONE);
                patternLayout.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.fade_out));
                hideBorderPanel();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showPatternPanel() {
        if (!patternLayout.isShown()) {
            // In shape art mode the border width panel and the "none" option are hidden; the lens
            // layer draws without the border settings, which only the shape and plain modes use.
            if (shapeArtEnabled) {
                hideBorderPanel();
                borderPatternView.setNoneVisible(false);
            } else {
                borderPatternView.setNoneVisible(true);
                showBorderPanel();
            }
            patternLayout.setVisibility(View.VISIBLE);
            patternLayout.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.fade_in));
        }
    }


    public void showShapeArtPanel() {
        // shapeArtLayout is checked for null because this may be called before initViews() has
        // assigned it.
        if (shapeArtLayout != null && !shapeArtLayout.isShown()) {
            shapeArtLayout.setVisibility(View.VISIBLE);
            shapeArtLayout.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.fade_in));
        }
    }

    public void hideShapeArtPanel() {
        try {
            if (shapeArtLayout != null && shapeArtLayout.isShown()) {
                shapeArtLayout.setVisibility(View.GONE);
                shapeArtLayout.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.fade_out));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    public void showBorderPanel() {
        // Slides the border width panel in from the bottom, but only if it is not already shown.
        if (borderLayout != null && !borderLayout.isShown()) {
            borderLayout.setVisibility(View.VISIBLE);
            borderLayout.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.slide_in_bottom));
        }
    }


    public void hideBorderPanel() {
        try {
            if (borderLayout != null && borderLayout.isShown()) {
                borderLayout.setVisibility(View.GONE);
                borderLayout.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.slide_out_bottom));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the shape list, fading it in, only if it exists and is hidden.
     */
    public void showShapeListPanel() {
        try {
            if (shapePanelLayout != null && !shapePanelLayout.isShown()) {
                shapePanelLayout.setVisibility(View.VISIBLE);
                shapePanelLayout.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.fade_in));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void hideShapeListPanel() {

        try {
            if (shapePanelLayout != null && shapePanelLayout.isShown()) {
                shapePanelLayout.setVisibility(View.GONE);
                shapePanelLayout.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.fade_out));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both shape modes so a new choice starts from the plain state. Border and effect
     * settings stay as they are.
     */
    public void resetSelection() {
        shapeEnabled = false;
        shapeArtEnabled = false;
    }


    public void showGrid(GridView grid) {
        // Only a grid that is GONE is shown. A grid that is INVISIBLE is left as it is.
        if (grid.getVisibility() == View.GONE) {
            grid.setVisibility(View.VISIBLE);
            grid.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.slide_in_bottom));
        }
    }

    public void hideGrid(GridView grid) {
        try {
            if (grid.getVisibility() == View.VISIBLE) {
                grid.setVisibility(View.GONE);
                grid.setAnimation(AnimationUtils.loadAnimation(context, R2.AnimIds.slide_out_bottom));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the display from the current flags. Exactly one of the three surfaces (lens layer,
     * shape layer, image view) ends up visible, with shape art taking priority over the shape
     * mask.
     */
    public void refreshImage() {
        if (effectEnabled) {
            displayBitmap = effectBitmap;
        } else {
            displayBitmap = baseBitmap;
        }

        if (shapeArtEnabled) {
            lensProcessingLayout.setVisibility(View.VISIBLE);
            shapeProcessingLayout.setVisibility(View.GONE);
            editImageView.setVisibility(View.GONE);

            // The lens layer is built once and then reused; each call only passes it the new
            // bitmap and shape art item.
            if (lensView == null) {
                lensView = new ClipShapeLayer(context, lensProcessingLayout, centerShapeArt,
                        new ClipShapeLayer.ClipCallback() {

                            @Override
                            public void onTap() {
                                hideAllPanels();
                            }
                        });
            }
            lensView.show(displayBitmap, shapeArtItem.value, shapeArtItem.key);
        } else {
            // Both non-lens cases hide the image view first. The plain case below turns it back
            // on, so the net result matches the mode.
            editImageView.setVisibility(View.GONE);
            lensProcessingLayout.setVisibility(View.GONE);
            shapeProcessingLayout.setVisibility(View.VISIBLE);
            if (shapeEnabled) {

                // The shape layer is created once. It gets the bitmap and all border settings, so
                // the border is drawn inside the shape, not on the rectangle.
                if (shapeView == null) {
                    shapeView = new SvgLayoutView(context, shapeProcessingLayout,
                            new SvgLayoutView.TapCallback() {

                                @Override
                                public void onTap() {
                                    hideAllPanels();
                                }
                            });
                }
                shapeView.setContent(displayBitmap, shapeName, borderColor, borderPattern, borderWidth);
            } else {
                editImageView.setVisibility(View.VISIBLE);
                lensProcessingLayout.setVisibility(View.GONE);
                shapeProcessingLayout.setVisibility(View.GONE);
                // The border is drawn on a new bitmap passed to setPreviewBitmap, so that bitmap
                // becomes currentBitmap and is what plain-mode saving writes.
                if (borderEnabled && applyBorder) {
                    setPreviewBitmap(ProcessBitmap.SetBorderBitmap(this.context, displayBitmap, borderWidth, borderColor, borderPattern));
                } else {
                    setPreviewBitmap(displayBitmap);
                }
            }
        }
    }


    public void setPreviewBitmap(Bitmap bitmap) {
        // currentBitmap is replaced each time the preview is updated.
        editImageView.setImageBitmap(bitmap);
        currentBitmap = bitmap;
        System.gc();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /// ====================apply effect asyntask===========

    public Bitmap blendBitmaps(Bitmap base, Bitmap overlay) {
        // Screen blend with base as the lower layer and overlay (an effect asset) on top.
        return ProcessBitmap.getBitmapFilterScreenBlend(context, base, overlay);
    }

    /**
     * Raw AsyncTask: params arrive as the Integer[] built by the filter click, and the result is
     * always null.
     */
    class ApplyFilterTask extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] params) {
            return applyFilter((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {

            onFilterApplied((Void) result);
        }

        protected Void applyFilter(Integer... params) {
            try {
                // Stores the chosen index in the activity field.
                selectedIndex = params[0];
                // Loads a tone-curve file from the filter assets and applies it on the GPU to the
                // original photo. The result replaces baseBitmap.
                GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
                if (assetManager == null) {
                    assetManager = context.getAssets();
                }
                // The asset path is the filter folder plus "/" plus the file name at the chosen
                // index.
                InputStream in = assetManager.open(Constants.AssetsFilter + "/" + filterFiles[selectedIndex]);
                filter.setFromCurveFileInputStream(in);
                GPUImage mGPUImage = new GPUImage(context);
                mGPUImage.setImage(sourceBitmap);
                mGPUImage.setFilter(filter);
                baseBitmap = mGPUImage.getBitmapWithFilterApplied();
            } catch (Exception e) {
                // If loading or filtering fails, baseBitmap keeps its previous value, and
                // onFilterApplied still re-blends and redraws.
                e.printStackTrace();
            }
            return null;
        }

        protected void onFilterApplied(Void result) {
            dismissProgress();
            // Re-applies a saved effect on top of the new base. Example: effect 3 chosen and then
            // filter 2 gives screen(filter2(source), effect 3), and the effect is switched back
            // on.
            if (effectIndex > 0) {
                effectEnabled = true;
                effectBitmap = blendBitmaps(baseBitmap, ProcessBitmap.getBitmapFromAsset(context, effectFiles[effectIndex]));
            }
            // For effect index 0 or -1, effectEnabled stays false from the click handler, so the
            // new base image is shown on its own.
            refreshImage();
            super.onPostExecute(result);
        }
    }



    /// ===============load filter mask from asset
    class LoadFiltersTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {

            return loadAssets((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onAssetsLoaded((Void) result);
        }

        /**
         * Lists the filter assets and adds one empty BitmapHolder per file, so the adapter has one
         * slot per filter. This is done only while the list is empty, so a second run adds no
         * duplicates.
         */
        protected Void loadAssets(Void... params) {
            try {
                AssetManager mgr = context.getAssets();
                // If listing fails, filterFiles stays null and the adapter is built with a null
                // array.
                filterFiles = mgr.list(Constants.AssetsFilter);
                if (filterItems.size() == 0) {
                    for (int i = 0; i < filterFiles.length; i++) {
                        filterItems.add(new BitmapHolder());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onAssetsLoaded(Void result) {
            super.onPostExecute(result);
            try {
                // Runs on the main thread, where it attaches the filter adapter to the grid that
                // initViews() created.
                filterAdapter = new LensCardFilterAdapter(context, filterItems, filterFiles);
                filterGrid.setAdapter(filterAdapter);
                filterAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bitmap that matches the current display mode to the app's storage folder.
     * savedPath is left null if anything throws, and the result step checks for that.
     */
    private class SaveImageTask extends AsyncTask {

        String savedPath = null;

        @Override
        protected Object doInBackground(Object[] params) {

            return saveImage((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onSaveComplete((Void) result);
        }

        protected Void saveImage(Void... params) {
            try {
                // The file name is the current time down to the second, so two saves within the
                // same second produce the same path.
                String timeStamp = DateFormatter.format((new Date()),
                        "yyyyMMddHHmmss");

                // Mode order matches refreshImage(): the lens layer capture, then the shape layer
                // capture, then the last plain preview.
                if (shapeArtEnabled) {
                    savedPath = BitmapSaver
                            .saveBitmap(
                                    getApplicationContext(),
                                    IxvatoStorage.getInstance(getApplicationContext()).getIxvatoFolder() + '/' + timeStamp,
                                    lensView.captureBitmap()
                            );

                } else if (shapeEnabled) {
                    savedPath = BitmapSaver
                            .saveBitmap(
                                    getApplicationContext(),
                                    IxvatoStorage.getInstance(getApplicationContext()).getIxvatoFolder() + '/' + timeStamp,
                                    shapeView.captureBitmap()
                            );

                } else {
                    savedPath = BitmapSaver.saveBitmap(
                            getApplicationContext(),
                            IxvatoStorage.getInstance(getApplicationContext()).getIxvatoFolder() + '/'
                                    + timeStamp, currentBitmap);
                }

                //refresh gallery after save image
                MediaScannerConnection.scanFile(EditActivityHorizon.this, new String[]{savedPath}, null, new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("TAG", "Finished scanning " + path);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onSaveComplete(Void result) {
            dismissProgress();
            // A null or blank path means the save failed, and the editor stays open.
            if (StringUtils.isNullOrBlank(savedPath)) {
                showToast("Image processing errors, please exit the camera and try again");
            } else {
                try {
                    Intent data = new Intent();
                    // Returns the saved file path to the caller under "edit_result" and closes the
                    // editor.
                    data.putExtra("edit_result", savedPath);
                    setResult(RESULT_OK, data);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    @Override
    public void onBackPressed() {


        // While any panel is open, back closes panels instead of leaving the screen. Leaving needs
        // a second press once all are closed.
        if (filterGrid.isShown()
                || effectGrid.isShown() || shapePanelLayout.isShown()
                || patternLayout.isShown() || shapeArtLayout.isShown()) {
            hideGrid(effectGrid);
            hideGrid(filterGrid);
            hideShapeArtPanel();
            // When the shape list is open, the pattern panel is not hidden on this press; only the
            // grids, the shape art panel and the shape list are closed.
            if (!shapePanelLayout.isShown()) {
                hidePatternPanel();
            }
            hideShapeListPanel();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the "add more" result code up to this activity's caller and closes the editor.
        // Other result codes are ignored.
        if (resultCode == Constants.CODE_RESULT_ADD_MORE) {
            setResult(Constants.CODE_RESULT_ADD_MORE);
            finish();
        }
    }

    public void ScreenOnclick(View v){
        hideAllPanels();
    }

    /**
     * Closes every panel, including the border width panel. Touching the image, tapping the lens
     * or shape layers, and ScreenOnclick all use this.
     */
    public void hideAllPanels()
    {
        hidePatternPanel();
        hideShapeListPanel();
        hideGrid(effectGrid);
        hideGrid(filterGrid);
        hideBorderPanel();
        hideShapeArtPanel();
    }
}
