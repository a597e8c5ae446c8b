/*
 * Builds square tone-curve filter previews for the lens card layout. The filters list and
 * filterFiles array are parallel, so position i is rendered by applying the curve file
 * filterFiles[i] from the Constants.AssetsFilter folder to the bm_filter3 sample bitmap. The
 * rendered bitmap is stored in the matching BitmapHolder, so getView pays for the GPU render only
 * on the first bind of each position and reuses it on later binds.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.SquareImageView;
import com.ixvato.photopiclens.model.BitmapHolder;
import com.ixvato.photopiclens.utils.Constants;

import java.io.IOException;
import java.util.List;

public class LensCardFilterAdapter extends BaseAdapter {

    private Context context;
    private List<BitmapHolder> filters;
    /**
     * Indexed with the same positions as filters, so it needs at least filters.size() entries.
     */
    String[] filterFiles;
    /**
     * Null until the first applyFilter call, which fetches it from the context.
     */
    AssetManager assets;
    /**
     * Decoded once in the constructor and used as the input of every preview.
     */
    Bitmap sampleBitmap;
    /**
     * Holds only the latest rendered preview; earlier ones are held by their BitmapHolders.
     */
    Bitmap filteredBitmap;

    class ViewHolder {

        SquareImageView imageView;
    }

    public LensCardFilterAdapter(Context context, List<BitmapHolder> filters, String[] filterFiles) {
        this.context = context;
        this.filters = filters;
        this.sampleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bm_filter3);
        this.filterFiles = filterFiles;

    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        try {
            BitmapHolder bitmapHolder = filters.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.item_filter_lenscard, null);
                holder.imageView = (SquareImageView) convertView.findViewById(R.id.item_bitmap_filter_image_lenscard);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A null bitmap triggers a render on this thread. If applyFilter returned null after
            // an IOException, the holder stays null and the next bind tries again.
            if (bitmapHolder.getBitmap() == null) {
                bitmapHolder.setBitmap(applyFilter(position));
                holder.imageView.setImageBitmap(bitmapHolder.getBitmap());
            } else {
                holder.imageView.setImageBitmap(bitmapHolder.getBitmap());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The row is still returned, without its preview.
        }

        return convertView;

    }

    public Bitmap applyFilter(final int selectedItem) {
        jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter filter = new jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter();
        try {
            if (assets == null) {
                assets = context.getAssets();
            }
            // An index past the end of filterFiles throws ArrayIndexOutOfBoundsException here,
            // which this method does not catch; getView's catch absorbs it.
            filter.setFromCurveFileInputStream(assets.open(Constants.AssetsFilter + "/" + filterFiles[selectedItem]));
            jp.co.cyberagent.android.gpuimage.GPUImage gpuImage = new jp.co.cyberagent.android.gpuimage.GPUImage(context);
            gpuImage.setImage(sampleBitmap);

            gpuImage.setFilter(filter);

            filteredBitmap = gpuImage.getBitmapWithFilterApplied();
            return filteredBitmap;

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException while opening or parsing the curve file.
        return null;
    }

}
