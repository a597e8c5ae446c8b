/*
 * Feeds a list view with a leading aggregate row followed by one row per folder, each row showing
 * a cover image loaded with Glide, a name and a photo count. Callers hand over folders through
 * setFolders and mark a row through setSelectedIndex, and both trigger a redraw. getView then
 * shows the indicator only on the row whose position equals selectedIndex. Because position 0 maps
 * to no folder, every other position n is backed by the folder at index n-1.
 */
package com.evlevio.photopicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlevio.photopicker.ResourceIds;
import com.evlevio.photopicker.model.Folder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<Folder> folders=new ArrayList<>();
    /**
     * Adapter position of the highlighted row, counting the aggregate row as 0, so the aggregate
     * row starts out highlighted.
     */
    int selectedIndex=0;

    /**
     * A non-empty list is kept by reference, so later changes the caller makes to it show up here;
     * null or empty gives the adapter an empty list of its own instead.
     */
    public void setFolders(List<Folder> folders) {
        if(folders!=null&&folders.size()>0){
            this.folders=folders;
        } else {
            this.folders = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Square edge in pixels that covers are scaled to, read once from a dimension resource in the
     * constructor.
     */
    int coverSize;

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        coverSize = this.context.getResources().getDimensionPixelOffset(ResourceIds.DimenRes.folder_cover_size);
    }

    // The first row is the "all images" entry, followed by one row per folder.
    @Override
    public int getCount() {
        return folders.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    public Folder getFolder(int position){
        // Position 0 has no folder and gives null; for example, position 3 reads folders index 2.
        return position==0?null:folders.get(position-1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FolderViewHolder holder = null;
        if (view == null) {
            // The new holder stores itself as the view's tag, which the recycle branch reads back.
            view = inflater.inflate(ResourceIds.LayoutRes.item_pk_folder, parent, false);
            holder = new FolderViewHolder(view);
        } else {
            holder = (FolderViewHolder) view.getTag();
        }
        if (holder != null) {
            if(position==0){
                holder.divider.setVisibility(View.GONE);
                holder.name.setText(context.getResources().getString(ResourceIds.StringRes.all_image));
                holder.size.setText(countAllPhotos()+" photos");
                // The aggregate row borrows the first folder's cover and loads nothing when there
                // are no folders.
                if(folders.size()>0){
                    Folder folder = folders.get(0);
                    Glide.with(context).load(new File(folder.cover.path)).error(ResourceIds.DrawableRes.default_error)
                            .override(coverSize, coverSize).centerCrop().into(holder.cover);
                }
            }else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.bind(getFolder(position));
            }
            // Only the selected row shows the indicator; INVISIBLE rather than GONE keeps the
            // indicator's space in the row layout.
            if(selectedIndex==position){
                holder.indicator.setVisibility(View.VISIBLE);
            }else {
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    /**
     * Sums each folder's photo count, so folders with 4 and 6 photos give 10; an empty list gives
     * 0.
     */
    private int countAllPhotos(){
        if(folders!=null&&folders.size()>0){
            int count=0;
            for(Folder f:folders){
                count+=f.photos.size();
            }
            return count;
        }
        return 0;
    }

    class FolderViewHolder {
        View divider;
        ImageView cover;
        TextView name;
        TextView size;
        ImageView indicator;

        FolderViewHolder(View view) {
            divider = view.findViewById(ResourceIds.ViewId.divider);
            cover = (ImageView) view.findViewById(ResourceIds.ViewId.cover);
            name = (TextView) view.findViewById(ResourceIds.ViewId.name);
            size = (TextView) view.findViewById(ResourceIds.ViewId.size);
            indicator = (ImageView) view.findViewById(ResourceIds.ViewId.indicator);
            view.setTag(this);
        }

        void bind(Folder folder) {
            name.setText(folder.name);
            size.setText(folder.photos.size() + " photos");
            Glide.with(context).load(new File(folder.cover.path)).placeholder(ResourceIds.DrawableRes.default_error).error(ResourceIds.DrawableRes.default_error)
                    .override(coverSize, coverSize).centerCrop().into(cover);
        }
    }

    /**
     * Redraws only when the index changes, so selecting the current row again does nothing.
     */
    public void setSelectedIndex(int index){
        if(selectedIndex!=index){
            selectedIndex=index;
            notifyDataSetChanged();
        }
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }
}
