/*
 * Builds an editable photo collage. Picked photo paths arrive in the intent, an SVG layout from
 * the assets is fitted to the screen area, and each SVG path becomes a PhotoFrame filled with one
 * photo by a chain of AsyncTasks that loads frames one at a time. Toolbar buttons open panels for
 * layouts, style, background, effects and filters through showToolGroup, and tapping a frame makes
 * it the selection that effects, filters, crop, photo replacement and text editing act on.
 * Stickers and text images returned from other activities become StickerView layers above the
 * frames, and saving captures parentLayout to a file before opening a share screen. Much state is
 * shared through fields: selectedPhotoView, photoItems and textItems indexed by frame id, and the
 * SVG path last built.
 */
package com.ixvato.fotos365.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlevio.photopicker.PickerMode;
import com.evlevio.photopicker.intent.PhotoPickerIntent;
import com.evlevio.sticker.view.StickerView;
import com.facebook.ads.AdView;
import com.piclary.piclarypolygon.R;
import com.ixvato.fotos365.adapter.EffectAdapter;
import com.ixvato.fotos365.adapter.FilterAdapter;
import com.ixvato.photopiclens.control.HorizontalListView;
import com.ixvato.fotos365.dialog.ProgressDialog;
import com.ixvato.fotos365.model.BitmapHolder;
import com.ixvato.fotos365.model.NamedThumbnail;
import com.ixvato.fotos365.myview.DraggableTextView;
import com.ixvato.fotos365.myview.PhotoFrame;
import com.ixvato.fotos365.myviewprocess.ClipViewFactory;
import com.ixvato.fotos365.myviewprocess.ViewBackground;
import com.ixvato.fotos365.myviewprocess.ViewListCollage;
import com.ixvato.fotos365.myviewprocess.ViewStyle;
import com.ixvato.fotos365.utils.AdIds;
import com.ixvato.fotos365.utils.BannerAd;
import com.ixvato.fotos365.utils.BitmapUtil;
import com.ixvato.fotos365.utils.BitmapUtils;
import com.ixvato.fotos365.utils.CollageUrls;
import com.ixvato.photopiclens.utils.DateFormatter;
import com.ixvato.fotos365.utils.PhotoBitmaps;
import com.ixvato.fotos365.utils.StorageManager;
import com.ixvato.photopiclens.activity.AddTextActivity;
import com.ixvato.photopiclens.activity.BackgroundActivity;
import com.ixvato.photopiclens.activity.EditActivity;
import com.ixvato.photopiclens.activity.EditTextActivity;
import com.ixvato.photopiclens.activity.StickerActivity;
import com.ixvato.photopiclens.model.EffectItem;
import com.ixvato.photopiclens.utils.Constants;
import com.svg.SvgColorLoader;
import com.svg.SvgDocument;
import com.svg.SvgException;
import com.svg.SvgLoader;
import com.svg.SvgParser;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollageActivity extends BaseActivity {

    /**
     * These are static, so every instance shares the last display size read in onCreate. Photos
     * are decoded sampled toward this width and height.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * This is the layout that buildCollageLayout scales to the fitted collage size. The number of
     * its paths decides how many frames loadCollagePhoto creates, and path i becomes the clip
     * shape of frame i.
     */
    SvgDocument svgDocument;
    RelativeLayout editTextLayout;
    ImageView editTextVisibleIcon;
    SwitchCompat textVisibleSwitch;
    FilterAdapter filterAdapter;
    /**
     * A result slot shared by the effect task and ApplyFilterTask. Each writes it on a worker
     * thread and shows it on the UI thread.
     */
    Bitmap filteredBitmap;
    /**
     * Input for effects and filters, filled from the selected frame's bitmap in onPreExecute. The
     * effect task nulls it when done; ApplyFilterTask leaves it set.
     */
    Bitmap sourceBitmap;
    /**
     * Holds the last frame passed to selectPhotoView with a non-null argument. Deselecting only
     * deactivates the frame and keeps this reference, so getSelectedPhoto still returns it later.
     */
    PhotoFrame selectedPhotoView;
    /**
     * One entry per picked photo, indexed by frame id. loadCollagePhoto decodes from the title
     * when it is non-empty and from the name otherwise.
     */
    private List<NamedThumbnail> photoItems;
    /**
     * Runs parallel to photoItems. onCreate puts a null at each index, and an accepted text edit
     * stores the frame's DraggableTextView at its id, so loadCollagePhoto can put it back after a
     * layout change.
     */
    private List<DraggableTextView> textItems;
    /**
     * Layout asset names for the current photo count. The first one is used when the intent gives
     * no "svgFirst" value.
     */
    private String[] svgPaths;
    private Bitmap backgroundBitmap;
    private RelativeLayout mainLayout;
    private RelativeLayout parentLayout;
    private ViewStyle styleView;
    private ViewBackground backgroundView;
    /**
     * Set at most once, for a single-photo collage, from the first decoded photo. The null check
     * keeps later rebuilds from blurring again.
     */
    private Bitmap blurredBackground;
    private HorizontalListView effectList;
    private HorizontalListView filterList;
    private String[] effectNames;
    private StickerView selectedSticker;
    private AdView adController;
    private String[] filterNames;
    private ProgressDialog saveProgressDialog;
    @Bind(R.id.layout_collage_main_tool_background)
    LinearLayout mBtBackground;
    @Bind(R.id.layout_collage_main_tool_layout)
    LinearLayout mBtCollage;
    @Bind(R.id.layout_collage_main_tool_style)
    LinearLayout mBtStyle;
    @Bind(R.id.acti_collage_layout_list_collage)
    RelativeLayout mLayoutCollage;
    @Bind(R.id.acti_collage_layout_background)
    RelativeLayout mLayoutBackground;
    @Bind(R.id.acti_collage_layout_style)
    RelativeLayout mLayoutStyle;
    @Bind(R.id.acti_collage_layout_main_tool)
    RelativeLayout mLayoutToolFooter;
    @Bind(R.id.acti_collage_iv_background)
    ImageView mIvBackground;
    @Bind(R.id.acti_collage_iv_shadow)
    ImageView mIvShadow;
    @Bind(R.id.acti_collage_layout_progress)
    LinearLayout mLayoutProgressProcessSvg;
    @Bind(R.id.acti_collage_layout_main_editor_this_photo)
    LinearLayout mLayoutEditThisPhoto;
    @Bind(R.id.acti_collage_layout_add_sticker)
    RelativeLayout mLayoutAddSticker;
    Context context;
    Bitmap currentBitmap;
    StickerView addStickerView;
    private int backgroundColor = Color.parseColor("#a7d163");
    private int borderColor = Color.LTGRAY;
    /**
     * Border state lives here rather than in the frames, so loadCollagePhoto applies the current
     * choice to frames built after a layout change.
     */
    private boolean useBorder = false;
    /**
     * A non-null value names the layout to build first. getString yields null when the extra is
     * absent, and that null selects svgPaths[0].
     */
    String firstSvgPath = "";
    /**
     * Insertion order doubles as drawing order for onBroughtToFront: the last element is the one
     * on top.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();
    /**
     * Level 3 is used until the style panel changes it. Every rebuild redraws the shadow with the
     * current level.
     */
    int shadowLevel = 3;
    /**
     * Set by applyShadow, so a later shadow level change redraws the layout that is currently
     * built.
     */
    String currentSvgPath = "";
    /**
     * An empty list means the filters have not been loaded. LoadFilterTask adds one holder per
     * filter asset, and Filter checks the size.
     */
    private List<BitmapHolder> filterItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        context = this;
        // Read before any decoding, because loadCollagePhoto and replacePhoto sample photos
        // against these sizes.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        ButterKnife.bind(this);
        textItems = new ArrayList<>();
        // The progress view stays up until buildCollageLayout has scheduled the frame loading.
        showSvgProgress();
        // Asset listing happens off the UI thread, and everything that touches views is passed
        // back through runOnUiThread. textItems is created before the thread starts because the
        // loop below fills it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    ArrayList<String> selectResult = bundle.getStringArrayList("multi");
                    photoItems = new ArrayList<>();
                    // Each picked path gets a NamedThumbnail and a null text slot at the same
                    // index, so both lists hold one entry per frame id. With two paths, indexes 0
                    // and 1 exist in each.
                    for (int index = 0; index < selectResult.size(); index++) {
                        photoItems.add(new NamedThumbnail(selectResult.get(index), "", null));
                        textItems.add(index, null);
                    }
                }
                if (bundle != null) {
                    firstSvgPath = bundle.getString("svgFirst");
                }
                // This must come after the loop because the asset folder it lists depends on the
                // photo count.
                loadLayoutNames();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The two conditions are complementary, so exactly one of these calls
                        // runs.
                        if (firstSvgPath != null) {
                            setupCollage(null, firstSvgPath);
                        }
                        if (firstSvgPath == null) {
                            setupCollage(null, svgPaths[0]);
                        }
                        // The layout list gets the photo count. Each choice shows the progress
                        // view and rebuilds with the chosen layout and its square flag.
                        new ViewListCollage(context, mLayoutCollage, photoItems.size(), new ViewListCollage.CollageListener() {
                            @Override
                            public void onCollageSelected(Boolean isSquare, String svgName) {
                                showSvgProgress();
                                setupCollage(isSquare, svgName);
                            }
                        });
                    }
                });
            }
        }).start();
        effectList = (HorizontalListView) findViewById(R.id.acti_collage_hlv_effect);
        filterList = (HorizontalListView) findViewById(R.id.acti_collage_hlv_filter);
        setupTextVisibilitySwitch();
        // Banner errors are printed and caught, so the editor still opens.
        try {
            LinearLayout adViewArea = (LinearLayout) findViewById(R.id.adViewArea);
            BannerAd.loadBanner(context,adViewArea);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * effectNames is filled once, and Effect calls this only while effectNames is null. The click
     * handler indexes effectNames directly with the list position.
     */
    public void loadEffectList() {
        try {
            if (effectNames == null) {
                effectNames = AdIds.listAssets(context, "effect/large");
            }
            // The list is hidden here; Effect shows it through showToolGroup right after.
            effectList.setVisibility(View.GONE);
            effectList.setAdapter(new EffectAdapter(context));
            effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                    try {
                        // onPreExecute runs inside execute() on the UI thread and loads both
                        // inputs. doInBackground blends them on a worker thread, and onPostExecute
                        // shows the result on the selected frame.
                        new AsyncTask<Bitmap, Void, Bitmap>() {
                            Bitmap effectBitmap;

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                showEmptyProgressDialog();
                                // With no frame ever selected, getSelectedPhoto returns null. The
                                // exception thrown here leaves execute() and is caught below, so
                                // no blending starts.
                                effectBitmap = Bitmap.createBitmap(BitmapUtils.loadAsset(context, effectNames[position]));
                                sourceBitmap = Bitmap.createBitmap(getSelectedPhoto().getbitmap());
                            }

                            @Override
                            protected Bitmap doInBackground(Bitmap... params) {
                                // blendBitmaps returns sourceBitmap itself when the GPU step
                                // throws, so the frame then shows its unchanged photo.
                                filteredBitmap = Bitmap.createBitmap(blendBitmaps(sourceBitmap, effectBitmap));
                                return filteredBitmap;
                            }

                            @Override
                            protected void onPostExecute(Bitmap result) {
                                super.onPostExecute(result);
                                // These calls act on whichever frame is selected when the task
                                // finishes.
                                getSelectedPhoto().setImageViewFilter(result);
                                getSelectedPhoto().hideScrollImage();
                                dismissProgressDialog();
                                effectBitmap = null;
                                sourceBitmap = null;
                            }

                        }.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the first call mainLayout is null, so the layouts are looked up and given touch
     * listeners. Later calls recycle the old frames' bitmaps and reset both layouts to fill their
     * parent. Both paths rebuild the view tree the same way and draw the shadow, and then the
     * fitted build is posted.
     */
    public void setupCollage(final Boolean isSquare, final String svgName) {
        try {
            if (mainLayout == null) {
                parentLayout = (RelativeLayout) findViewById(R.id.acti_collage_layout_parent_main);
                mainLayout = (RelativeLayout) findViewById(R.id.acti_collage_layout_main);
                // A touch on empty collage area deselects the frame. Returning false lets normal
                // touch handling go on.
                mainLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        selectPhotoView(null);
                        return false;
                    }
                });
                parentLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        selectPhotoView(null);
                        return false;
                    }
                });
                // removeAllViews also detaches mLayoutAddSticker from the previous build, so
                // buildCollageLayout can add it again without it still having a parent. The order
                // puts the background image under mainLayout.
                parentLayout.removeAllViews();
                parentLayout.addView(mIvBackground);
                parentLayout.addView(mainLayout);
                mainLayout.removeAllViews();
                mainLayout.addView(mIvShadow);
                applyShadow(shadowLevel, svgName);
            } else {
                // Frame bitmaps are recycled while the frames are still children, because
                // mainLayout.removeAllViews below drops them.
                recycleAllPhotoFrames();
                parentLayout.removeAllViews();
                parentLayout.addView(mIvBackground);
                parentLayout.addView(mainLayout);
                mainLayout.removeAllViews();
                mainLayout.addView(mIvShadow);
                applyShadow(shadowLevel, svgName);
                // Full-size parameters let the posted build measure the whole available area
                // instead of the previous fitted size.
                RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                parentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                mainLayout.setLayoutParams(parentParams);
                parentLayout.setLayoutParams(parentParams);
            }
            // Kept hidden until the last frame has loaded.
            mIvShadow.setVisibility(View.GONE);
            // post runs the build after the current UI message, so the measured sizes can reflect
            // the parameters just set.
            mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    buildCollageLayout(isSquare, context, mainLayout, svgName);
                }
            });
        } catch (SvgException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the SVG at its intrinsic size and fits it into the measured area, keeping its aspect
     * ratio. It then sizes both layouts, loads the scaled paths and starts filling frames.
     */
    public void buildCollageLayout(Boolean isSquare, Context context, RelativeLayout mainLayout, String svgName) {
        try {
            // Used only for the picture's intrinsic width and height.
            SvgDocument shapes = SvgParser.parse(context.getAssets(), svgName, 0, 0, 0.0F, 0.0F);
            int mainLayoutMaxWidth = mainLayout.getMeasuredWidth();
            int mainLayoutMaxHeight = mainLayout.getMeasuredHeight();
            int shapeWidth = shapes.getPicture().getWidth();
            int shapeHeight = shapes.getPicture().getHeight();
            // Example: a 1080x1500 area and a 500x500 shape give ratioWidth 2.16 and ratioHeight
            // 3.0. The smaller one wins, so the height becomes 500*2.16 = 1080 and the collage is
            // 1080x1080.
            float ratioWidth = (float) mainLayoutMaxWidth / shapeWidth;
            float ratioHeight = (float) mainLayoutMaxHeight / shapeHeight;
            // Scaling by the smaller ratio keeps the whole shape inside the area; the other side
            // stays at its measured size.
            if (ratioWidth > ratioHeight) {
                mainLayoutMaxWidth = (int) (shapeWidth * ratioHeight);
            } else {
                mainLayoutMaxHeight = (int) (shapeHeight * ratioWidth);
            }
            RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(mainLayoutMaxWidth, mainLayoutMaxHeight);
            mainLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mainLayout.setLayoutParams(mainLayoutParams);
            // A null isSquare, used on the first build, behaves like true: the parent shrinks to
            // the fitted size. False keeps the fitted width with full parent height.
            if (isSquare == null || isSquare) {
                RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(mainLayoutMaxWidth, mainLayoutMaxHeight);
                parentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                parentLayout.setLayoutParams(parentLayoutParams);
            } else {
                RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(mainLayoutMaxWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                parentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                parentLayout.setLayoutParams(parentLayoutParams);
            }
            // Recomputed from the integer-truncated sizes, so SvgLoader receives the ratios of the
            // final size. In the example both are 1080/500 = 2.16.
            float widthRatio = (float) mainLayoutMaxWidth / shapeWidth;
            float heightRatio = (float) mainLayoutMaxHeight / shapeHeight;
            svgDocument = SvgLoader.load(context.getAssets(), svgName, widthRatio, heightRatio);
            // Frames load one at a time, starting at index 0; each finished frame starts the next.
            loadCollagePhoto(mainLayout, 0);
            // Added after mainLayout, so stickers draw above every frame.
            parentLayout.addView(mLayoutAddSticker);
            // Hidden as soon as loading is scheduled, before the photos have arrived.
            hideSvgProgress();
            setupAddStickerLayer();
        } catch (SvgException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A chain driven by index. Below the path count it adds one frame, and when that frame's task
     * finishes it calls itself with index + 1. At the path count it shows the shadow and the
     * layout panel; above it, nothing happens.
     */
    public void loadCollagePhoto(final RelativeLayout collageLayer, final int index) {
        if (index == svgDocument.getPaths().size()) {
            mIvShadow.setVisibility(View.VISIBLE);
            showToolGroup(mLayoutCollage);
        } else if (index < svgDocument.getPaths().size()) {
            // onPreExecute builds and attaches the frame on the UI thread, and doInBackground
            // decodes the photo. onPostExecute saves a copy when one is needed and continues the
            // chain.
            new AsyncTask<Bitmap, Void, Bitmap>() {
                PhotoFrame photoFrame;
                String photoPath;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        // A non-empty title takes precedence over the name.
                        photoPath = photoItems.get(index).getTitle();
                        if (photoPath.isEmpty()) {
                            photoPath = photoItems.get(index).getName();
                        }
                        photoFrame = ClipViewFactory.create(context, svgDocument.getPaths().get(index));
                        // onTap closes the three main panels, selects this frame and opens the
                        // edit panel. onDragEnd selects it and syncs the text switch only while
                        // that panel shows.
                        photoFrame.setTouchListener(new PhotoFrame.TouchListener() {
                            @Override
                            public void onTap() {
                                if (mLayoutStyle != null) {
                                    hideStyleTool();
                                }
                                if (mLayoutCollage != null) {
                                    hideCollageTool();
                                }
                                if (mLayoutBackground != null) {
                                    hideBackgroundTool();
                                }
                                selectPhotoView(photoFrame);
                                setupEditTextTool();
                            }

                            @Override
                            public void onDragEnd() {
                                selectPhotoView(photoFrame);
                                if (mLayoutEditThisPhoto.isShown()) {
                                    textVisibleSwitch.setChecked(getSelectedPhoto().getVisibleTextPhoto());
                                }
                            }
                        });
                        photoFrame.setPathForBorder(svgDocument.getPaths().get(index));
                        // The id links the frame to photoItems and textItems. replacePhoto, the
                        // text switch and the text result all index both lists with getId().
                        photoFrame.setId(index);
                        photoFrame.setPathPhoto(photoPath);
                        collageLayer.addView(photoFrame);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected Bitmap doInBackground(Bitmap... params) {
                    try {
                        // currentBitmap is a field shared with onPostExecute. When the first
                        // decode gives null, the alternate decoder reads the name, and copying the
                        // name into the title makes the save step skip this photo.
                        currentBitmap = BitmapUtils.decodeSampledFile(photoPath, screenWidth, screenHeight);
                        if (currentBitmap == null) {
                            currentBitmap = BitmapUtils.decodeSampledFileAlt(photoItems.get(index).getName(), screenWidth, screenHeight);
                            photoItems.get(index).setTitle(photoItems.get(index).getName());
                        }
                        // Views may only be changed on the UI thread, so the decoded bitmap is
                        // handed to the frame from here.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                photoFrame.setImageView(PhotoBitmaps.prepare(photoItems.get(index).getName(), currentBitmap));
                                photoFrame.setBorder(useBorder, borderColor, null);
                                // Restores any text stored for this slot, for example after
                                // another layout is picked.
                                if (textItems != null && textItems.get(index) != null) {
                                    photoFrame.setMyText(textItems.get(index));
                                }
                            }
                        });
                        return currentBitmap;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Bitmap result) {
                    super.onPostExecute(result);
                    try {
                        // Runs only for a single-photo collage, and only while no blur exists yet.
                        if (photoItems.size() == 1 && blurredBackground == null) {
                            blurredBackground = BitmapUtils.stackBlur(currentBitmap, 10);
                            mIvBackground.setImageBitmap(blurredBackground);
                        }
                        try {
                            // An empty title means no decoded copy has been saved yet. The bitmap
                            // is written as "image" plus the index (image2 for index 2) into the
                            // storage folder, and the returned path becomes the title, so the next
                            // rebuild decodes that copy.
                            if (photoItems.get(index).getTitle().isEmpty()) {
                                String ImageName = "image" + index;
                                String imagePath = StorageManager.getInstance().getFolderPath() + "/" + ImageName;
                                try {
                                    String saveTarget = BitmapUtil.saveJpeg(imagePath, currentBitmap);
                                    photoItems.get(index).setTitle(saveTarget);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached even when saving failed, since that failure is caught above. The
                        // chain stops only if the blur step here throws.
                        loadCollagePhoto(collageLayer, index + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }.execute();
        }
    }

    /**
     * The first call looks up the text views and sets the click handler once. Every call syncs the
     * switch and icon with the selected frame and shows the edit panel.
     */
    public void setupEditTextTool() {
        try {
            if (editTextLayout == null) {
                editTextLayout = (RelativeLayout) findViewById(R.id.layout_collage_main_tool_edit_text);
                editTextVisibleIcon = (ImageView) findViewById(R.id.iv_visible_edit_text);
                editTextLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent editTextIntent = new Intent(context, EditTextActivity.class);
                            // EffectItem fields carry the text style: category holds the text,
                            // imageUrl the text color, title the background color, thumbUrl the
                            // font path, scale the size and order the height. The 10006 result
                            // reads the same fields back.
                            EffectItem textStyle = new EffectItem();
                            DraggableTextView draggableTextView = getSelectedText();
                            textStyle.category = draggableTextView.getText().toString();
                            textStyle.imageUrl = draggableTextView.getColorText();
                            textStyle.title = draggableTextView.getColorBackground();
                            textStyle.thumbUrl = draggableTextView.getPathFont();
                            textStyle.scale = draggableTextView.getTextSize();
                            textStyle.order = draggableTextView.getHeightText();
                            editTextIntent.putExtra("styleText", textStyle);
                            startActivityForResult(editTextIntent, 10006);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // setChecked fires the switch listener only when the state changes.
            textVisibleSwitch.setChecked(getSelectedPhoto().getVisibleTextPhoto());
            showToolGroup(mLayoutEditThisPhoto);
            setEditTextIconVisible(getSelectedPhoto().getVisibleTextPhoto());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The icon shows while the text is hidden, so passing true hides it. A null argument throws on
     * unboxing.
     */
    public void setEditTextIconVisible(Boolean visible) {
        if (visible) {
            editTextVisibleIcon.setVisibility(View.GONE);
        } else {
            editTextVisibleIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the layout silhouette in black behind the frames. Levels above zero pass it through
     * blur at that level, and zero uses the flat drawable. The SVG name is kept so a later
     * style change can redraw the same layout.
     */
    public void applyShadow(int level, String svgName) {
        try {
            currentSvgPath = svgName;
            if (level > 0) {
                try {
                    PictureDrawable pictureDrawable = SvgColorLoader.loadColored(context.getAssets(), svgName, Color.BLACK).getDrawable();
                    Bitmap shadowBitmap = drawableToBitmap(pictureDrawable);
                    mIvShadow.setImageBitmap(BitmapUtils.blur(shadowBitmap, level));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    SvgDocument shadow = SvgColorLoader.loadColored(context.getAssets(), svgName, Color.BLACK);
                    mIvShadow.setImageDrawable(shadow.getDrawable());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (SvgException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rasterizes at the drawable's intrinsic size in ARGB_8888, which has alpha, so the area
     * around the silhouette stays transparent.
     */
    private static Bitmap drawableToBitmap(PictureDrawable pictureDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(), pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        pictureDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        pictureDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Runs on the onCreate worker thread. The asset folder comes from CollageUrls for the photo
     * count.
     */
    public void loadLayoutNames() {
        svgPaths = AdIds.listAssets(context, CollageUrls.squareNormalUrl(photoItems.size()));
    }

    /**
     * Passing null makes hideAllTools close the edit panel too.
     */
    @OnClick(R.id.main_ibt_hide_tool_changePhoto)
    public void hideToolChangePhoto() {
        hideAllTools(null);
    }

    @OnClick(R.id.acti_collage_main_change_photo)
    public void ChangePhotoOnclick() {
        PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(context);
        photoPickerIntent.setMode(PickerMode.SINGLE);
        // onActivityResult handles request 10005 by passing the first picked path to replacePhoto.
        startActivityForResult(photoPickerIntent, 10005);
    }

    /**
     * Opens the crop screen for the selected frame. Request 1007 then puts the cropped file into
     * that frame.
     */
    public void CropPhotoOnclick(View view) {
        Intent cropIntent = new Intent(context, CropActivity.class);
        // A slot cropped before is cropped again from its cropped photo.
        String croppedPath = getSelectedPhoto().getPathPhotoTemp();
        cropIntent.putExtra("path", croppedPath != null ? croppedPath : getSelectedPhoto().getPathPhoto());
        startActivityForResult(cropIntent, 1007);
    }

    /**
     * Switch changes apply to the selected frame and are mirrored into that frame's textItems
     * entry when one is stored.
     */
    public void setupTextVisibilitySwitch() {
        try {
            textVisibleSwitch = (SwitchCompat) findViewById(R.id.switch_compat);
            textVisibleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PhotoFrame photo = getSelectedPhoto();
                    if (isChecked) {
                        photo.setVisibleTextPhoto(View.VISIBLE);
                        if (textItems != null && textItems.get(photo.getId()) != null) {
                            textItems.get(photo.getId()).setVisible(true);
                        }
                    } else if (photo.getVisibleTextPhoto()) {
                        // Only text that shows is hidden: a rebuilt slot that selects itself
                        // before its text is restored must not mark the stored text hidden.
                        photo.setVisibleTextPhoto(View.GONE);
                        if (textItems != null && textItems.get(photo.getId()) != null) {
                            textItems.get(photo.getId()).setVisible(false);
                        }
                    }
                    // The icon follows the switch even when the hiding branch is skipped.
                    setEditTextIconVisible(isChecked);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until some frame has been tapped or dragged; after that the reference stays set
     * even while no frame is active.
     */
    public PhotoFrame getSelectedPhoto() {
        if (selectedPhotoView != null) {
            return selectedPhotoView;
        }
        return null;
    }

    /**
     * Returns null when no frame is selected, since the resulting exception is caught.
     */
    public DraggableTextView getSelectedText() {
        DraggableTextView text = null;
        try {
            text = getSelectedPhoto().getMyText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    @OnClick(R.id.layout_collage_main_tool_back)
    public void back() {
        finishWithResult();
    }

    @OnClick(R.id.layout_collage_main_tool_layout)
    public void collage() {
        showToolGroup(mLayoutCollage);
        selectSticker(null);
    }

    @OnClick(R.id.layout_collage_main_tool_effect)
    public void Effect() {
        if (effectNames == null) {
            loadEffectList();
        }
        showToolGroup(effectList);
        selectSticker(null);
    }

    @OnClick(R.id.layout_collage_main_tool_filter)
    public void Filter() {
        // LoadFilterTask fills the list asynchronously and shows it again when done. Until then
        // the list shown here has no adapter.
        if (filterItems.size() == 0) {
            new LoadFilterTask().execute();
        }
        showToolGroup(filterList);
        selectSticker(null);
    }

    @OnClick(R.id.layout_collage_main_tool_sticker)
    public void Sticker() {
        // Request 10001 adds the bitmap held in Constants.bitmapSticker as a new sticker.
        startActivityForResult(new Intent(CollageActivity.this, StickerActivity.class), 10001);
        selectSticker(null);
    }

    @OnClick(R.id.layout_collage_main_tool_add_photo)
    public void addPhoto() {
        PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(context);
        photoPickerIntent.setMode(PickerMode.SINGLE);
        // Request 10004 sends the picked photo to EditActivity. That result, request 10003, is
        // blurred and added as a sticker.
        startActivityForResult(photoPickerIntent, 10004);
    }

    @OnClick(R.id.layout_collage_main_tool_AddText)
    public void addText() {
        // Request 1006 returns the text as a byte array, which becomes a sticker.
        startActivityForResult(new Intent(CollageActivity.this, AddTextActivity.class), 1006);
    }

    /**
     * Builds the style panel once, with its shadow seek bar starting at the current shadowLevel;
     * later calls only show it. Border changes apply to existing frames at once and to later
     * frames through the fields.
     */
    @OnClick(R.id.layout_collage_main_tool_style)
    public void style() {
        try {
            selectSticker(null);
            if (styleView == null) {
                styleView = new ViewStyle(context, mLayoutStyle, new ViewStyle.StyleListener() {
                    @Override
                    public void onLineChanged(boolean hasLine, int lineColor) {
                        useBorder = hasLine;
                        // A line color of 0 keeps the previous borderColor, so turning the line on
                        // without a color reuses the last one.
                        if (hasLine && lineColor != 0) {
                            borderColor = lineColor;
                        }
                        updatePhotoViews(hasLine, borderColor, null);
                    }

                    @Override
                    public void onShadowChanged(int shadowLevels) {
                        shadowLevel = shadowLevels;
                        // Uses currentSvgPath so the shadow matches the layout on screen.
                        applyShadow(shadowLevels, currentSvgPath);
                    }

                    @Override
                    public void onShadowShown(boolean shown) {
                        // The view keeps its level while hidden, and its alpha outlasts a rebuild.
                        mIvShadow.setAlpha(shown ? 1f : 0f);
                    }
                });
                ((SeekBar) mLayoutStyle.findViewById(R.id.layout_style_seekBar_shadow)).setProgress(shadowLevel);
            }
            showToolGroup(mLayoutStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the background panel once. A chosen color other than 0 paints a solid background; 0
     * means the tile pattern is used instead, repeated in both directions.
     */
    @OnClick(R.id.layout_collage_main_tool_background)
    public void background() {
        try {
            selectSticker(null);
            if (backgroundView == null) {
                backgroundView = new ViewBackground(context, mLayoutBackground, new ViewBackground.BackgroundListener() {
                    @Override
                    public void onColorChosen(int color, Bitmap tilePattern) {
                        backgroundColor = color;
                        backgroundBitmap = tilePattern;
                        // Clears the image, including any blurred single-photo background, so the
                        // color or tiles behind it become visible.
                        mIvBackground.setImageBitmap(null);
                        if (color != 0) {
                            mIvBackground.setBackgroundColor(backgroundColor);
                        } else {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(backgroundBitmap);
                            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            mIvBackground.setBackgroundDrawable(bitmapDrawable);
                        }
                    }

                    @Override
                    public void onGalleryRequested() {
                        // Request 1003 puts Constants.bitmapBackground into the background image
                        // view.
                        startActivityForResult(new Intent(CollageActivity.this, BackgroundActivity.class), 1003);
                    }
                });
            }
            showToolGroup(mLayoutBackground);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is created on the first save and reused after that; SaveCollageTask dismisses it.
     */
    @OnClick(R.id.layout_collage_main_tool_save)
    public void save() {
        if (saveProgressDialog == null)
            saveProgressDialog = new ProgressDialog(context, "Saving...");
        saveProgressDialog.show();
        new SaveCollageTask().execute();
    }

    @OnClick(R.id.acti_collage_layout_screen)
    public void touchOnScreen() {
        selectPhotoView(null);
        hideAllTools(null);
        selectSticker(null);
    }

    public void hideBackgroundTool() {
        hideView(mLayoutBackground, R.anim.slide_out_bottom);
    }

    public void hideCollageTool() {
        hideView(mLayoutCollage, R.anim.slide_out_bottom);
    }

    public void showSvgProgress() {
        mLayoutProgressProcessSvg.setVisibility(View.VISIBLE);
    }

    public void hideSvgProgress() {
        mLayoutProgressProcessSvg.setVisibility(View.GONE);
    }

    public void hideStyleTool() {
        hideView(mLayoutStyle, R.anim.slide_out_bottom);
    }

    /**
     * Acts only when the view is not showing, so repeated calls do not replay the slide-in.
     * isShown is also false when an ancestor is hidden.
     */
    public void showView(ViewGroup viewGroup, int animRes) {
        try {
            if (!viewGroup.isShown()) {
                viewGroup.setVisibility(View.VISIBLE);
                viewGroup.setAnimation(AnimationUtils.loadAnimation(context, animRes));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showView but adds a null check; a view that is already hidden is left alone and
     * not animated.
     */
    public void hideView(ViewGroup viewGroup, int animRes) {
        try {
            if (viewGroup != null) {
                if (viewGroup.isShown()) {
                    viewGroup.setVisibility(View.GONE);
                    viewGroup.setAnimation(AnimationUtils.loadAnimation(context, animRes));
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * null deactivates the current frame but keeps selectedPhotoView. A different, inactive frame
     * first deactivates the previous one, refreshing its blur background when its text shows.
     * Every call ends by taking edit mode off the selected sticker.
     */
    private void selectPhotoView(PhotoFrame photoFrame) {
        try {
            if (photoFrame == null) {
                if (selectedPhotoView != null) {
                    selectedPhotoView.setFrameActive(false);
                }
            } else {
                // When the passed frame is already active, the previous frame is not touched.
                if (!photoFrame.isFrameActive() && selectedPhotoView != null)
                {
                    if (selectedPhotoView.getVisibleTextPhoto()) {
                        selectedPhotoView.updateBlurBackground();
                    }
                    selectedPhotoView.setFrameActive(false);
                }
                photoFrame.setFrameActive(true);
                selectedPhotoView = photoFrame;
            }
            selectSticker(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Points the selected frame's slot at the new file. The name changes, the empty title makes
     * the next rebuild decode and save it again, and the cleared temp path drops any crop. The
     * decode runs on the UI thread.
     */
    private void replacePhoto(String newPhotoPath) {
        try {
            photoItems.get(selectedPhotoView.getId()).setName(newPhotoPath);
            photoItems.get(selectedPhotoView.getId()).setTitle("");
            selectedPhotoView.setPathPhoto(newPhotoPath);
            selectedPhotoView.setPathPhotoTemp(null);
            currentBitmap = BitmapUtils.decodeSampledFile(newPhotoPath, screenWidth, screenHeight);
            selectedPhotoView.setImageView(PhotoBitmaps.prepare(newPhotoPath, currentBitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recycles only PhotoFrame children, skipping the shadow image. A failure on one child is
     * printed and the loop goes on.
     */
    public void recycleAllPhotoFrames() {
        for (int index = 0; index < mainLayout.getChildCount(); index++) {
            try {
                View view = mainLayout.getChildAt(index);
                if (view instanceof PhotoFrame) {
                    ((PhotoFrame) view).recycleBitmaps();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reaches only frames currently in mainLayout. Frames built later take useBorder and
     * borderColor from the fields in loadCollagePhoto.
     */
    private void updatePhotoViews(boolean useBorder, int borderColor, Bitmap borderTexture) {
        try {
            for (int index = 0; index < mainLayout.getChildCount(); ++index) {
                try {
                    View view = mainLayout.getChildAt(index);
                    if (view instanceof PhotoFrame) {
                        ((PhotoFrame) view).setBorder(useBorder, borderColor, borderTexture);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the three main panels is hidden unless it is the target; if it is, its toolbar
     * button is highlighted. The filter and effect lists are hidden unless one of them is the
     * target, but when the edit panel is the target they stay as they are, and the edit panel
     * itself is never hidden here. Example: mLayoutStyle hides the layout, background, filter and
     * effect views, highlights mBtStyle and slides the style panel in.
     */
    public void showToolGroup(ViewGroup viewGroup) {
        try {
            if (viewGroup != mLayoutStyle) {
                hideStyleTool();
            } else {
                highlightTool(mBtStyle);
            }

            if (viewGroup != mLayoutCollage) {
                hideCollageTool();
            } else {
                highlightTool(mBtCollage);
            }

            if (viewGroup != mLayoutBackground) {
                hideBackgroundTool();
            } else {
                highlightTool(mBtBackground);
            }
            if (viewGroup != mLayoutEditThisPhoto) {

                if (viewGroup != filterList) {
                    hideView(filterList, R.anim.slide_out_bottom);
                }
                if (viewGroup != effectList) {
                    hideView(effectList, R.anim.slide_out_bottom);
                }
            }
            if (viewGroup != null) {
                showView(viewGroup, R.anim.slide_in_bottom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three buttons are cleared before one is marked, so at most one shows the highlight; null
     * clears them all.
     */
    public void highlightTool(LinearLayout selectedLinear) {
        try {
            mBtCollage.setBackgroundColor(Color.TRANSPARENT);
            mBtBackground.setBackgroundColor(Color.TRANSPARENT);
            mBtStyle.setBackgroundColor(Color.TRANSPARENT);

            if (selectedLinear != null) {
                selectedLinear.setBackgroundResource(R.color.bg_bt_red_style);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists fade out while panels slide out. The edit panel stays only when it is the argument
     * itself; null or any other view hides it.
     */
    public void hideAllTools(ViewGroup viewGroup) {
        try {
            if (mLayoutStyle != null) {
                hideStyleTool();
            }
            if (mLayoutCollage != null) {
                hideCollageTool();
            }
            if (mLayoutBackground != null) {
                hideBackgroundTool();
            }
            if (effectList != null) {
                hideView(effectList, R.anim.fade_out);
            }

            if (filterList != null) {
                hideView(filterList, R.anim.fade_out);
            }
            if (mLayoutEditThisPhoto != null && viewGroup != null && viewGroup != mLayoutEditThisPhoto) {
                hideView(mLayoutEditThisPhoto, R.anim.slide_out_bottom);
            }
            if (mLayoutEditThisPhoto != null && viewGroup == null) {
                hideView(mLayoutEditThisPhoto, R.anim.slide_out_bottom);
            }
            highlightTool(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the effect task's worker thread.
     */
    public Bitmap blendBitmaps(Bitmap source, Bitmap filter) {
        // falls back to the unblended source when blending fails
        Bitmap bitmap = source;
        try {
            bitmap = BitmapUtils.applyGpuFilter(context, source, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Results with RESULT_OK are dispatched by request code below. Any other result code is
     * dropped, except the pattern code, which tiles Constants.bitmapBackground.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            // 2001: a tiled background pattern was chosen
            if (resultCode != Constants.RESULT_SET_BACKGROUND_PATTERN) {
                return;
            } else {
                try {
                    // The image is cleared so the tiled background behind it shows.
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(Constants.bitmapBackground);
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    mIvBackground.setImageBitmap(null);
                    mIvBackground.setBackgroundDrawable(bitmapDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        switch (requestCode) {
            case 1003:
                try {
                    // Unlike the pattern path, this sets the bitmap as the image, drawn over any
                    // background color.
                    mIvBackground.setImageBitmap(Constants.bitmapBackground);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1006:
                try {
                    // The bytes are decoded into BitmapUtils.textBitmap and added as a sticker.
                    // Any failure is shown as a toast with the exception text.
                    byte[] textByteArray = data.getByteArrayExtra("textImage");
                    BitmapUtils.textBitmap = BitmapFactory.decodeByteArray(textByteArray, 0, textByteArray.length);
                    addStickerToLayer(BitmapUtils.textBitmap, true, mLayoutAddSticker);
                } catch (Exception e) {
                    try {
                        Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return;
            case 1007:
                try {
                    // The cropped file is decoded like other photos and stored as the frame's temp
                    // path, which replacePhoto clears again.
                    String newPhotoPath = data.getStringExtra("path");
                    Bitmap bitmap = BitmapUtils.decodeSampledFile(newPhotoPath, screenWidth, screenHeight);
                    getSelectedPhoto().setImageView(bitmap);
                    getSelectedPhoto().setPathPhotoTemp(newPhotoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10001:
                try {
                    addStickerToLayer(Constants.bitmapSticker, true, mLayoutAddSticker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10003:
                try {
                    // The edited photo's path arrives as "edit_result" and is blurred at level 7
                    // before it becomes a sticker.
                    Bitmap blurImage = BitmapUtils.decodeFileRaw(data.getStringExtra("edit_result"));
                    addStickerToLayer(BitmapUtils.blur(blurImage, 7), true, mLayoutAddSticker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10004:
                try {
                    // Only the first path of the single-mode pick is used; it goes on to
                    // EditActivity with request 10003.
                    ArrayList<String> items = data.getStringArrayListExtra("select_result");
                    String selectedFilePath = items.get(0);
                    Intent editIntent = new Intent(CollageActivity.this, EditActivity.class);
                    editIntent.putExtra("path_photo", selectedFilePath);
                    startActivityForResult(editIntent, 10003);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10005:
                try {
                    // The first picked path replaces the photo of the selected frame.
                    ArrayList<String> items = data.getStringArrayListExtra("select_result");
                    String selectedFilePath = items.get(0);
                    replacePhoto(selectedFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10006:
                try {
                    // Reads back the fields sent by setupEditTextTool and applies them to the
                    // selected frame's text. The text is then stored at the frame's id, so a
                    // rebuild restores it.
                    EffectItem effectItem = (EffectItem) data.getSerializableExtra("styleText");
                    if (effectItem != null) {
                        DraggableTextView draggableTextView = getSelectedText();
                        draggableTextView.setText(effectItem.category);
                        draggableTextView.setTextColor(effectItem.imageUrl);
                        draggableTextView.setTypeface(effectItem.thumbUrl);
                        draggableTextView.setBackgroundColor(effectItem.title);
                        draggableTextView.setVisible(true);
                        draggableTextView.setTextSize(effectItem.scale);
                        draggableTextView.setHeightText(effectItem.order);
                        textItems.set(getSelectedPhoto().getId(), draggableTextView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The mainLayout parameter hides the field of the same name, and every call passes
     * mLayoutAddSticker, so stickers live in that layer above the frames. Each new sticker is
     * sized to the layer's current width and height, added last and selected.
     */
    private void addStickerToLayer(Bitmap addStickerBitmap, boolean isMatrixNull, final ViewGroup mainLayout) {
        try {
            final StickerView addStickerView = new StickerView(this, mainLayout.getWidth(), mainLayout.getHeight());
            addStickerView.setBitmap(addStickerBitmap, isMatrixNull);
            addStickerView.setOperationListener(new StickerView.OperationListener() {
                @Override
                public void onDeleted() {
                    // Only the selected sticker can remove itself; a delete from any other sticker
                    // is ignored.
                    if (selectedSticker == addStickerView) {
                        stickerViews.remove(addStickerView);
                        mainLayout.removeView(addStickerView);
                    }
                }

                @Override
                public void onSelected(StickerView stickerView) {
                    selectedSticker.setInEdit(false);
                    selectedSticker = stickerView;
                    selectedSticker.setInEdit(true);
                }

                @Override
                public void onBroughtToFront(StickerView stickerView) {
                    try {
                        // Moves the sticker to the end of both the list and the layer so it draws
                        // last. With [A, B, C], bringing A forward gives prevIndex 0 and nowIndex
                        // 2, then [B, C, A]; for C the indexes are equal and nothing moves.
                        int prevIndex = stickerViews.indexOf(stickerView);
                        int nowIndex = stickerViews.size() - 1;
                        if (prevIndex != nowIndex) {
                            StickerView temp = (StickerView) stickerViews.remove(prevIndex);
                            mainLayout.removeView(stickerView);
                            stickerViews.add(stickerViews.size(), temp);
                            mainLayout.addView(temp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            addParams.addRule(RelativeLayout.END_OF);
            mainLayout.addView(addStickerView, addParams);
            stickerViews.add(addStickerView);
            // Takes edit mode off the previous sticker and gives it to the new one.
            selectSticker(addStickerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * null only takes edit mode off the current sticker and keeps the reference, so later
     * onSelected callbacks still find a non-null selectedSticker.
     */
    private void selectSticker(StickerView stickerView) {
        try {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
            if (stickerView != null) {
                selectedSticker = stickerView;
                selectedSticker.setInEdit(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the panels while any panel or list shows; only when none shows does it
        // finish.
        if (!mLayoutEditThisPhoto.isShown() && !mLayoutCollage.isShown() && !mLayoutBackground.isShown() && !mLayoutStyle.isShown() && !effectList.isShown() && !filterList.isShown()) {
            finishWithResult();
        } else {
            hideAllTools(null);
        }
    }

    /**
     * The toolbar back button and the system back key both return RESULT_OK.
     */
    public void finishWithResult() {
        try {
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recycles the bitmaps held in fields and in frames and drops the lists. If no layout was ever
     * built, mainLayout is null; the exception from recycleAllPhotoFrames is then caught, so
     * super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            if (backgroundBitmap != null) {
                backgroundBitmap.recycle();
                backgroundBitmap = null;
            }
            if (blurredBackground != null) {
                blurredBackground.recycle();
                blurredBackground = null;
            }
            if (currentBitmap != null) {
                currentBitmap.recycle();
                currentBitmap = null;
            }
            if (svgPaths != null) {
                svgPaths = null;
            }
            if (textItems != null) {
                textItems = null;
            }
            if (effectNames != null) {
                effectNames = null;
            }
            if (photoItems != null) {
                photoItems = null;
            }
            recycleAllPhotoFrames();
            if (adController != null) {
                adController.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * mLayoutAddSticker is set by binding, so the else branch runs. It resets the layer to fill
     * its parent and removes the previous build's sticker. After layout, it adds a sticker drawn
     * from R.drawable.ic_fotos365_text2 with its delete, flip, top and rotation controls hidden.
     */
    private void setupAddStickerLayer() {
        try {
            if (mLayoutAddSticker == null) {
                mLayoutAddSticker = (RelativeLayout) findViewById(R.id.acti_collage_layout_add_sticker);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mLayoutAddSticker.setLayoutParams(params);
                mLayoutAddSticker.removeView(addStickerView);
                mLayoutAddSticker.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the layer has been measured when its size is read.
                        addStickerView = new StickerView(context, mLayoutAddSticker.getMeasuredWidth(), mLayoutAddSticker.getMeasuredHeight());
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_fotos365_text2);
                        addStickerView.setBitmap(bitmap, true);
                        addStickerView.setVisibleDelete(false);
                        addStickerView.setVisibleFlip(false);
                        addStickerView.setVisibleTop(false);
                        addStickerView.setRotation(false);
                        addStickerView.setOperationListener(new StickerView.OperationListener() {
                            @Override
                            public void onDeleted() {
                            }

                            @Override
                            public void onSelected(StickerView stickerView) {
                                selectedSticker.setInEdit(false);
                                selectedSticker = stickerView;
                                selectedSticker.setInEdit(true);
                            }

                            @Override
                            public void onBroughtToFront(StickerView stickerView) {

                            }

                        });
                        RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        mLayoutAddSticker.addView(addStickerView, addParams);
                        stickerViews.add(addStickerView);
                        // Selecting and then deselecting leaves this sticker out of edit mode but
                        // stored in selectedSticker, which the onSelected callbacks dereference.
                        selectSticker(addStickerView);
                        selectSticker(null);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPreExecute deselects the frame and captures parentLayout on the UI thread. doInBackground
     * writes the file and asks the media scanner to index it, and onPostExecute dismisses the
     * dialog and opens ShareActivity with the saved path.
     */
    private class SaveCollageTask extends AsyncTask<Void, Void, Void> {

        Bitmap collageBitmap;
        String savedPath = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The active state is turned off before the capture, so the bitmap shows the frame
            // unselected.
            selectPhotoView(null);
            collageBitmap = BitmapUtil.captureView(parentLayout);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The name is the current time as fourteen digits, from year to second, followed
                // by ".jpg".
                String imageName = DateFormatter.format(new Date(), "yyyyMMddHHmmss") + ".jpg";
                String imagePath = StorageManager.getInstance().getFolderPath() + "/" + imageName;
                // savedPath stays null if saving throws, and ShareActivity then receives a null
                // "Path".
                savedPath = BitmapUtil.savePng(imagePath, false, collageBitmap);
                // The scan result is only logged.
                MediaScannerConnection.scanFile(CollageActivity.this, new String[]{savedPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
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

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            saveProgressDialog.dismiss();
            try {
                Intent shareIntent = new Intent(context, ShareActivity.class);
                shareIntent.putExtra("Path", savedPath);
                startActivityForResult(shareIntent, 1002);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Applies the clicked tone-curve filter to the selected frame. onPreExecute reads the frame's
     * bitmap, doInBackground loads the curve from the "f" asset folder and renders it with
     * GPUImage, and onPostExecute shows the result.
     */
    class ApplyFilterTask extends AsyncTask<Integer, Void, Void> {
        AssetManager assetManager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sourceBitmap = Bitmap.createBitmap(getSelectedPhoto().getbitmap());
        }

        @Override
        protected Void doInBackground(Integer... params) {
            try {
                int index = params[0];
                GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();

                if (assetManager == null) assetManager = context.getAssets();

                // The list position indexes filterNames, the same array that LoadFilterTask used
                // to size filterItems and build the adapter.
                filter.setFromCurveFileInputStream(assetManager.open("f/" + filterNames[index]));

                GPUImage renderer = new GPUImage(context);
                renderer.setImage(sourceBitmap);
                renderer.setFilter(filter);

                filteredBitmap = renderer.getBitmapWithFilterApplied();
            } catch (Exception e) {
                e.printStackTrace();
                // as with a failed effect, the selected photo then shows without a filter
                filteredBitmap = sourceBitmap;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // As with the effect task, the result goes to the frame selected when the task
            // finishes.
            getSelectedPhoto().setImageViewFilter(filteredBitmap);
            getSelectedPhoto().hideScrollImage();
            dismissProgressDialog();
        }
    }

    /**
     * Lists the filter assets on a worker thread. Back on the UI thread it builds the adapter,
     * wires clicks to ApplyFilterTask and shows the list.
     */
    class LoadFilterTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                AssetManager assetManager = context.getAssets();
                filterNames = assetManager.list("f");

                // The size check keeps a repeated run from adding a second set of holders; each
                // filter name gets one empty holder.
                if (filterItems.size() == 0) {
                    for (int index = 0; index < filterNames.length; index++) {
                        BitmapHolder bitmapHolder = new BitmapHolder();
                        filterItems.add(bitmapHolder);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // apply list adapter
                filterAdapter = new FilterAdapter(context, filterItems, filterNames);

                // Each click starts a new ApplyFilterTask with the clicked position.
                filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        new ApplyFilterTask().execute(position);
                    }
                });
                filterList.setAdapter(filterAdapter);
                // Shown again because the showToolGroup call in Filter ran before the adapter
                // existed.
                showToolGroup(filterList);
                filterAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
