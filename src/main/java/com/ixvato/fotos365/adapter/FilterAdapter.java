/*
 * Builds one preview per BitmapHolder by applying a tone-curve file from assets to a shared sample
 * bitmap with GPUImage, then caches the result in the holder. holders and filterNames are matched
 * by position, so filterNames needs at least holders.size() entries. getView fills an item_effect
 * row through a ViewHolder tag and returns null if any step throws.
 */
package com.ixvato.fotos365.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.piclary.piclarypolygon.R;
import com.ixvato.fotos365.model.BitmapHolder;

import java.io.IOException;
import java.util.List;

public class FilterAdapter extends BaseAdapter {

	String[] filterNames;
	private Context context;
	Bitmap sampleBitmap, filteredBitmap;
	AssetManager assets;
	private List<BitmapHolder> holders;

	public FilterAdapter(Context context, List<BitmapHolder> holders, String[] names) {
		this.context = context;
		this.holders = holders;
		sampleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bm_filter3);
		this.filterNames = names;
	}

	@Override
	public int getCount() {
		return holders.size();
	}

	@Override
	public Object getItem(int position) {
		return holders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {

			BitmapHolder holder = holders.get(position);
			ViewHolder viewHolder;

			if (convertView == null) {
				viewHolder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.item_effect, null);

				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_bitmap_effect_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// A holder is filtered only on its first display; if createFilteredBitmap returns
			// null, the holder stays empty and the filter is tried again on the next getView.
			if (holder.getBitmap() == null) {
				holder.setBitmap(createFilteredBitmap(position));
				viewHolder.imageView.setImageBitmap(holder.getBitmap());
			} else {
				viewHolder.imageView.setImageBitmap(holder.getBitmap());
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
	}

	public Bitmap createFilteredBitmap(int i) {

		jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter filter;
		filter = new jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter();

		try {
			if (assets == null) {
				assets = context.getAssets();
			}
			// The curve file name gets the f/ prefix, so filterNames[i] = "name" opens asset
			// f/name; an IOException is printed and null is returned.
			filter.setFromCurveFileInputStream(assets.open("f/" + (filterNames[i])));

			jp.co.cyberagent.android.gpuimage.GPUImage gpuImage = new jp.co.cyberagent.android.gpuimage.GPUImage(context);
			gpuImage.setImage(sampleBitmap);
			gpuImage.setFilter(filter);
			// The result is also kept in filteredBitmap, which holds the latest successful output.
			filteredBitmap = gpuImage.getBitmapWithFilterApplied();
			return filteredBitmap;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
