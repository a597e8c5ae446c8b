/*
 * Renders tone-curve filter previews from two parallel inputs, the BitmapHolder list and the
 * filterFiles array. The preview for position i is built from the curve file filterFiles[i] under
 * Constants.AssetsFilter and stored in filters.get(i). getView renders a preview lazily the first
 * time a position is bound and reuses the stored bitmap afterwards, so the GPU work happens once
 * per filter while the holders keep their bitmaps.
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
import android.widget.ImageView;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.model.BitmapHolder;
import com.ixvato.photopiclens.utils.Constants;

import java.io.IOException;
import java.util.List;

/**
 * Previews each tone-curve filter by applying it to one shared sample bitmap and caching the result in
 * the matching BitmapHolder.
 */
public class FilterAdapter extends BaseAdapter {

    private Context context;
    private List<BitmapHolder> filters;
    /**
     * Must have at least as many entries as filters. A shorter array makes applyFilter throw
     * ArrayIndexOutOfBoundsException, which getView's catch swallows, leaving that row without a
     * preview.
     */
    String[] filterFiles;
    /**
     * Fetched on the first applyFilter call and reused for every later curve file.
     */
    AssetManager assets;
    Bitmap sampleBitmap;
    /**
     * Holds only the most recent preview; the per-position copies live in the BitmapHolders.
     */
    Bitmap filteredBitmap;

    class ViewHolder {
        ImageView imageView;
    }

    public FilterAdapter(Context context, List<BitmapHolder> filters, String[] filterFiles) {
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
                convertView = vi.inflate(R.layout.item_filter, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.item_bitmap_filter_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A null bitmap means the preview was never rendered or the last render failed, so a
            // failed filter is retried on every bind.
            if (bitmapHolder.getBitmap() == null) {
                // The filter runs synchronously on the thread calling getView, so the first scroll
                // over unrendered rows waits for each GPU render.
                bitmapHolder.setBitmap(applyFilter(position));
                holder.imageView.setImageBitmap(bitmapHolder.getBitmap());
            } else {
                holder.imageView.setImageBitmap(bitmapHolder.getBitmap());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the row is still returned, without its preview.
        }

        return convertView;

    }

    public Bitmap applyFilter(final int selectedItem) {
        jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter filter = new jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter();
        try {
            if (assets == null) {
                assets = context.getAssets();
            }
            // For example, filterFiles[3] = "x" opens AssetsFilter + "/x", and the stream is
            // handed to the filter to parse as a tone curve.
            filter.setFromCurveFileInputStream(assets.open(Constants.AssetsFilter + "/" + filterFiles[selectedItem]));
            jp.co.cyberagent.android.gpuimage.GPUImage gpuImage = new jp.co.cyberagent.android.gpuimage.GPUImage(context);
            // The same sampleBitmap is the input for every preview, so all thumbnails show the
            // filter applied to one image.
            gpuImage.setImage(sampleBitmap);

            gpuImage.setFilter(filter);

            filteredBitmap = gpuImage.getBitmapWithFilterApplied();
            return filteredBitmap;

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException opening or reading the curve file; the caller then
        // stores null and retries on the next bind.
        return null;
    }

}
