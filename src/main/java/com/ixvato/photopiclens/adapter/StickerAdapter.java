/*
 * Lists the sticker thumbnail assets once, at construction, and shows each one in a square image
 * row. Each entry is decoded from its asset stream every time its row is bound.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.customview.SquareImageView;
import com.ixvato.photopiclens.utils.Constants;
import com.ixvato.photopiclens.utils.IxvatoStorage;

import java.io.InputStream;

public class StickerAdapter extends BaseAdapter {
    private Context context;
    String[] stickerPaths;

    public StickerAdapter(Context c) {
        this.context = c;
        // The listed entries are later opened directly with AssetManager.open, so they must be
        // paths relative to the asset root.
        this.stickerPaths = IxvatoStorage.listAssetFiles(this.context, Constants.AssetsStickerThumbs);
    }

    public View getView(int index, View view, ViewGroup parent) {
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R2.LayoutIds.item_sticker, null);
        }
        SquareImageView stickerImage = (SquareImageView) view.findViewById(R2.ViewIds.item_sticker_image);
        // Any failure to open or decode is swallowed, so the row is returned without a new image.
        try (InputStream in = this.context.getAssets().open(this.stickerPaths[index])) {
            stickerImage.setImageDrawable(Drawable.createFromStream(in, null));
        } catch (Exception e) {
        }
        return view;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public int getCount() {
        return this.stickerPaths.length;
    }
}
