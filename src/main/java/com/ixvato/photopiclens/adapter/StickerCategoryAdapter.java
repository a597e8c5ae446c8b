/*
 * Binds ItemSettings entries to rows that show a label and an icon. Items come from ArrayAdapter's
 * list, and a ViewHolder tag lets recycled rows be reused.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.model.ItemSettings;

import java.util.List;

public class StickerCategoryAdapter extends ArrayAdapter<ItemSettings> {
    private Context context;
    private LayoutInflater inflater;

    static class ViewHolder {
        ImageView icon;
        TextView label;

        ViewHolder() {
        }
    }

    public StickerCategoryAdapter(Context context, List<ItemSettings> values) {
        // The -1 layout id goes unused by getView, which inflates its own row layout.
        super(context, -1, values);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Ids are the positions themselves, so an id stays stable only while the list order does.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // getItem comes from ArrayAdapter and reads the list passed to the constructor.
        ItemSettings itemSettings = getItem(position);
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R2.LayoutIds.item_sticker_category, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R2.ViewIds.item_list_image_iv);
            holder.label = (TextView) view.findViewById(R2.ViewIds.item_list_image_tv_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // A null item leaves the row as inflated or recycled. An icon id of zero or less leaves
        // the icon's background untouched.
        if (itemSettings != null) {
            holder.label.setText(itemSettings.getLabel());
            int iconResId = itemSettings.getIconResId();
            if (iconResId > 0) {
                holder.icon.setBackgroundResource(iconResId);
            }
        }
        return view;
    }
}
