/*
 * Backs a sticky-header grid of square collage templates: each ItemListCollage gives an SVG asset
 * path drawn in #a2a2a2 into a SquareImageView, grouped under headers whose id is the item's id
 * parsed as a number. Item and header rows are inflated from the layout ids given to the
 * constructor, with holders kept in view tags so that recycled rows skip findViewById.
 */
package com.ixvato.fotos365.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.piclary.piclarypolygon.R;
import com.ixvato.photopiclens.customview.SquareImageView;
import com.ixvato.fotos365.model.ItemListCollage;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.svg.SvgColorLoader;
import com.svg.SvgDocument;

import java.io.IOException;
import java.util.List;

public class SquareStickyGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

	protected class HeaderHolder {
		public TextView textView;
	}

	protected class ItemHolder {
		public SquareImageView imageView;
	}

	protected static final String TAG = SquareStickyGridAdapter.class.getSimpleName();

	private LayoutInflater inflater;
	private List<ItemListCollage> items;
	private int itemLayout;
	private int headerLayout;

	Context context;
	AssetManager assets;
	int color = Color.parseColor("#a2a2a2");

	public SquareStickyGridAdapter(Context context, List<ItemListCollage> items, int headerLayout, int itemLayout) {
		// Any exception during setup is printed and swallowed, so the fields assigned after the
		// failing step stay null.
		try {
			init(context, items, headerLayout, itemLayout);
			assets = context.getAssets();
			this.context = context;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init(Context context, List<ItemListCollage> items, int headerLayout, int itemLayout) {
		this.items = items;
		this.headerLayout = headerLayout;
		this.itemLayout = itemLayout;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// false tells the grid that some positions may be disabled; because isEnabled is inherited
		// from BaseAdapter, each position is still reported as enabled.
		return false;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public ItemListCollage getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(itemLayout, parent, false);
			holder = new ItemHolder();
			holder.imageView = (SquareImageView) convertView.findViewById(R.id.item_image_list_collage_child_square);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		// A failed SVG load prints the trace and leaves the recycled SquareImageView showing its
		// old drawable.
		try {
			SvgDocument svg = SvgColorLoader.loadColored(assets, getItemAt(position).getPathSvg(), color);
			holder.imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			holder.imageView.setImageDrawable(svg.getDrawable());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * The whole id is parsed as a long, so "4" gives header 4 and "12" gives 12; a non-numeric or
	 * empty id throws NumberFormatException.
	 */
	@Override
	public long getHeaderId(int position) {
		// Items are grouped by their id, the photo count; items with the same id must be adjacent
		// to show under their header.
		return Long.parseLong(items.get(position).getId());
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(headerLayout, parent, false);
			holder = new HeaderHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();

		}

		// The header text shows the id of the first item at this position.
		holder.textView.setText(getItemAt(position).getId() + " photo");

		return convertView;
	}

}
