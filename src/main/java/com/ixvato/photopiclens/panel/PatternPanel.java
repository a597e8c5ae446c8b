/*
 * Drives a panel with two swappable pages: a main page listing background pattern thumbnails, and
 * a color page listing preset colors plus a custom picker. Choices reach the PatternListener as a
 * pattern asset path, a hex color string or a none event. Pattern thumbnails are decoded on a
 * background task and only get an adapter once all have loaded, so the pattern list stays empty
 * until then. The buttons slide the two pages in and out.
 */
package com.ixvato.photopiclens.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.adapter.BorderColorAdapter;
import com.ixvato.photopiclens.adapter.PatternAdapter;
import com.ixvato.photopiclens.control.HorizontalListView;
import com.ixvato.photopiclens.utils.Constants;
import com.ixvato.photopiclens.utils.IxvatoStorage;
import com.ixvato.photopiclens.utils.ProcessBitmap;
import com.ixvato.photopiclens.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements OnClickListener itself, so one onClick handles all three buttons by view id.
 */
public class PatternPanel implements View.OnClickListener {
    /**
     * Index 0 is never sent as a color, because position 0 opens the picker instead. The other
     * entries are #RRGGBB strings passed on as they are.
     */
    private String[] colorValues = new String[]{"", "#ffffff", "#000000", "#ed7a53", "#9fc569", "#88bbc8", "#bbdce3", "#9a3b1b", "#5D8AA8", "#E32636", "#FFBF00", "#8DB600", "#FF9966", "#6D351A", "#A1CAF1", "#F4C2C2", "#FFD12A", "#848482", "#98777B", "#DE5D83", "#CC0000", "#BF94E4", "#C32148", "#004225", "#CD7F32", "#964B00", "#FFC1CC", "#800020", "#CC5500", "#E97451"};
    BorderColorAdapter colorAdapter;
    HorizontalListView colorList;
    LinearLayout colorLayout;
    Context context;
    LinearLayout mainLayout;
    LinearLayout noneLayout;
    /**
     * Filled on the AsyncTask's worker thread and read by the adapter only after onPostExecute.
     */
    List<Bitmap> patternBitmaps;
    String[] patternPaths;
    HorizontalListView patternList;
    View root;
    PatternListener listener;

    /**
     * Callbacks are made from click and dialog handlers on the UI thread.
     */
    public static abstract class PatternListener {
        public abstract void onColorSelected(String color);

        public abstract void onNoneSelected();

        public abstract void onPatternSelected(String pattern);
    }

    public PatternPanel(Context context, ViewGroup parent, PatternListener listener) {
        this.context = context;
        // The root must be inflated before initColorList and initPatternList run, since both look
        // their lists up in it.
        this.root = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R2.LayoutIds.layout_pattern, null);
        this.listener = listener;
        parent.addView(root);
        initColorList();
        initPatternList();

        this.mainLayout = (LinearLayout) this.root.findViewById(R2.ViewIds.layout_pattern_main);
        this.colorLayout = (LinearLayout) this.root.findViewById(R2.ViewIds.layout_pattern_color);
        this.noneLayout = (LinearLayout) this.root.findViewById(R2.ViewIds.layout_pattern_NoUsingPattern);
        ImageButton bt_color = (ImageButton) this.root.findViewById(R2.ViewIds.layout_pattern_bt_color);
        Button bt_none = (Button) this.root.findViewById(R2.ViewIds.layout_pattern_bt_none);
        ImageButton bt_back_color = (ImageButton) this.root.findViewById(R2.ViewIds.layout_pattern_bt_back_color);
        bt_color.setOnClickListener(this);
        bt_none.setOnClickListener(this);
        bt_back_color.setOnClickListener(this);
    }

    public void initColorList() {
        this.colorList = (HorizontalListView) this.root.findViewById(R2.ViewIds.layout_pattern_hlv_color);
        this.colorAdapter = new BorderColorAdapter(this.context, this.colorValues);
        this.colorList.setAdapter(this.colorAdapter);
        this.colorAdapter.notifyDataSetChanged();
        this.colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first entry opens the color picker
                if (position == 0) {
                    // The picker starts at color 0, and cancelling reports nothing.
                    new AmbilWarnaDialog(PatternPanel.this.context, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        public void onCancel(AmbilWarnaDialog dialog) {
                        }

                        public void onOk(AmbilWarnaDialog dialog, int color) {
                            // Drops the first two hex digits, the alpha byte of an opaque color:
                            // 0xFF336699 becomes ff336699, then #336699.
                            PatternPanel.this.listener.onColorSelected("#" + Integer.toHexString(color).substring(2));
                        }
                    }).show();
                    return;
                }
                // Any other position sends that preset string directly.
                PatternPanel.this.listener.onColorSelected(PatternPanel.this.colorValues[position]);
            }
        });
    }

    public void initPatternList() {
        this.patternList = (HorizontalListView) this.root.findViewById(R2.ViewIds.layout_pattern_hlv_pattern);
        this.patternList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches patternPaths because the bitmaps are built from it in the same
                // order.
                PatternPanel.this.listener.onPatternSelected(PatternPanel.this.patternPaths[position]);
            }
        });
        this.patternBitmaps = new ArrayList<>();
        this.patternPaths = IxvatoStorage.listAssetFiles(this.context, Constants.AssetsPattern);
        // The task is started from the constructor, so the panel is usable while thumbnails load.
        // Clicks on the pattern list only become possible once the adapter arrives.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Each asset is decoded and passed to ProcessBitmap.scaleBitmap with 100 and 100,
                // one entry per path in path order, so list positions line up with patternPaths.
                for (int i = 0; i < PatternPanel.this.patternPaths.length; i++) {
                    PatternPanel.this.patternBitmaps.add(ProcessBitmap.scaleBitmap(Utils.getBitmapFromAsset(PatternPanel.this.context, PatternPanel.this.patternPaths[i]), 100, 100));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the UI thread, where it is allowed to set the adapter.
                super.onPostExecute(result);
                PatternAdapter patternAdapter = new PatternAdapter(PatternPanel.this.context, PatternPanel.this.patternBitmaps);
                PatternPanel.this.patternList.setAdapter(patternAdapter);
                patternAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    public void setNoneVisible(Boolean visible) {
        // The argument is unboxed, so null throws; true shows the "none" layout, false hides it.
        if (visible) {
            this.noneLayout.setVisibility(View.VISIBLE);
        } else {
            this.noneLayout.setVisibility(View.GONE);
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        // Color button: hide the main page and slide the color page in from the right.
        if (id == R2.ViewIds.layout_pattern_bt_color) {
            this.mainLayout.setVisibility(View.GONE);
            this.mainLayout.setAnimation(AnimationUtils.loadAnimation(this.context, R2.AnimIds.slide_out_left));
            this.colorLayout.setVisibility(View.VISIBLE);
            this.colorLayout.setAnimation(AnimationUtils.loadAnimation(this.context, R2.AnimIds.slide_in_right));
        } else if (id == R2.ViewIds.layout_pattern_bt_none) {
            // None only notifies the listener; the pages stay as they are.
            this.listener.onNoneSelected();
        } else if (id == R2.ViewIds.layout_pattern_bt_back_color) {
            this.colorLayout.setVisibility(View.GONE);
            this.colorLayout.setAnimation(AnimationUtils.loadAnimation(this.context, android.R.anim.slide_out_right));
            this.mainLayout.setVisibility(View.VISIBLE);
            this.mainLayout.setAnimation(AnimationUtils.loadAnimation(this.context, android.R.anim.slide_in_left));
        }
    }
}
