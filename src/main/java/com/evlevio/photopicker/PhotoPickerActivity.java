/*
 * Runs an image picker. onCreate reads the mode, the limit and any preselected paths from the
 * intent, loads every image from the media store into allPhotos and per-bucket folders, and then
 * wires up three adapters: the grid for the current folder, the folder overlay that switches the
 * grid, and the strip of chosen photos. The selected list is the shared state. choose adds to it
 * and a strip tap removes from it, and each change is copied by hand into the strip and grid
 * adapters. A single-mode tap or done ends the activity with the paths.
 */
package com.evlevio.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlevio.photopicker.adapter.FolderAdapter;
import com.evlevio.photopicker.adapter.PhotoGridAdapter;
import com.evlevio.photopicker.adapter.PreviewAdapter;
import com.evlevio.photopicker.model.Folder;
import com.evlevio.photopicker.model.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the device's images, all of them or one folder's, and returns the chosen ones as
 * RESULT_OK with EXTRA_RESULT, their absolute paths in the order chosen. Back returns
 * RESULT_CANCELED. Started with a PhotoPickerIntent.
 */
public class PhotoPickerActivity extends Activity {

    /**
     * Intent extra keys shared with the caller: EXTRA_MODE holds a PickerMode as a Serializable,
     * EXTRA_MAX_COUNT an int, EXTRA_EXACT_COUNT a boolean, and EXTRA_SELECTED and EXTRA_RESULT
     * lists of path strings.
     */
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_MODE = "picker_mode";
    public static final String EXTRA_MAX_COUNT = "max_count";
    public static final String EXTRA_EXACT_COUNT = "exact_count";
    public static final String EXTRA_SELECTED = "selected_photos";

    private static final int REQUEST_CAMERA = 1;

    private boolean single;
    private int maxCount;
    private boolean exactCount;
    // The choice in the order made; the strip shows the same list.
    private ArrayList<Photo> selected = new ArrayList<>();
    private List<Photo> allPhotos = new ArrayList<>();
    private List<Folder> folders = new ArrayList<>();
    /**
     * openCamera sets this to the file the camera is told to write, and onActivityResult reads it
     * back when a REQUEST_CAMERA result arrives.
     */
    private File cameraFile;

