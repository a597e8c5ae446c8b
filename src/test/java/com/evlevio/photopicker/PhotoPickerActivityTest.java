package com.evlevio.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AdapterView;

import com.evlevio.photopicker.adapter.FolderAdapter;
import com.evlevio.photopicker.adapter.PhotoGridAdapter;
import com.evlevio.photopicker.intent.PhotoPickerIntent;
import com.evlevio.photopicker.stub.MediaStoreStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs over the sample photos in stubs/media: Camera/{green,red}.png and Download/blue.png. The
 * grid shows the camera cell at 0, so photos sit at 1..3.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {

    private Activity activity;

    @Before
    public void setUp() {
        // The stub media store is installed before every test, so the grid lists the three sample
        // photos.
        MediaStoreStub.install(null);
    }

    private void start(PhotoPickerIntent intent) {
        activity = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
    }

    private AdapterView<?> view(int id) {
        return (AdapterView<?>) activity.findViewById(id);
    }

    private PhotoGridAdapter grid() {
        return (PhotoGridAdapter) view(ResourceIds.ViewId.grid).getAdapter();
    }

    /**
     * Position 0 is the camera cell, so pass 1..3 here. The path is read after the click; in
     * SINGLE mode the activity is finishing by then, and the adapter still answers.
     */
    private String tapPhoto(int position) {
        view(ResourceIds.ViewId.grid).performItemClick(null, position, position);
        return grid().getPhotoAt(position).path;
    }

    private void done() {
        activity.findViewById(ResourceIds.ViewId.btnDone).performClick();
    }

    private List<String> result() {
        // The result code is checked first, so a cancelled or unset result fails here and not as a
        // null list.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT);
    }

    private PhotoPickerIntent intent(PickerMode mode) {
        PhotoPickerIntent intent = new PhotoPickerIntent(RuntimeEnvironment.getApplication());
        intent.setMode(mode);
        return intent;
    }

    @Test
    public void singleReturnsTheTappedPhoto() {
        start(intent(PickerMode.SINGLE));
        String path = tapPhoto(2);
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(path), result());
    }

    @Test
    public void multiRefusesPastTheMaximumAndReturnsInOrder() {
        PhotoPickerIntent intent = intent(PickerMode.MULTI);
        intent.setMaxPhotoCount(2);
        start(intent);
        String first = tapPhoto(3);
        String second = tapPhoto(1);
        tapPhoto(2);
        assertEquals(activity.getString(ResourceIds.StringRes.msg_amount_limit, 2),
                ShadowToast.getTextOfLatestToast());
        done();
        assertEquals(Arrays.asList(first, second), result());
    }

    @Test
    public void exactCountRefusesDoneWithFewer() {
        PhotoPickerIntent intent = intent(PickerMode.MULTI);
        // With the exact flag, done with fewer than 2 photos is refused, and the activity stays
        // open.
        intent.setPhotoCount(2, true);
        start(intent);
        String first = tapPhoto(1);
        done();
        assertEquals(activity.getString(ResourceIds.StringRes.msg_add_full_photo, 2),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        String second = tapPhoto(2);
        done();
        assertEquals(Arrays.asList(first, second), result());
    }

    @Test
    public void preselectedPhotosAreChosenAndRemovableFromTheStrip() {
        PhotoPickerIntent intent = intent(PickerMode.MULTI);
        // The maximum is well above the two preselected photos, so the limit plays no part here.
        intent.setMaxPhotoCount(13);
        String red = new File("stubs/media/Camera/red.png").getAbsolutePath();
        String blue = new File("stubs/media/Download/blue.png").getAbsolutePath();
        intent.setSelectedPhotos(new ArrayList<>(Arrays.asList(red, blue)));
        start(intent);
        assertEquals(2, grid().getSelectedPhotos().size());
        AdapterView<?> strip = view(ResourceIds.ViewId.activity_choose_photo_hlv_image);
        assertEquals(2, strip.getAdapter().getCount());
        // Tapping a strip item removes it from both the strip and the grid's selection.
        strip.performItemClick(null, 0, 0);
        assertEquals(1, strip.getAdapter().getCount());
        assertEquals(1, grid().getSelectedPhotos().size());
        // none left: done is refused, as every caller reads at least one photo
        strip.performItemClick(null, 0, 0);
        done();
        assertFalse(activity.isFinishing());
        // The refusal message names 1 here, one photo short of the least that is allowed.
        assertEquals(activity.getString(ResourceIds.StringRes.msg_add_full_photo, 1),
                ShadowToast.getTextOfLatestToast());
        String chosen = tapPhoto(2);
        done();
        assertEquals(Arrays.asList(chosen), result());
    }

    @Test
    public void theCameraCellReturnsTheTakenPhoto() throws Exception {
        start(intent(PickerMode.SINGLE));
        // Position 0 is the camera cell. It starts the capture intent instead of selecting a
        // photo.
        view(ResourceIds.ViewId.grid).performItemClick(null, 0, 0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes its photo where EXTRA_OUTPUT says
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            // The 8 px width marks this bitmap, so the check on the result proves the returned
            // file is this one.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The data intent is null, so the activity must find the photo through the EXTRA_OUTPUT
        // uri it chose.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(8, BitmapFactory.decodeFile(result().get(0)).getWidth());
    }

    @Test
    public void aFolderShowsOnlyItsPhotosAndRowZeroShowsAll() {
        start(intent(PickerMode.MULTI));
        AdapterView<?> folders = view(ResourceIds.ViewId.overlay);
        FolderAdapter adapter = (FolderAdapter) folders.getAdapter();
        // Row 0 lists all photos; rows 1 and 2 are the two folders.
        assertEquals(3, adapter.getCount());
        for (int row = 1; row < 3; row++) {
            folders.performItemClick(null, row, row);
            String name = adapter.getFolder(row).name;
            // Counts include the camera cell: Camera has 2 photos plus 1, Download 1 plus 1, and
            // all photos 3 plus 1.
            assertEquals(name.equals("Camera") ? 3 : 2, grid().getCount());
            // The loop starts at 1 to skip the camera cell.
            for (int i = 1; i < grid().getCount(); i++) {
                assertEquals(name, new File(grid().getPhotoAt(i).path).getParentFile().getName());
            }
        }
        int shown = grid().getCount();
        grid().setPhotos(null); // an empty folder after a full one leaves the full one whole
        folders.performItemClick(null, 2, 2);
        assertEquals(shown, grid().getCount());
        folders.performItemClick(null, 0, 0);
        assertEquals(4, grid().getCount());
    }

    @Test
    public void backCancels() {
        start(intent(PickerMode.MULTI));
        // Back cancels even when a photo is selected.
        tapPhoto(1);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
