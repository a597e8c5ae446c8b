/*
 * Lists border colour swatches from an array of colour strings, showing each as the background of
 * a recycled ImageView.
 */
package com.ixvato.photopiclens.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvato.photopiclens.R;

public class BorderColorAdapter extends BaseAdapter {

	String[] colors;
	LayoutInflater inflater;
	Context context;

	class ViewHolder {
		ImageView colorView;
	}

	public BorderColorAdapter(Context context, String[] colors) {
		super();
		this.colors = colors;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_border_color, null);
			holder = new ViewHolder();
			holder.colorView = (ImageView) convertView.findViewById(R.id.item_boder_color_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Slot 0 always shows the ic_color drawable instead of a swatch, so colors[0] is never
		// parsed. Every other entry must be a string Color.parseColor accepts, such as "#FF0000",
		// or parseColor throws IllegalArgumentException.
		if (position == 0) {
			holder.colorView.setBackgroundResource(R.drawable.ic_color);
		} else {
			holder.colorView.setBackgroundColor(Color.parseColor(colors[position]));
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return colors.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw colour string, including the unparsed entry at position 0.
		return colors[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
