/*
 * Shows each Bitmap of a caller-owned list in an item_pattern row, reusing recycled rows through a
 * ViewHolder kept in the view tag. The list is held by reference, so getCount follows later
 * changes to it; getItem and getItemId return null and 0 for every position.
 */
package com.ixvato.fotos365.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.piclary.piclarypolygon.R;

import java.util.List;

public class BitmapListAdapter extends BaseAdapter {

	private Context context;
	private List<Bitmap> bitmaps;

	public BitmapListAdapter(Context context, List<Bitmap> bitmaps) {
		this.context = context;
		this.bitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and searched with findViewById; a recycled convertView
		// reuses the holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_pattern, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.item_pattern_image);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imageView.setImageBitmap(bitmaps.get(position));
		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
	}

}
