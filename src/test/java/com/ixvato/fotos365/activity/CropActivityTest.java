package com.ixvato.fotos365.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.exifinterface.media.ExifInterface;

import com.ixvato.fotos365.myview.PhotoFrame;
import com.ixvato.fotos365.utils.StorageManager;
import com.piclary.piclarypolygon.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * Native graphics mode makes bitmaps really encode, decode and keep their pixels, which the size
 * and colour checks below rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cropOfSelectedSlotReplacesItsPhotoAndBackKeepsIt() throws Exception {
        // The storage folder the app saves into (read once per process, so set it here).
        StorageManager.rootPath = tmp.getRoot().getPath() + "/";
        // Slot 1 gets a camera photo: stored 80x60 with EXIF "turn 90", so shown upright at 60x80.
        String camera = tmp.newFile("camera.jpg").getPath();
        // Blue fills the whole photo, so any crop of it stays blue at its centre.
        Bitmap sideways = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        sideways.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(camera)) {
            sideways.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The orientation tag is written after compress because compress writes none;
        // saveAttributes rewrites the file in place.
        ExifInterface exif = new ExifInterface(camera);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        CollageActivity collage = EditorTests.open(null, Arrays.asList(
                EditorTests.photo(tmp, Color.RED, Color.RED), camera));
        // Tapping before slot 1 exists, holds its bitmap and the overlay is shown would hit a
        // half-built editor.
        EditorTests.waitFor(() -> collage.findViewById(1) instanceof PhotoFrame
                && ((PhotoFrame) collage.findViewById(1)).getbitmap() != null
                && collage.findViewById(R.id.acti_collage_iv_shadow).isShown());
        PhotoFrame slot = collage.findViewById(1);

        // A tap on the slot's photo selects it and opens the edit-this-photo panel.
        long now = SystemClock.uptimeMillis();
        float x = slot.imageView.getWidth() / 2f, y = slot.imageView.getHeight() / 2f;
        // Down and up 50 ms apart at the same point make a tap, not a drag.
        slot.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        slot.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A second of looper time lets callbacks the tap posted with a delay run before selection
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(slot.isFrameActive());
        Bitmap before = slot.getbitmap();

        // Back: the slot keeps its photo.
        CropActivity crop = startCrop(collage);
        assertEquals(slot.getPathPhoto(), crop.getIntent().getStringExtra("path"));
        click(crop, R.id.title_crop_left_btn_back);
        // Robolectric does not carry results between activities, so the crop screen's result goes
        // back to the editor by hand.
        shadowOf(collage).receiveResult(shadowOf(collage).getNextStartedActivityForResult().intent,
                shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The very same Bitmap object, not just equal pixels: going back leaves the slot's photo
        // untouched.
        assertSame(before, slot.getbitmap());

        // Rotate then next: the crop screen turns the upright photo, so the slot shows it landscape.
        crop = startCrop(collage);
        click(crop, R.id.title_crop_right_btn);
        click(crop, R.id.title_crop_tv_next);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(collage).receiveResult(shadowOf(collage).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Bitmap after = slot.getbitmap();
        // The unturned stored file would also be 80x60 and landscape; width under 80 rules that
        // out.
        assertTrue(after.getWidth() > after.getHeight() && after.getWidth() < 80);
        // JPEG is lossy, so the blue channel is checked against a threshold rather than an exact
        // colour.
        assertTrue(Color.blue(after.getPixel(after.getWidth() / 2, after.getHeight() / 2)) > 200);

        // A second crop starts from the cropped photo.
        String cropped = shadowOf(crop).getResultIntent().getStringExtra("path");
        // The next crop must start from the file the last crop wrote, not from the camera file.
        assertEquals(cropped, startCrop(collage).getIntent().getStringExtra("path"));
    }

    /** A tap, then the pause a user leaves before the next one (the buttons ignore a tap in the same frame). */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted, so the next click is not dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the panel's crop control and starts the screen it asks for, as the system would. */
    private CropActivity startCrop(CollageActivity collage) {
        collage.findViewById(R.id.acti_collage_main_crop_photo).performClick();
        // Peek rather than get, so the request stays queued for getNextStartedActivityForResult
        // when the result is handed back.
        Intent started = shadowOf(collage).peekNextStartedActivityForResult().intent;
        // The crop result returns to the editor under this request code.
        assertEquals(1007, shadowOf(collage).peekNextStartedActivityForResult().requestCode);
        // setup() takes the screen through create, start and resume, as the system would.
        return Robolectric.buildActivity(CropActivity.class, started).setup().get();
    }
}
