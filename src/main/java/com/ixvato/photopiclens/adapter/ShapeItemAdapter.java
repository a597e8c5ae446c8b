/*
 * Binds a list of ShapeItem thumbnails to grid or list rows, keeping each row's ImageView in a
 * ViewHolder tag so recycled rows skip the lookup. Bundled thumbnails are decoded from assets on
 * the calling thread, while the rest go to Picasso, which fills the view later.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.model.ShapeItem;

import java.io.InputStream;
import java.util.List;

public class ShapeItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ShapeItem> shapes;

    class ViewHolder {
        ImageView imageView;
    }

    public ShapeItemAdapter(List<ShapeItem> shapes, Context context) {
        this.shapes = shapes;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.shapes.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ShapeItem item;
        ViewHolder holder;
        // Item lookup and holder setup fail together: an out-of-range position, or a recycled view
        // whose tag is not a ViewHolder, is logged and the view is returned as it was passed in.
        try {
            item = this.shapes.get(position);
            if (view == null) {
                view = this.inflater.inflate(R2.LayoutIds.item_shape, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R2.ViewIds.item_shape_image);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return view;
        }
        try {
            // Bundled shapes come from the assets, the others are loaded by path
            if (item.getIsResource()) {
                // Try-with-resources closes the stream after the drawable is decoded. A missing
                // asset throws IOException, which the outer catch logs.
                try (InputStream in = this.context.getAssets().open(item.getResourceThumb())) {
                    Drawable drawable = Drawable.createFromStream(in, null);
                    holder.imageView.setImageDrawable(drawable);
                }
            } else {
                // Picasso loads asynchronously, so this returns before the image is shown.
                Picasso.with(this.context).load(item.getThumb()).into(holder.imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
