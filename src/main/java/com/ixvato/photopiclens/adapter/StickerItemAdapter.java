package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.model.StickerItem;

import java.io.File;
import java.util.List;

/**
 * Sticker thumbnails loaded through the image loader, either from a URL string or from a local
 * File depending on fromUrl.
 */
public class StickerItemAdapter extends BaseAdapter {
    Boolean fromUrl;
    private Context context;
    private LayoutInflater inflater;
    private List<StickerItem> items;

    class ViewHolder {
        ImageView imageView;
    }

    /**
     * fromUrl is unboxed in getView, so a null value throws there and is caught and only
     * logged.
     */
    public StickerItemAdapter(Boolean fromUrl, List<StickerItem> stickers, Context c) {
        this.fromUrl = fromUrl;
        this.items = stickers;
        this.context = c;
        this.inflater = LayoutInflater.from(c);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent) {
        StickerItem item;
        ViewHolder holder;
        // On an out-of-range position the given view, possibly null, is returned without binding.
        try {
            item = this.items.get(position);
            if (view == null) {
                view = this.inflater.inflate(R2.LayoutIds.item_sticker, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R2.ViewIds.item_sticker_image);
                view.setTag(holder);
            } else {
                // Recycled views must come from this adapter so that their tag is a ViewHolder.
                holder = (ViewHolder) view.getTag();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return view;
        }
        try {
            // The thumb is loaded as a URL string or as a local file
            if (this.fromUrl) {
                Picasso.with(this.context).load(item.getThumb()).into(holder.imageView);
            } else {
                Picasso.with(this.context).load(new File(item.getThumb())).into(holder.imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
