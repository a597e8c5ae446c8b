package com.evlevio.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.evlevio.photopicker.PhotoPickerActivity;
import com.evlevio.photopicker.PickerMode;

import java.util.ArrayList;

/**
 * Starts PhotoPickerActivity; its result carries the chosen paths in
 * PhotoPickerActivity.EXTRA_RESULT ("select_result").
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setMode(PickerMode mode) {
        // Stored as a Serializable extra; the activity compares it with SINGLE.
        putExtra(PhotoPickerActivity.EXTRA_MODE, mode);
    }

    public void setMaxPhotoCount(int count) {
        // Shares its key with setPhotoCount, so the call made last wins. If unset, the count is 9.
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, count);
    }

    /**
     * These paths start out chosen, in this order.
     */
    public void setSelectedPhotos(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED, paths);
    }

    /**
     * At most count photos; with exact set, done also refuses fewer than count.
     */
    public void setPhotoCount(int count, boolean exact) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, count);
        putExtra(PhotoPickerActivity.EXTRA_EXACT_COUNT, exact);
    }
}
