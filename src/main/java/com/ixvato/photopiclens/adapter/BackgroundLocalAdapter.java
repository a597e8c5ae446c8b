/*
 * Supplies grid cells for locally stored backgrounds. For each item it picks either a thumbnail
 * bundled in the app's assets or a thumbnail file on the device, and loads it through Picasso into
 * a recycled ImageviewBackground.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.ImageviewBackground;
import com.ixvato.photopiclens.model.BackgroundItem;

import java.io.File;
import java.util.List;

public class BackgroundLocalAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<BackgroundItem> items;

	class ViewHolder {
		ImageviewBackground thumb;
	}

	public BackgroundLocalAdapter(List<BackgroundItem> items, Context context) {
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns a placeholder, so click handlers must index their own list to get the
		// BackgroundItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		try {
			BackgroundItem item = items.get(position);

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_bg_local, null);
				holder = new ViewHolder();
				holder.thumb = (ImageviewBackground) convertView.findViewById(R.id.item_bg_thumb_imageview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A null entry still gets an inflated cell. A recycled cell, though, keeps the image
			// it showed before, since nothing new is loaded into it.
			if (item == null) {
				return convertView;
			}

			if (item.getIsResourceBoolean()) {
				String path = "file:///android_asset/" + item.getmResourceThumbs();
				Picasso.with(context).load(path).into(holder.thumb);
			} else {
				Picasso.with(context).load(new File(item.getThumb())).into(holder.thumb);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
