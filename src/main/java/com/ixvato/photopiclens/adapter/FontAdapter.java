/*
 * Lists fonts from a FontStyle list, drawing each row's name in its own typeface loaded from
 * assets.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.model.FontStyle;

import java.util.List;

public class FontAdapter extends ArrayAdapter<FontStyle> {

	private Context context;
	private LayoutInflater inflater;

	static class ViewHolder {

		TextView textView;

	}

	public FontAdapter(Context context, List<FontStyle> items) {
		// The -1 layout id is never used, because getView is overridden and inflates view_font
		// itself.
		super(context, -1, items);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {

		ViewHolder viewHolder;
		FontStyle item = getItem(position);

		if (rowView == null) {
			rowView = LayoutInflater.from(context).inflate(R.layout.view_font, null);
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) rowView.findViewById(R.id.view_font_tv);

			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}

		if (item != null) {
			// getSampleText supplies the asset path for the typeface, which is created from assets
			// again on every bind. A path with no matching asset makes createFromAsset throw.
			viewHolder.textView.setTypeface(Typeface.createFromAsset(context.getAssets(), item.getSampleText()));
			viewHolder.textView.setText(item.getFontName());
		}

		return rowView;
	}
}
