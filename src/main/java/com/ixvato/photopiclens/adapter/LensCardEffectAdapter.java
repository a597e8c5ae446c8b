/*
 * Shows effect thumbnails from the effect/thumbs asset folder in square cells, using the
 * item_effect_lenscard layout with a SquareImageView.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.SquareImageView;
import com.ixvato.photopiclens.utils.ProcessBitmap;
import com.ixvato.photopiclens.utils.Utils;

public class LensCardEffectAdapter extends BaseAdapter{
private Context context;
	
	String thumbNames[];

	public LensCardEffectAdapter(Context context) {
		this.context = context;

		// The asset folder is listed once, so later changes in count or order are not picked up by
		// this adapter instance.
		thumbNames = Utils.getFileFolderAsset(context, "effect/thumbs");
	}

	@Override
	public int getCount() {
		return thumbNames.length;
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
		View v = convertView;
		
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.item_effect_lenscard, null);

		}
		
		// Nothing is cached: each bind looks up the view and decodes the thumbnail from assets
		// again. getItem and getItemId return placeholders, so positions are the only link to
		// thumbNames.
		SquareImageView effectImage = (SquareImageView) v
				.findViewById(R.id.item_bitmap_effect_image);

		effectImage.setImageBitmap(ProcessBitmap.getBitmapFromAsset(context,
				thumbNames[position]));

		return v;
	}

}
