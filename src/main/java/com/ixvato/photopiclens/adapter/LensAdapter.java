/*
 * Shows one square thumbnail per asset path in a grid or list, decoding each image from the app's
 * assets when its row is bound.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.customview.SquareImageView;
import com.ixvato.photopiclens.utils.ProcessBitmap;

public class LensAdapter extends BaseAdapter {
    private String[] assetPaths;
    private Context context;

    public LensAdapter(Context c, String[] assetPaths) {
        this.context = c;
        this.assetPaths = assetPaths;
    }

    /**
     * Reuses the recycled row when there is one. The bitmap for assetPaths[index] is decoded again
     * on every call, on the calling thread, and no bitmap is kept between calls.
     */
    public View getView(int index, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R2.LayoutIds.item_lens, null);
        }
        ((SquareImageView) view.findViewById(R2.ViewIds.item_shape_image)).setImageBitmap(ProcessBitmap.getBitmapFromAsset(this.context, this.assetPaths[index]));
        return view;
    }

    /**
     * Rows expose no item here; callers map a position to its path themselves.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public int getCount() {
        return this.assetPaths.length;
    }
}
