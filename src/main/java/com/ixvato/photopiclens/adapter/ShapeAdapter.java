/*
 * Draws shape thumbnails from SVG asset files, tinting each one with shapeColor through
 * SvgColorLoader and showing it in a square cell.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.SquareImageView;
import com.svg.SvgColorLoader;
import com.svg.SvgDocument;

import java.io.IOException;

public class ShapeAdapter extends BaseAdapter {

	final private Context context;
	private String[] shapeNames;
	/**
	 * Package-visible, so code in this package can change it; a new colour applies only to cells
	 * bound after the change.
	 */
	int shapeColor = Color.GRAY;
	AssetManager assets;

	public ShapeAdapter(final Context context, final String[] shapeNames) {

		this.context = context;
		this.shapeNames = shapeNames;
		assets = context.getAssets();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.item_shape, null);
		}
		SquareImageView imageView = (SquareImageView) v.findViewById(R.id.item_shape_image);

		try {
			// The SVG is loaded from assets and coloured on every bind, recycled views included.
			// An IOException leaves the cell showing whatever drawable it had before.
			SvgDocument svg = SvgColorLoader.loadColored(assets, shapeNames[position].toString(), shapeColor);
			// The layer type is set on each bind, so recycled cells are drawn in software too.
			imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			imageView.setImageDrawable(svg.getDrawable());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return v;
	}

	@Override
	public int getCount() {
		return shapeNames.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
