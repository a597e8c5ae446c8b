/*
 * Lists chosen photos as thumbnails loaded with Glide at 150 by 150 pixels, one row per photo.
 * Unlike the folder and grid adapters, it owns its list: setPhotos copies the given items in, and
 * addPhoto and removePhoto edit that copy. Each of these three methods redraws after its change.
 */
package com.evlevio.photopicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evlevio.photopicker.ResourceIds;
import com.evlevio.photopicker.model.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter extends BaseAdapter {

    private Context context;
    private List<Photo> photos=new ArrayList<>();

    public PreviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public  Photo getPhoto(int position){
        // A position outside 0 to getCount minus one throws from the list.
        return photos.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Photo photo = getPhoto(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is inflated with no parent, so layout_ attributes on the item layout's
            // root are not applied.
            convertView = ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    ResourceIds.LayoutRes.item_choose_photo, null);
            holder.imageView = (ImageView) convertView.findViewById(ResourceIds.ViewId.item_choose_photo_imv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is loaded on every call, so a recycled row has its old image replaced with
        // this photo's.
        Glide.with(context).load(new File(photo.path)).placeholder(ResourceIds.DrawableRes.default_error).error(ResourceIds.DrawableRes.default_error)
                .centerCrop().override(150,150).into(holder.imageView);

        return convertView;
    }

    public void removePhoto(Photo photo){
        // Removes only the first equal entry; a photo that is not present leaves the list
        // unchanged, but the list still redraws.
        photos.remove(photo);
        notifyDataSetChanged();
    }

    public void addPhoto(Photo photo){
        photos.add(photo);
        notifyDataSetChanged();
    }

    public void setPhotos(List<Photo> photos){
        // Clearing and then copying means the caller's list is never held, and null or empty input
        // simply empties the adapter.
        this.photos.clear();
        if(photos !=null&&photos.size()>0){
            this.photos.addAll(photos);
        }
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView imageView;
    }

}
