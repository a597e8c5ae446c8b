/*
 * Shows one thumbnail per item_effect row, taken from the asset names that
 * AdIds.listAssetsWithPrefix returns for effect/thumbs, read once in the constructor.
 */
package com.ixvato.fotos365.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.piclary.piclarypolygon.R;
import com.ixvato.fotos365.utils.AdIds;
import com.ixvato.fotos365.utils.BitmapUtils;

public class EffectAdapter extends BaseAdapter {
	private Context context;
	String thumbs[];

	public EffectAdapter(Context context) {
		this.context = context;
		thumbs = AdIds.listAssetsWithPrefix(context, "effect/thumbs");
	}

	@Override
	public int getCount() {
		return thumbs.length;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		// Recycled rows are reused, but every call looks up the ImageView again and decodes the
		// thumbnail anew with BitmapUtils.loadAsset; nothing is cached between calls.
		if (view == null) {
			view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_effect, null);
		}
		((ImageView) view.findViewById(R.id.item_bitmap_effect_image)).setImageBitmap(BitmapUtils.loadAsset(context, thumbs[i]));
		return view;
	}
}