    private ListView folderList;
    private TextView btnAlbum;
    private PhotoGridAdapter gridAdapter;
    private FolderAdapter folderAdapter;
    private PreviewAdapter previewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes.activity_photopicker);
        Intent intent = getIntent();
        // Any value other than SINGLE, including an absent extra (null), gives multi-select.
        single = intent.getSerializableExtra(EXTRA_MODE) == PickerMode.SINGLE;
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 9);
        exactCount = intent.getBooleanExtra(EXTRA_EXACT_COUNT, false);
        ArrayList<String> paths = intent.getStringArrayListExtra(EXTRA_SELECTED);
        if (paths != null) {
            // Photo equality is by path, so these match grid photos of the same file; a path given
            // twice is kept twice.
            for (String path : paths) {
                selected.add(new Photo(path));
            }
        }
        loadPhotos();

        gridAdapter = new PhotoGridAdapter(this, true,
                getResources().getDimensionPixelSize(ResourceIds.DimenRes.image_size));
        gridAdapter.setPhotos(allPhotos);
        gridAdapter.setSelectedPaths(selectedPaths());
        GridView grid = (GridView) findViewById(ResourceIds.ViewId.grid);
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the camera cell only when the adapter shows one; every other position
            // is resolved through getPhotoAt.
            if (gridAdapter.isShowCamera() && position == 0) {
                openCamera();
            } else {
                choose(gridAdapter.getPhotoAt(position));
            }
        });

        folderAdapter = new FolderAdapter(this);
        folderAdapter.setFolders(folders);
        folderList = (ListView) findViewById(ResourceIds.ViewId.overlay);
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener((parent, view, position, id) -> showFolder(position));

        previewAdapter = new PreviewAdapter(this);
        previewAdapter.setPhotos(selected);
        Gallery strip = (Gallery) findViewById(ResourceIds.ViewId.activity_choose_photo_hlv_image);
        strip.setAdapter(previewAdapter);
        strip.setOnItemClickListener((parent, view, position, id) -> {
            Photo photo = previewAdapter.getPhoto(position);
            // remove goes by Photo.equals, so it drops the first entry with that path; the strip
            // and grid are then updated to match.
            selected.remove(photo);
            previewAdapter.removePhoto(photo);
            gridAdapter.deselectPhoto(photo);
        });

        btnAlbum = (TextView) findViewById(ResourceIds.ViewId.btnAlbum);
        btnAlbum.setOnClickListener(v -> folderList.setVisibility(
                folderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(ResourceIds.ViewId.btnBack).setOnClickListener(v -> finish());
        View btnDone = findViewById(ResourceIds.ViewId.btnDone);
        btnDone.setOnClickListener(v -> done());
        // In single mode the first tap on a photo ends the picker, so there is nothing to confirm
        // or preview.
        if (single) {
            btnDone.setVisibility(View.GONE);
            strip.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the images newest first and groups them by bucket, in the order the buckets first
     * appear; each folder's cover is its newest photo.
     */
    private void loadPhotos() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // When the query returns null, both lists stay empty and the grid and folder list show
        // nothing.
        if (cursor == null) {
            return;
        }
        // LinkedHashMap keeps buckets in first-seen order. Rows (p1, Camera), (p2, Screens), (p3,
        // Camera) give Camera [p1, p3] and then Screens [p2].
        Map<String, Folder> byName = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            Photo photo = new Photo(cursor.getString(0));
            // A null bucket name is a valid LinkedHashMap key, so all such photos share one folder
            // whose name is null.
            String name = cursor.getString(1);
            Folder folder = byName.get(name);
            if (folder == null) {
                folder = new Folder(name, photo);
                byName.put(name, folder);
            }
            folder.photos.add(photo);
            allPhotos.add(photo);
        }
        cursor.close();
        folders.addAll(byName.values());
    }

    // Row 0 of the folder list is all images.
    private void showFolder(int position) {
        folderAdapter.setSelectedIndex(position);
        Folder folder = folderAdapter.getFolder(position);
        gridAdapter.setPhotos(folder == null ? allPhotos : folder.photos);
        // Sent again so that photos already chosen show as chosen in the newly shown list.
        gridAdapter.setSelectedPaths(selectedPaths());
        btnAlbum.setText(folder == null ? getString(ResourceIds.StringRes.all_image) : folder.name);
        folderList.setVisibility(View.GONE);
    }

    private void choose(Photo photo) {
        if (single) {
            ArrayList<String> result = new ArrayList<>();
            result.add(photo.path);
            finishWith(result);
        } else if (!isFull()) {
            selected.add(photo);
            previewAdapter.addPhoto(photo);
            gridAdapter.selectPhoto(photo);
        }
    }

    private boolean isFull() {
        // Shows the limit toast as a side effect. With maxCount 9 and 9 chosen it returns true, so
        // a tenth pick is refused. Single mode is never full.
        if (!single && selected.size() >= maxCount) {
            Toast.makeText(this, getString(ResourceIds.StringRes.msg_amount_limit, maxCount),
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void done() {
        // Every caller reads at least one path.
        int least = exactCount ? maxCount : 1;
        // For example, exactCount with maxCount 4 and 3 chosen shows the message with 4 and keeps
        // the picker open; without exactCount, 0 chosen is refused with 1.
        if (selected.size() < least) {
            Toast.makeText(this, getString(ResourceIds.StringRes.msg_add_full_photo, least),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        finishWith(selectedPaths());
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }

    private ArrayList<String> selectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (Photo photo : selected) {
            paths.add(photo.path);
        }
        return paths;
    }

    private void openCamera() {
        // Checked before launching, so a full selection does not take a picture it could not add.
        if (isFull()) {
            return;
        }
        // Named from the current time in milliseconds, in the public DCIM directory; EXTRA_OUTPUT
        // asks the camera app to write the image there.
        cameraFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture is ignored. The new file goes through choose like a tapped photo, so
        // in single mode it ends the picker. It is not added to allPhotos or to any folder.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            choose(new Photo(cameraFile.getAbsolutePath()));
        }
    }
}
