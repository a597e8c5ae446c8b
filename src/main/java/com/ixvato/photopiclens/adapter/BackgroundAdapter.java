/*
 * Supplies grid cells that show background thumbnails, loading each BackgroundItem's thumb through
 * Picasso into a recycled ImageviewBackground.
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

import java.util.List;

public class BackgroundAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<BackgroundItem> items;

	class ViewHolder {
		ImageviewBackground thumb;
	}

	public BackgroundAdapter(List<BackgroundItem> items, Context context) {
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
		// getItem and getItemId return placeholders, so callers that need the item must read it
		// from the list they passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are recycled through the ViewHolder stored as the view's tag, so findViewById runs
		// only when a cell is first inflated.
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
			// getThumb is handed to Picasso as a string, so it must be a URI or path Picasso can
			// resolve. Picasso cancels an earlier request on a reused ImageView, so fast scrolling
			// does not leave a stale image in a recycled cell.
			Picasso.with(context).load(item.getThumb()).into(holder.thumb);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
