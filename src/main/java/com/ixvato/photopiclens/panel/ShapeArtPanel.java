/*
 * Shows a five-column grid of shape thumbnails from pip/thumbs. On a tap, it reports the matching
 * mask and data assets together as a KeyValuePair.
 */
package com.ixvato.photopiclens.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.adapter.LensAdapter;
import com.ixvato.photopiclens.model.KeyValuePair;
import com.ixvato.photopiclens.utils.Utils;

public class ShapeArtPanel {
    String[] datas;
    final String dataFolder = "pip/data";
    Context context;
    GridView grid;
    ShapeArtListener listener;
    String[] masks;
    final String maskFolder = "pip/mask";
    String[] thumbs;
    final String thumbFolder = "pip/thumbs";
    View root;

    public static abstract class ShapeArtListener {
        public abstract void onShapeSelected(KeyValuePair keyValuePair);
    }

    public ShapeArtPanel(Context context, ViewGroup parent, ShapeArtListener listener) {
        this.context = context;
        this.root = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R2.LayoutIds.view_shape_art, null);
        this.listener = listener;
        // The root is added to parent before the grid is looked up and filled.
        parent.addView(root);
        this.grid = (GridView) this.root.findViewById(R2.ViewIds.view_shape_art_gv);
        this.grid.setNumColumns(5);
        loadAssets();
    }

    /**
     * The three folder listings are matched by index. The mask and data folders must therefore
     * list at least as many entries as the thumbs folder, in matching order.
     */
    public void loadAssets() {
        this.thumbs = Utils.getFileFolderAsset(this.context, thumbFolder);
        this.grid.setAdapter(new LensAdapter(this.context, this.thumbs));
        this.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // masks and datas are assigned later in this method, but before any tap can arrive
                // when loadAssets runs on the UI thread, as it does from the constructor.
                KeyValuePair keyPath = new KeyValuePair(ShapeArtPanel.this.masks[position], ShapeArtPanel.this.datas[position]);
                ShapeArtPanel.this.listener.onShapeSelected(keyPath);
            }
        });
        this.masks = Utils.getFileFolderAsset(this.context, maskFolder);
        this.datas = Utils.getFileFolderAsset(this.context, dataFolder);
    }
}
