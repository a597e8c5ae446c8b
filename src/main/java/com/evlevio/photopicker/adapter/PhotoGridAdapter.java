/*
 * Drives a grid of square photo cells, optionally preceded by a camera cell at position 0, and
 * tracks which photos are selected. While the camera cell is shown, positions shift by one, and
 * getCount, getItemViewType and getPhotoAt each account for that shift. Selection lives in
 * selectedPhotos: selectPhoto, deselectPhoto and setSelectedPaths fill it, and setPhotos empties
 * it whenever the data is replaced. Each of these changes redraws the grid so cells can show their
 * check numbers. The column size, set in the constructor or in setColumnSize, fixes both the cell
 * layout and the Glide decode size.
 */
package com.evlevio.photopicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlevio.photopicker.ResourceIds;
import com.evlevio.photopicker.model.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private int columnSize;
    private boolean showCamera = true;
    private boolean showCheckNumber = true;

    /**
     * A non-empty list passed to setPhotos is kept by reference rather than copied.
     */
    private List<Photo> photos = new ArrayList<>();
    /**
     * Holds entries in the order they were added; nothing stops the same Photo from appearing more
     * than once.
     */
    private List<Photo> selectedPhotos = new ArrayList<>();

    private LayoutParams layoutParams;

    public PhotoGridAdapter(Context context, boolean showCamera, int columnSize) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        this.columnSize = columnSize;
        layoutParams = new LayoutParams(this.columnSize, this.columnSize);
    }

    /**
     * This does not redraw, so the new value applies only when cells are next bound.
     */
    public void setCheckNumberVisible(boolean visible) {
        showCheckNumber = visible;
    }

    public void setShowCamera(boolean showCamera) {
        if (this.showCamera != showCamera) {
            this.showCamera = showCamera;
            notifyDataSetChanged();
        }
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void deselectPhoto(Photo photo) {
        // List.remove drops only the first equal entry, so a photo added twice stays selected
        // once.
        selectedPhotos.remove(photo);
        notifyDataSetChanged();
    }

    public void selectPhoto(Photo photo) {
        selectedPhotos.add(photo);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the selection from paths, matching each path to a current photo while ignoring case
     * and dropping paths with no match. Call it after setPhotos, because setPhotos empties the
     * selection.
     */
    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        selectedPhotos.clear();
        for (String s : selectedPaths) {
            Photo p = findPhotoByPath(s);
            if (p != null) {
                selectedPhotos.add(p);
            }
        }
        notifyDataSetChanged();

    }

    private Photo findPhotoByPath(String path) {
        if (photos != null && photos.size() > 0) {
            for (Photo p : photos) {
                if (p.path.equalsIgnoreCase(path)) {
                    return p;
                }
            }
        }
        return null;
    }

    public List<Photo> getSelectedPhotos() {
        // Returns the live list rather than a copy, so callers see later selection changes.
        return selectedPhotos;
    }

    public void setPhotos(List<Photo> photos) {
        // The selection is emptied on every call, including calls with a null or empty list.
        this.selectedPhotos.clear();
        if (photos != null && photos.size() > 0) {
            this.photos = photos;
        } else {
            this.photos = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void setColumnSize(int columnSize) {
        if (this.columnSize != columnSize) {
            this.columnSize = columnSize;
            // A new params object is built because getView hands the shared one to every cell.
            layoutParams = new LayoutParams(this.columnSize, this.columnSize);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // View type 0 is the camera item shown first, 1 is a photo.
    @Override
    public int getItemViewType(int position) {
        return showCamera && position == 0 ? 0 : 1;
    }

    @Override
    public int getCount() {
        return showCamera ? photos.size() + 1 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhotoAt(position);
    }

    public Photo getPhotoAt(int position) {
        // With the camera shown, position 0 gives null and position 5 reads photos index 4;
        // without it, positions map one to one.
        return showCamera ? (position == 0 ? null : photos.get(position - 1))
                : photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            // The camera cell is inflated fresh on every call and its tag is cleared. If this view
            // is later recycled into a photo position, the null tag sends it through the
            // re-inflate branch below.
            view = inflater.inflate(ResourceIds.LayoutRes.item_camera, parent, false);
            view.setTag(null);
        } else if (itemViewType == 1) {
            PhotoViewHolder holder = null;
            if (view == null) {
                view = inflater.inflate(ResourceIds.LayoutRes.item_select_image, parent, false);
                holder = new PhotoViewHolder(view);
            } else {
                holder = (PhotoViewHolder) view.getTag();
                if (holder == null) {
                    view = inflater.inflate(ResourceIds.LayoutRes.item_select_image, parent, false);
                    holder = new PhotoViewHolder(view);
                }
            }
            if (holder != null) {
                holder.bind(getPhotoAt(position));
            }
        }
        // Cells whose height already equals columnSize keep their params; all others get the
        // shared square params.
        if (view.getLayoutParams().height != columnSize) {
            view.setLayoutParams(layoutParams);
        }
        return view;
    }

    class PhotoViewHolder {

        ImageView image;
        TextView checkNumber;
        View mask;

        PhotoViewHolder(View view) {

            image = (ImageView) view.findViewById(ResourceIds.ViewId.image);
            checkNumber = (TextView) view.findViewById(ResourceIds.ViewId.checknumber);
            mask = view.findViewById(ResourceIds.ViewId.mask);
            view.setTag(this);
        }

        void bind(Photo photo) {
            if (photo != null) {
                if (showCheckNumber) {
                    if (selectedPhotos.contains(photo)) {
                        // Number of times this path appears in the selection.
                        int counter=0;
                        for(Photo p:selectedPhotos){
                            if(photo.path.equalsIgnoreCase(p.path)){
                                counter++;
                            }
                        }
                        // A selected photo shows how many times its path is selected, for example
                        // 2 if it was selected twice. Unselected cells hide and blank the number,
                        // and the mask stays hidden in both branches.
                        checkNumber.setVisibility(View.VISIBLE);
                        checkNumber.setText(String.valueOf(counter));
                        mask.setVisibility(View.GONE);
                    } else {
                        checkNumber.setVisibility(View.GONE);
                        checkNumber.setText("");
                        mask.setVisibility(View.GONE);
                    }
                }
                File f = new File(photo.path);
                // A zero or negative column size skips the image load altogether.
                if (columnSize > 0) {
                    Glide.with(context).load(f).placeholder(ResourceIds.DrawableRes.default_error)
                            .error(ResourceIds.DrawableRes.default_error).override(columnSize, columnSize).centerCrop().into(image);
                }
            }
        }
    }

}
