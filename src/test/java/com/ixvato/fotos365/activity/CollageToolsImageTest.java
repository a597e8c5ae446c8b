/*
 * Robolectric tests that drive the collage editor's sticker, background and add-photo tools
 * through the screens they start. Each test clicks a tool in CollageActivity and checks the
 * request code and target class of the intent started for result. It then builds that screen from
 * the intent, clicks its tabs, grids or buttons, and hands the screen's result back to the editor,
 * where the sticker layer or background view is checked. The fields editor, stickerLayer and
 * started are shared by the helpers. started must hold the intent of the open screen before
 * returnToEditor runs, because the result is delivered against it. Screens report their choice
 * through the static Constants.bitmapSticker and Constants.bitmapBackground, which the tests read
 * directly.
 */
package com.ixvato.fotos365.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.evlevio.photopicker.PhotoPickerActivity;
import com.evlevio.photopicker.ResourceIds;
import com.evlevio.photopicker.stub.MediaStoreStub;
import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.activity.BackgroundActivity;
import com.ixvato.photopiclens.activity.EditActivity;
import com.ixvato.photopiclens.activity.StickerActivity;
import com.ixvato.photopiclens.utils.Constants;
import com.piclary.piclarypolygon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Sticker, background and add-photo tools of the collage editor, each through the screen it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageToolsImageTest {

    /**
     * A fresh directory for each test, removed afterwards; it holds the editor's source photos and
     * the gallery folders.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Opened in openEditor before every test; it receives every result forwarded by
     * returnToEditor.
     */
    private CollageActivity editor;
    /**
     * Its child count is the number of added stickers, and touch and tap send their events
     * straight to it, in its own coordinates.
     */
    private ViewGroup stickerLayer;
    /**
     * Set by startFromEditor, or by hand in the add-photo test, and passed back by returnToEditor
     * so the editor can pair the result with its request.
     */
    private Intent started;

    /**
     * Creates dir before opening the stream, since FileOutputStream fails when the parent folder
     * is missing; PNG is lossless, so pixel colours read back exactly.
     */
    private String save(File dir, String name, Bitmap bitmap) throws Exception {
        File file = new File(dir, name);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** A w x h PNG of one colour. */
    private String png(File dir, String name, int w, int h, int color) throws Exception {
        // ARGB_8888 with eraseColor gives every pixel exactly this colour, so any centre pixel of
        // the saved file equals color.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return save(dir, name, bitmap);
    }

    private void waitFor(Callable<Boolean> done) throws Exception {
        EditorTests.waitFor(done);
    }

    /** Saved stickers and backgrounds live on the shared external storage: none before or after. */
    @After
    public void clearSavedFiles() {
        // listFiles returns null for a missing folder, hence the guard in the loop; only files
        // directly inside each folder are deleted.
        for (String folder : new String[]{Constants.FolderSticker, Constants.FolderBackground}) {
            File[] files = new File(folder).listFiles();
            for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        }
    }

    /** Opens the editor on two photos and waits until the collage is built. */
    @Before
    public void openEditor() throws Exception {
        // Cleared first as well, so files left by another run don't shift the grid positions the
        // tests click by index.
        clearSavedFiles();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(png(tmp.getRoot(), "a.png", 60, 80, Color.RED));
        photos.add(png(tmp.getRoot(), "b.png", 60, 80, Color.BLUE));
        editor = EditorTests.open(null, photos);
        // The shadow view being shown is the signal that the collage is built; the sticker layer
        // is looked up only after that.
        waitFor(() -> editor.findViewById(R.id.acti_collage_iv_shadow).isShown());
        stickerLayer = editor.findViewById(R.id.acti_collage_layout_add_sticker);
    }

    /** Clicks the tool, starts the screen it asked for with that request code. */
    private <T extends Activity> T startFromEditor(int toolId, int requestCode, Class<T> screen) {
        // Runs pending main-looper work, such as layout, before the click.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(toolId).performClick();
        // Takes the next intent the editor started for result; if the click started nothing this
        // is null and the next line fails.
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(requestCode, next.requestCode);
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        started = next.intent;
        // setup() runs the screen's lifecycle up to resumed, using the same intent the editor
        // sent.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The grid of the pager's page (tag set by FragmentPagerAdapter), once filled. */
    private AdapterView<?> page(FragmentActivity screen, int pager, int position, int grid) throws Exception {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 1 is the second tab's fragment.
        String tag = "android:switcher:" + pager + ":" + position;
        // Waits for the fragment to be attached and for its grid to hold at least one item, since
        // a click on an empty grid selects nothing.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((AdapterView<?>) screen.getSupportFragmentManager().findFragmentByTag(tag).getView()
                .findViewById(grid)).getCount() > 0);
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(grid);
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches text case-insensitively as a substring, and the first match is
     * taken; no match throws IndexOutOfBoundsException.
     */
    private View withText(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** The screen finished with this result code; the editor gets it back. */
    private void returnToEditor(Activity screen, int resultCode) {
        // The screen must already have finished itself with the expected code; its result intent
        // is then delivered to the editor against started.
        assertTrue(screen.isFinishing());
        assertEquals(resultCode, shadowOf(screen).getResultCode());
        shadowOf(editor).receiveResult(started, resultCode, shadowOf(screen).getResultIntent());
        // Lets the editor's posted work, including anything delayed by up to 100 ms, run before
        // the caller checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * For a 60 x 80 bitmap this reads (30, 40).
     */
    private int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Down and event times are both 0 and metaState is 0; x and y are in the sticker layer's
     * coordinates.
     */
    private void touch(int action, float x, float y) {
        stickerLayer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void stickersFromLocalAndSavedTabsAreAddedAndHandled() throws Exception {
        // The layer may already have children, so counts are checked relative to this.
        int before = stickerLayer.getChildCount();
        // Local: the thumb at position 1 gives sticker/sticker_items at position 1
        StickerActivity screen = startFromEditor(R.id.layout_collage_main_tool_sticker, 10001, StickerActivity.class);
        withText(screen, "Local").performClick();
        page(screen, com.ixvato.photopiclens.R.id.pager, 0, com.ixvato.photopiclens.R.id.sticker_gv)
                .performItemClick(null, 1, 1);
        // The expected sticker is the second entry of the asset listing, the same index that was
        // clicked; only the centre pixels are compared.
        String item = screen.getAssets().list("sticker/sticker_items")[1];
        Bitmap expected = BitmapFactory.decodeStream(screen.getAssets().open("sticker/sticker_items/" + item));
        assertEquals(centre(expected), centre(Constants.bitmapSticker));
        returnToEditor(screen, Activity.RESULT_OK);
        assertEquals(before + 1, stickerLayer.getChildCount());
        // Saved: a file in Ixvato/Sticker on external storage, yellow left and magenta right
        Bitmap mine = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        mine.eraseColor(Color.MAGENTA);
        Canvas canvas = new Canvas(mine);
        canvas.clipRect(0, 0, 20, 40);
        canvas.drawColor(Color.YELLOW);
        // Written straight into the sticker folder; after cleanup it is the only file, so it sits
        // at position 0 of the Saved tab.
        save(new File(Constants.FolderSticker), "mine.png", mine);
        screen = startFromEditor(R.id.layout_collage_main_tool_sticker, 10001, StickerActivity.class);
        withText(screen, "Saved").performClick();
        page(screen, com.ixvato.photopiclens.R.id.pager, 1, com.ixvato.photopiclens.R.id.sticker_gv)
                .performItemClick(null, 0, 0);
        assertEquals(Color.YELLOW, Constants.bitmapSticker.getPixel(15, 30));
        returnToEditor(screen, Activity.RESULT_OK);
        assertEquals(before + 2, stickerLayer.getChildCount());

        // The saved one, in edit (60 px with its shadow margin), flips by its top right handle
        View saved = stickerLayer.getChildAt(before + 1);
        float cx = stickerLayer.getWidth() / 2f, cy = stickerLayer.getHeight() / 2f;
        // At 60 px the saved sticker's corners are 30 px from the centre, which puts its top right
        // handle at (cx + 30, cy - 30).
        tap(cx + 30, cy - 30);
        Bitmap shot = Bitmap.createBitmap(stickerLayer.getWidth(), stickerLayer.getHeight(), Bitmap.Config.ARGB_8888);
        saved.draw(new Canvas(shot));
        // The 40 px image spans cx - 20 to cx + 20, so cx - 15 lies in its left half: magenta
        // there means the flip happened.
        assertEquals(Color.MAGENTA, shot.getPixel((int) cx - 15, (int) cy));

        // Both sit in the middle of the layer, the saved one on top; the local one (276 px) at
        // most half the layer: drag it down by 40 by its left part, then tap its bring-to-front
        // (bottom left) and delete (top left) handles.
        View local = stickerLayer.getChildAt(before);
        // Half the local sticker's drawn side: 276 px, capped at half the layer's smaller side.
        // For a 480 x 800 layer, cx = 240 and cy = 400, min(276, 240) = 240, so half = 120.
        float half = Math.min(276, Math.min(cx, cy)) / 2f;
        // Grabbing at cx - half + 10 stays outside the 60 px saved sticker on top whenever half
        // exceeds 40, so the touch reaches the local one.
        touch(MotionEvent.ACTION_DOWN, cx - half + 10, cy);
        touch(MotionEvent.ACTION_MOVE, cx - half + 10, cy + 40);
        touch(MotionEvent.ACTION_UP, cx - half + 10, cy + 40);
        // After the 40 px drag every handle is 40 px lower; this is the bottom left corner.
        tap(cx - half, cy + half + 40);
        assertSame(local, stickerLayer.getChildAt(stickerLayer.getChildCount() - 1));
        // The top left handle, also 40 px lower; deleting removes the local sticker and leaves one
        // more child than at the start.
        tap(cx - half, cy - half + 40);
        assertEquals(before + 1, stickerLayer.getChildCount());
        assertEquals(-1, stickerLayer.indexOfChild(local));
    }

    /**
     * A null drawable would throw here, so asserting null on the result requires a BitmapDrawable
     * whose bitmap is null.
     */
    private Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void backgroundScreenSetsSavedAssetPatternAndBlurredGalleryImages() throws Exception {
        int pager = com.ixvato.photopiclens.R.id.pager, grid = com.ixvato.photopiclens.R.id.background_gv;
        ImageView background = editor.findViewById(R.id.acti_collage_iv_background);
        // Opens the background panel; the gallery button clicked by startFromEditor belongs to it.
        editor.findViewById(R.id.layout_collage_main_tool_background).performClick();
        // Local: the saved file first, then background/bg_items
        png(new File(Constants.FolderBackground), "saved.png", 30, 30, Color.GREEN);
        BackgroundActivity screen = startFromEditor(R.id.layout_background_ibt_gallery, 1003, BackgroundActivity.class);
        withText(screen, "Local").performClick();
        page(screen, pager, 0, grid).performItemClick(null, 0, 0);
        // Waited for because returnToEditor asserts that the screen is finishing.
        waitFor(screen::isFinishing);
        returnToEditor(screen, Activity.RESULT_OK);
        assertEquals(Color.GREEN, centre(shown(background)));

        screen = startFromEditor(R.id.layout_background_ibt_gallery, 1003, BackgroundActivity.class);
        // Page 0 is shown by default; with the saved file at position 0, position 1 is the first
        // asset, bg_items[0].
        page(screen, pager, 0, grid).performItemClick(null, 1, 1);
        String item = screen.getAssets().list("background/bg_items")[0];
        int expected = centre(BitmapFactory.decodeStream(screen.getAssets().open("background/bg_items/" + item)));
        returnToEditor(screen, Activity.RESULT_OK);
        assertEquals(expected, centre(shown(background)));

        // Pattern: result 2001, the tile repeated as the background
        screen = startFromEditor(R.id.layout_background_ibt_gallery, 1003, BackgroundActivity.class);
        withText(screen, "Pattern").performClick();
        page(screen, pager, 1, grid).performItemClick(null, 0, 0);
        // Read before returning, so assertSame can show that the editor tiles this exact bitmap
        // rather than a copy.
        Bitmap tile = Constants.bitmapBackground;
        returnToEditor(screen, 2001);
        BitmapDrawable tiled = (BitmapDrawable) background.getBackground();
        assertSame(tile, tiled.getBitmap());
        assertEquals(Shader.TileMode.REPEAT, tiled.getTileModeX());
        assertEquals(Shader.TileMode.REPEAT, tiled.getTileModeY());
        assertNull(shown(background));

        // From gallery: the picker (single) gives a photo, black left half and white right half,
        // at screen size; the background is a blurred copy, grey across the middle.
        int w = screen.getResources().getDisplayMetrics().widthPixels;
        int h = screen.getResources().getDisplayMetrics().heightPixels;
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(0, 0, w / 2, h);
        canvas.drawColor(Color.BLACK);
        File gallery = tmp.newFolder("gallery");
        save(gallery, "photo.png", photo);
        MediaStoreStub.install(gallery.getPath());
        screen = startFromEditor(R.id.layout_background_ibt_gallery, 1003, BackgroundActivity.class);
        withText(screen, "Gallery").performClick();
        // The Gallery tab starts the picker for result from the background screen; that intent
        // builds the picker.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        ((AdapterView<?>) picker.findViewById(ResourceIds.ViewId.grid)).performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        // The picker's result goes to the background screen first; the background screen's result
        // then goes to the editor.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        returnToEditor(screen, Activity.RESULT_OK);
        // Three pixels left of the black/white edge the blur must mix grey, red between 30 and
        // 225, while 20 px left stays pure black.
        int edge = shown(background).getPixel(w / 2 - 3, h / 2);
        assertTrue(Integer.toHexString(edge), Color.red(edge) > 30 && Color.red(edge) < 225);
        assertEquals(Color.BLACK, shown(background).getPixel(w / 2 - 20, h / 2));
    }

    /**
     * The bitmap shown in the editing screen's cropped image view.
     */
    private Bitmap edited(EditActivity screen) {
        return shown((ImageView) screen.findViewById(R2.ViewIds.viewediter_cropedImageview));
    }

    private AdapterView<?> list(Activity screen, int id) throws Exception {
        // Waits until the list has an adapter, so an item click has something to select.
        waitFor(() -> ((AdapterView<?>) screen.findViewById(id)).getAdapter() != null);
        return screen.findViewById(id);
    }

    @Test
    public void addedPhotoIsEditedSavedAndAddedAsASticker() throws Exception {
        File gallery = tmp.newFolder("gallery");
        String path = png(gallery, "photo.png", 120, 90, 0xff406080);
        MediaStoreStub.install(gallery.getPath());
        // The add-photo tool opens the picker with request code 10004; its result makes the editor
        // start EditActivity with 10003.
        Activity picker = startFromEditor(R.id.layout_collage_main_tool_add_photo, 10004, PhotoPickerActivity.class);
        ((AdapterView<?>) picker.findViewById(ResourceIds.ViewId.grid)).performItemClick(null, 1, 1);
        returnToEditor(picker, Activity.RESULT_OK);
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(10003, next.requestCode);
        assertEquals(path, next.intent.getStringExtra("path_photo"));
        // Replaced by hand so the edit screen's result is delivered against the intent that
        // started it.
        started = next.intent;
        EditActivity screen = Robolectric.buildActivity(EditActivity.class, started).setup().get();
        Bitmap photo = edited(screen);
        assertEquals(120, photo.getWidth());

        // Filter, then an effect over it: each changes the photo
        screen.findViewById(R2.ViewIds.view_edit_image_tv_filter).performClick();
        list(screen, R2.ViewIds.viewCrop_hrz_listview_filter).performItemClick(null, 1, 1);
        // Compares by identity: a new bitmap instance means the filter was applied.
        waitFor(() -> edited(screen) != photo);
        Bitmap filtered = edited(screen);
        // The photo is one colour, so a different centre pixel shows that the filter changed the
        // image.
        assertTrue(centre(filtered) != centre(photo));
        screen.findViewById(R2.ViewIds.view_edit_image_tv_effect).performClick();
        list(screen, R2.ViewIds.viewCrop_hrz_listview_Effect).performItemClick(null, 1, 1);
        assertTrue(centre(edited(screen)) != centre(filtered));

        // Border: a pattern 7 px wide, widened to 12, then a colour, then none
        screen.findViewById(R2.ViewIds.view_edit_image_tv_background).performClick();
        list(screen, R2.ViewIds.layout_pattern_hlv_pattern).performItemClick(null, 0, 0);
        Bitmap tile = BitmapFactory.decodeStream(screen.getAssets().open("pattern/" + screen.getAssets().list("pattern")[0]));
        // The border is added on every side: 7 px each way gives 120 + 14 = 134, and 12 gives 144.
        assertEquals(120 + 14, edited(screen).getWidth());
        assertEquals(tile.getPixel(0, 0), edited(screen).getPixel(0, 0));
        ((SeekBar) screen.findViewById(R2.ViewIds.seekBar_border_bitmap)).setProgress(12);
        assertEquals(120 + 24, edited(screen).getWidth());
        screen.findViewById(R2.ViewIds.layout_pattern_bt_color).performClick();
        list(screen, R2.ViewIds.layout_pattern_hlv_color).performItemClick(null, 2, 2);
        // The colour at position 2 replaces the pattern, so the corner pixel is border colour.
        assertEquals(Color.BLACK, edited(screen).getPixel(0, 0));
        screen.findViewById(R2.ViewIds.layout_pattern_bt_back_color).performClick();
        View none = screen.findViewById(R2.ViewIds.layout_pattern_bt_none);
        assertTrue(none.isShown());
        none.performClick();
        // Choosing none removes the border, bringing the width back to 120.
        assertEquals(120, edited(screen).getWidth());

        // Shape art (pip), then a shape mask (shape/mask, 1 is the circle): the photo is drawn
        // into the shape's slots
        screen.findViewById(R2.ViewIds.view_edit_image_tv_shape_art).performClick();
        list(screen, R2.ViewIds.view_shape_art_gv).performItemClick(null, 0, 0);
        ViewGroup art = screen.findViewById(R2.ViewIds.view_editor_layout_lens_processing);
        // Waits until the processing layout is shown with more than one child.
        waitFor(() -> art.isShown() && art.getChildCount() > 1);
        screen.findViewById(R2.ViewIds.view_edit_image_tv_shape).performClick();
        list(screen, R2.ViewIds.view_shape_gv).performItemClick(null, 1, 1);
        ViewGroup shape = screen.findViewById(R2.ViewIds.view_editor_layout_shape_processing);
        waitFor(() -> shape.isShown() && shape.getChildCount() > 1);

        // Done: a PNG, clear outside the circle, comes back and is added as a sticker
        int stickers = stickerLayer.getChildCount();
        withText(screen, "Done").performClick();
        waitFor(screen::isFinishing);
        String result = shadowOf(screen).getResultIntent().getStringExtra("edit_result");
        // The edit_result extra holds the file path; corner (1, 1) lies outside the circle and
        // must be fully clear, while the centre is opaque.
        Bitmap saved = BitmapFactory.decodeFile(result);
        assertEquals(0, Color.alpha(saved.getPixel(1, 1)));
        assertEquals(255, Color.alpha(centre(saved)));
        returnToEditor(screen, Activity.RESULT_OK);
        assertEquals(stickers + 1, stickerLayer.getChildCount());
        // its shadow: a black half-clear halo
        Bitmap shot = Bitmap.createBitmap(stickerLayer.getWidth(), stickerLayer.getHeight(), Bitmap.Config.ARGB_8888);
        // Only the new sticker is drawn, so the count below sees its halo alone.
        stickerLayer.getChildAt(stickers).draw(new Canvas(shot));
        int halo = 0;
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                int p = shot.getPixel(x, y);
                // Counts pixels with black RGB and partial alpha, the semi-transparent shadow;
                // more than 100 are required.
                if ((p & 0xffffff) == 0 && Color.alpha(p) > 0 && Color.alpha(p) < 255) halo++;
            }
        }
        assertTrue(halo > 100);

        // Back returns nothing
        EditActivity again = Robolectric.buildActivity(EditActivity.class, started).setup().get();
        withText(again, "Back").performClick();
        assertNull(shadowOf(again).getResultIntent());
        returnToEditor(again, Activity.RESULT_CANCELED);
        assertEquals(stickers + 1, stickerLayer.getChildCount());
    }
}
