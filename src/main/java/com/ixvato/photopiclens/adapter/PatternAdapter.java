/*
 * Shows a caller-supplied list of pattern bitmaps in recycled cells, one bitmap per position.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvato.photopiclens.R;

import java.util.List;

public class PatternAdapter extends BaseAdapter {
	private Context context;
	private List<Bitmap> bitmaps;

	class ViewHolder {
		ImageView imageView;
	}

	public PatternAdapter(Context context,List<Bitmap> bitmaps) {
		this.context = context;
		// The list is kept as passed rather than copied. Edits by its owner show on screen only
		// once the adapter view is refreshed, for example through notifyDataSetChanged.
		this.bitmaps = bitmaps;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.item_pattern, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_pattern_image);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null entry clears the cell, since setImageBitmap(null) removes the drawable.
		viewHolder.imageView.setImageBitmap(bitmaps.get(position));
		return convertView;
	}

	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return placeholders, so click handlers have to index bitmaps
		// themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
