/*
 * Shows effect thumbnails listed from the effect/thumbs asset folder, decoding each cell's bitmap
 * from assets every time the cell is bound.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.utils.ProcessBitmap;
import com.ixvato.photopiclens.utils.Utils;

public class EffectThumbAdapter extends BaseAdapter{
	private Context context;

	String thumbNames[];

	public EffectThumbAdapter(Context context) {
		this.context = context;

		// The names are read once here, so getCount and the positions reflect the folder contents
		// at construction time.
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
			v = vi.inflate(R.layout.item_effect, null);

		}

		// There is no ViewHolder or cache: each bind repeats findViewById and decodes the
		// thumbnail again.
		ImageView effectImage = (ImageView) v
				.findViewById(R.id.item_bitmap_effect_image);

		effectImage.setImageBitmap(ProcessBitmap.getBitmapFromAsset(context,
				thumbNames[position]));

		return v;
	}

}
