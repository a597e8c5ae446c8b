/*
 * Shows each SVG asset path as a gray-tinted drawable in an item_collage row, loading and coloring
 * it through SvgColorLoader on every getView call; getItem and getItemId return null and 0.
 */
package com.ixvato.fotos365.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.piclary.piclarypolygon.R;
import com.svg.SvgColorLoader;
import com.svg.SvgDocument;

import java.io.IOException;

public class SquareCollageAdapter extends BaseAdapter {

	private Context context;
	String[] paths;
	AssetManager assets;
	int color = Color.GRAY;

	public SquareCollageAdapter(Context context, String[] paths) {
		this.context = context;
		this.paths = paths;
		assets = context.getAssets();
	}

	@Override
	public int getCount() {
		return paths.length;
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
		// Only new rows are inflated; the ImageView is still found by id on each call because no
		// holder is stored.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_collage, null);
		}

		ImageView imageView = (ImageView) convertView.findViewById(R.id.item_bitmap_effect_image);
		// A failed load prints the trace and leaves the previous drawable in place.
		try {
			SvgDocument svg = SvgColorLoader.loadColored(assets, paths[position], color);
			imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			imageView.setImageDrawable(svg.getDrawable());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
