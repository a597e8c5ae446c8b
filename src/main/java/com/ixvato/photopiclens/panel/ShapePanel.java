/*
 * Shows a six-column grid of mask thumbnails listed from the shape/mask asset folder and reports
 * the chosen mask path to the ShapeListener.
 */
package com.ixvato.photopiclens.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.adapter.ShapeAdapter;
import com.ixvato.photopiclens.utils.Utils;

public class ShapePanel {
    boolean enabled = true;
    Context context;
    public GridView grid;
    ShapeListener listener;
    final String maskFolder = "shape/mask";
    String[] maskPaths;
    View root;

    public static abstract class ShapeListener {
        public abstract void onMaskSelected(String maskPath);
    }

    public ShapePanel(Context context, ViewGroup parent, ShapeListener listener) {
        this.context = context;
        this.root = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R2.LayoutIds.view_shape, null);
        this.listener = listener;
        // The root joins parent before the grid is looked up and loadMasks fills it.
        parent.addView(root);
        this.grid = (GridView) this.root.findViewById(R2.ViewIds.view_shape_gv);
        this.grid.setNumColumns(6);
        loadMasks();
    }

    public void loadMasks() {
        // The same array feeds the adapter and the click handler, so grid positions map straight
        // to maskPaths entries.
        this.maskPaths = Utils.getFileFolderAsset(this.context, maskFolder);
        this.grid.setAdapter(new ShapeAdapter(this.context, this.maskPaths));
        this.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first entry means no mask
                if (position == 0) {
                    // The listener receives an empty string rather than maskPaths[0], so entry 0's
                    // own path is never reported.
                    ShapePanel.this.listener.onMaskSelected("");
                } else {
                    // Every later position reports its listed path unchanged.
                    ShapePanel.this.listener.onMaskSelected(ShapePanel.this.maskPaths[position]);
                }
            }
        });
    }
}
