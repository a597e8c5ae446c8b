/*
 * Robolectric tests that drive CollageActivity as a user would. EditorTests opens it with
 * generated photos and an SVG layout. waitForCollage then waits until every slot shows a photo,
 * the shadow is shown and the watermark sticker is there. The tests click views, send touches
 * through the window, and read pixels from the collage drawn into a bitmap. frames lists the
 * PhotoFrame children that hold a bitmap, and slotPixel turns a fraction of a slot into collage
 * coordinates. mountStorage clears shared static state before each test.
 */
package com.ixvato.fotos365.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import android.graphics.drawable.PictureDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evlevio.photopicker.PhotoPickerActivity;
import com.evlevio.photopicker.PickerMode;
import com.evlevio.sticker.view.StickerView;
import com.ixvato.fotos365.myview.PhotoFrame;
import com.ixvato.fotos365.utils.StorageManager;
import com.piclary.piclarypolygon.R;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {

    /**
     * Holds the generated photo files and, in one test, a plain file that blocks a folder path; it
     * is removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by open and read by every view helper.
     */
    private CollageActivity activity;

    @Before
    public void mountStorage() throws Exception {
        // Shared storage is reported as mounted, as the save test expects its file under the
        // external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Static state that outlives a test: StorageManager keeps the first test's storage folder,
        // and ButterKnife ignores clicks until a looper pass after the last test's click.
        setStatic(StorageManager.class, "instance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Writes a private static field by reflection; setAccessible lets the write through Java's
     * access checks.
     */
    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Clicks the view with this id, as a finger does. */
    private void click(int id) {
        // performClick runs the listener at once, and idle then runs whatever the click posted, so
        // its effects are in place when click returns.
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String photo(int left, int right) throws Exception {
        return EditorTests.photo(tmp, left, right);
    }

    /**
     * Opens the editor as the template list does (no svg: as the home screen does) with these
     * photos and waits until every slot shows its photo.
     */
    private void open(String svg, String... photos) throws Exception {
        activity = EditorTests.open(svg, Arrays.asList(photos));
        // As many slots as photos must show a bitmap.
        waitForCollage(photos.length);
    }

    private void openRedBlue(String svg) throws Exception {
        open(svg, photo(Color.RED, Color.RED), photo(Color.BLUE, Color.BLUE));
    }

    private void waitForCollage(final int slots) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // All must hold together: the count of frames with a bitmap, the shadow view
                // shown, and exactly one child in the sticker layer.
                return frames().size() == slots && view(R.id.acti_collage_iv_shadow).isShown()
                        && sticker() != null;
            }
        });
    }

    private void waitFor(Callable<Boolean> done) throws Exception {
        EditorTests.waitFor(done);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** The photo frames that show their photo, in child order. */
    private List<PhotoFrame> frames() {
        List<PhotoFrame> frames = new ArrayList<>();
        ViewGroup main = (ViewGroup) view(R.id.acti_collage_layout_main);
        for (int i = 0; i < main.getChildCount(); i++) {
            View child = main.getChildAt(i);
            // Only frames with a bitmap count, so a slot still loading is left out and indexes
            // follow child order.
            if (child instanceof PhotoFrame && ((PhotoFrame) child).getbitmap() != null) frames.add((PhotoFrame) child);
        }
        return frames;
    }

    private StickerView sticker() {
        ViewGroup layer = (ViewGroup) view(R.id.acti_collage_layout_add_sticker);
        // null unless the layer holds exactly one child.
        return layer.getChildCount() == 1 ? (StickerView) layer.getChildAt(0) : null;
    }

    private Bitmap screenshot(View view) {
        // Draws the view into a bitmap of its own size, in the view's own coordinates.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The collage as the screen shows it. */
    private Bitmap collage() {
        return screenshot(view(R.id.acti_collage_layout_parent_main));
    }

    /** The collage's pixel at the middle of slot i, in the collage's own coordinates. */
    private int slotPixel(Bitmap collage, int slot, float fx, float fy) {
        PhotoFrame frame = frames().get(slot);
        View main = view(R.id.acti_collage_layout_main);
        // collage() draws the parent, so the main layout's offset in the parent and the frame's
        // offset in main are added; e.g. main at 20, a frame at 100 that is 200 wide, and fx 0.5
        // give x 220.
        return collage.getPixel((int) (main.getLeft() + frame.getLeft() + fx * frame.getWidth()),
                (int) (main.getTop() + frame.getTop() + fy * frame.getHeight()));
    }

    private void assertCentred(View parent) {
        View screen = view(R.id.acti_collage_layout_screen);
        // A tolerance of 1 px allows for halves of odd sizes.
        assertEquals(screen.getWidth() / 2f, parent.getLeft() + parent.getWidth() / 2f, 1);
        assertEquals(screen.getHeight() / 2f, parent.getTop() + parent.getHeight() / 2f, 1);
    }

    private static void assertColor(int expected, int actual) {
        // Each of red, green and blue may differ by 40, allowing for filtering and edge blending;
        // alpha is not compared. The message shows the actual colour in hex.
        assertEquals(Integer.toHexString(actual), Color.red(expected), Color.red(actual), 40);
        assertEquals(Integer.toHexString(actual), Color.green(expected), Color.green(actual), 40);
        assertEquals(Integer.toHexString(actual), Color.blue(expected), Color.blue(actual), 40);
    }

    /** Sends a touch at (fx, fy) of the view's size through the window, as a finger does. */
    private void touch(int action, View view, float fx, float fy, long downTime) {
        int[] at = new int[2];
        // Window coordinates, since the event enters at the decor view at the top of the window.
        view.getLocationInWindow(at);
        // Every event of a gesture carries the same downTime, so together they read as one
        // gesture.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                at[0] + fx * view.getWidth(), at[1] + fy * view.getHeight(), 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(View view, float fx, float fy) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, view, fx, fy, down);
        touch(MotionEvent.ACTION_UP, view, fx, fy, down);
    }

    private void idle(long millis) {
        // Advances the main looper's clock by millis, running the tasks that come due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    @Test
    public void photosFillTheirSlotsInOrderOverTheShadowUnderTheWatermark() throws Exception {
        // two triangles: slot 0 the upper left one, slot 1 the lower right one
        openRedBlue("collage/square/art/2/1.svg");
        View screen = view(R.id.acti_collage_layout_screen);
        View parent = view(R.id.acti_collage_layout_parent_main);
        // a square layout as large as the screen's collage area allows, in its middle
        assertEquals(parent.getWidth(), parent.getHeight());
        // The side is the smaller of the screen area's inner width and inner height, after
        // padding.
        assertEquals(Math.min(screen.getWidth() - screen.getPaddingLeft() - screen.getPaddingRight(),
                screen.getHeight() - screen.getPaddingTop() - screen.getPaddingBottom()), parent.getWidth());
        assertCentred(parent);
        Bitmap collage = collage();
        float scale = parent.getWidth() / 300f; // the SVG is 300 x 300
        // (40,40) in SVG units lies in the upper-left triangle and (260,260) in the lower-right
        // one.
        assertColor(Color.RED, collage.getPixel((int) (40 * scale), (int) (40 * scale)));
        assertColor(Color.BLUE, collage.getPixel((int) (260 * scale), (int) (260 * scale)));
        // inside slot 1's bounds but outside its triangle: slot 0's photo, not slot 1's
        assertColor(Color.RED, collage.getPixel((int) (100 * scale), (int) (100 * scale)));
        // outside the slots: white ground; in the gap between them the shadow's grey shows
        assertColor(Color.WHITE, collage.getPixel(1, 1));
        // Checks seven points along the diagonal around (60,240) in SVG units, 3 units each way,
        // for a grey pixel (red below 200, red equal to blue); one such pixel is enough.
        boolean shadow = false;
        for (int d = -3; d <= 3; d++) {
            int gap = collage.getPixel((int) ((60 + d) * scale), (int) ((240 + d) * scale));
            shadow |= Color.red(gap) < 200 && Color.red(gap) == Color.blue(gap);
        }
        assertTrue(shadow);
        // the watermark sticker lies over the collage, in its middle
        View layer = view(R.id.acti_collage_layout_add_sticker);
        // As the parent's last child, the sticker layer draws over the slots.
        assertEquals(((ViewGroup) parent).getChildCount() - 1, ((ViewGroup) parent).indexOfChild(layer));
        // A third across and a fifth down, the photo shows; at mid-height the watermark covers the
        // red.
        assertColor(Color.RED, collage.getPixel(parent.getWidth() / 3, parent.getHeight() / 5));
        assertNotEquals(Color.RED, collage.getPixel(parent.getWidth() / 3, parent.getHeight() / 2));
        // a tap in slot 1's bounds but in slot 0's triangle selects slot 0 (slot 1 is selected after the build)
        tap(parent, 60 / 300f, 200 / 300f);
        idle(400);
        assertTrue(frames().get(0).isFrameActive());
        assertFalse(frames().get(1).isFrameActive());
    }

    @Test
    public void onePhotoIsAlsoItsOwnBlurredBackground() throws Exception {
        open(null, photo(Color.RED, Color.BLUE));
        Bitmap background = ((BitmapDrawable) ((ImageView) view(R.id.acti_collage_iv_background)).getDrawable()).getBitmap();
        assertColor(Color.RED, background.getPixel(0, 40));
        // red and blue run into each other where they meet
        int middle = background.getPixel(30, 40);
        assertTrue(Color.red(middle) > 60 && Color.blue(middle) > 60);
        // it fills the square collage: red at its left edge, beside the slot
        assertColor(Color.RED, collage().getPixel(1, view(R.id.acti_collage_layout_parent_main).getHeight() / 2));
    }

    @Test
    public void aTappedSlotIsSelectedAndItsPhotoPansAndZooms() throws Exception {
        openRedBlue("collage/square/normal/2/1.svg");
        PhotoFrame left = frames().get(0);
        tap(left, 0.5f, 0.2f);
        idle(400);
        assertTrue(left.isFrameActive());
        assertFalse(frames().get(1).isFrameActive());
        assertTrue(view(R.id.acti_collage_layout_main_editor_this_photo).isShown());
        // the orange highlight runs along the slot's edge
        assertColor(0xFFFFA500, slotPixel(collage(), 0, 0.01f, 0.2f));
        assertColor(Color.RED, slotPixel(collage(), 0, 0.5f, 0.2f));

        // drag the photo left inside its slot
        float[] values = new float[9];
        // In a Matrix's values, index 2 is the x translation and index 0 the x scale.
        left.imageView.getImageMatrix().getValues(values);
        float x0 = values[2], scale0 = values[0];
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, left, 0.5f, 0.2f, down);
        // Five moves 20 ms apart, 5% of the slot's width each, take the finger from 0.5 to 0.25
        // across.
        for (int i = 1; i <= 5; i++) {
            idle(20);
            touch(MotionEvent.ACTION_MOVE, left, 0.5f - 0.05f * i, 0.2f, down);
        }
        touch(MotionEvent.ACTION_UP, left, 0.25f, 0.2f, down);
        left.imageView.getImageMatrix().getValues(values);
        // A smaller x translation means the photo moved left.
        assertTrue(values[2] < x0);
        // a double tap zooms in
        tap(left, 0.5f, 0.2f);
        // Only 50 ms of looper time between the two taps, so they form a double tap.
        idle(50);
        tap(left, 0.5f, 0.2f);
        // 50 rounds of 10 ms wall time and 20 ms looper time give the zoom time to run.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10); // the zoom runs on the wall clock
            idle(20);
        }
        left.imageView.getImageMatrix().getValues(values);
        // More than 1.2 times the first scale counts as zoomed in.
        assertTrue(values[0] > scale0 * 1.2f);
    }

    @Test
    public void changePhotoPutsThePickedPhotoInTheSelectedSlot() throws Exception {
        openRedBlue("collage/square/normal/2/1.svg");
        tap(frames().get(0), 0.5f, 0.2f);
        idle(400);
        click(R.id.acti_collage_main_change_photo);
        // The picker is started for a result with request code 10005 in single mode; the test
        // hands back a chosen file itself.
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10005, picker.requestCode);
        assertEquals(PickerMode.SINGLE, picker.intent.getSerializableExtra(PhotoPickerActivity.EXTRA_MODE));
        // The result carries the new photo's path in the select_result list.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "select_result", new ArrayList<>(Arrays.asList(photo(Color.GREEN, Color.GREEN)))));
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap collage = collage();
        // Only the selected slot changes: slot 0 is green while slot 1 keeps blue.
        assertColor(Color.GREEN, slotPixel(collage, 0, 0.5f, 0.2f));
        assertColor(Color.BLUE, slotPixel(collage, 1, 0.5f, 0.2f));
    }

    @Test
    public void theLayoutPanelOffersTheLayoutsForThePhotoCountAndRebuildsWithTheSamePhotos() throws Exception {
        openRedBlue("collage/square/normal/2/1.svg");
        // The border line is turned on first, so the rebuilt slots can be checked for keeping it.
        click(R.id.layout_collage_main_tool_style);
        click(R.id.layout_style_ibt_on_off_line);
        click(R.id.acti_collage_layout_screen);
        click(R.id.layout_collage_main_tool_layout);
        assertTrue(view(R.id.acti_collage_layout_list_collage).isShown());
        AdapterView<?> squares = (AdapterView<?>) view(R.id.layout_list_collage_hlv_square);
        AdapterView<?> portraits = (AdapterView<?>) view(R.id.layout_list_collage_hlv_rec);
        // square/normal/2 and square/art/2; then portrait/normal/2 and portrait/art/2 before the squares
        assertEquals(3, squares.getAdapter().getCount());
        assertEquals(6, portraits.getAdapter().getCount());
        click(R.id.layout_list_collage_iv_style_rectangle);
        assertTrue(portraits.isShown());
        // Calls the list's item listener directly for the first portrait layout, with no touch.
        portraits.performItemClick(null, 0, 0);
        waitForCollage(2);
        View main = view(R.id.acti_collage_layout_main);
        // The portrait layout is 3:4, width over height 0.75.
        assertEquals(0.75, main.getWidth() / (double) main.getHeight(), 0.01);
        assertCentred(view(R.id.acti_collage_layout_parent_main));
        Bitmap collage = collage();
        assertColor(Color.RED, slotPixel(collage, 0, 0.5f, 0.2f));
        assertColor(Color.BLUE, slotPixel(collage, 1, 0.5f, 0.2f));
        // the new slots keep the line
        click(R.id.acti_collage_layout_screen);
        assertBorder(Color.LTGRAY);
    }

    @Test
    @Config(qualifiers = "hdpi") // a collage larger than its 300 x 300 SVG
    public void styleLinePutsABorderOfThePickedColourOnEverySlotAndTheLevelChangesTheShadow() throws Exception {
        openRedBlue("collage/square/normal/2/1.svg");
        click(R.id.acti_collage_layout_screen);
        click(R.id.layout_collage_main_tool_style);
        assertTrue(view(R.id.acti_collage_layout_style).isShown());
        CompoundButton line = (CompoundButton) view(R.id.layout_style_ibt_on_off_line);
        assertFalse(line.isChecked());
        // With the line off, the slot's edge shows the photo's red.
        assertColor(Color.RED, slotPixel(collage(), 0, 0.01f, 0.2f));
        click(R.id.layout_style_ibt_on_off_line);
        assertTrue(line.isChecked());
        assertBorder(Color.LTGRAY);
        View palette = view(R.id.layout_style_iv_get_color);
        // The expected colour is read from the palette image at 85% across, where the tap lands,
        // so the test holds for any palette.
        int picked = screenshot(palette).getPixel(palette.getWidth() * 85 / 100, palette.getHeight() / 2);
        tap(palette, 0.85f, 0.5f);
        shadowOf(Looper.getMainLooper()).idle();
        assertBorder(picked);
        click(R.id.layout_style_ibt_on_off_line);
        assertFalse(line.isChecked());
        assertColor(Color.RED, slotPixel(collage(), 0, 0.01f, 0.2f));
        // Turned off and on again, the line comes back in the picked colour rather than the
        // default grey.
        click(R.id.layout_style_ibt_on_off_line);
        assertBorder(picked);

        ImageView shadow = (ImageView) view(R.id.acti_collage_iv_shadow);
        // The shadow bitmap's width is used as a measure of the level: a higher level gives a
        // wider bitmap.
        int level3 = ((BitmapDrawable) shadow.getDrawable()).getBitmap().getWidth();
        SeekBar seekBar = (SeekBar) view(R.id.layout_style_seekBar_shadow);
        assertEquals(3, seekBar.getProgress());
        // A tap near the right end of the seek bar raises the level from 3.
        tap(seekBar, 0.99f, 0.5f);
        assertTrue(((BitmapDrawable) shadow.getDrawable()).getBitmap().getWidth() > level3);
        // the shadow button hides the shadow in the gap between the slots, then shows it again
        View parent = view(R.id.acti_collage_layout_parent_main);
        // The middle of the top tenth lies in the gap between the two slots.
        int gap = collage().getPixel(parent.getWidth() / 2, parent.getHeight() / 10);
        assertTrue(Color.red(gap) < 200);
        click(R.id.layout_style_ibt_on_off_shadow);
        assertColor(Color.WHITE, collage().getPixel(parent.getWidth() / 2, parent.getHeight() / 10));
        click(R.id.layout_style_ibt_on_off_shadow);
        // Shown again, the gap's pixel matches the earlier one exactly.
        assertEquals(gap, collage().getPixel(parent.getWidth() / 2, parent.getHeight() / 10));
        // A tap near the left end sets level 0, which shows a PictureDrawable instead of a bitmap.
        tap(seekBar, 0.01f, 0.5f);
        assertTrue(shadow.getDrawable() instanceof PictureDrawable);
        // level 0: the flat silhouette fills the view
        assertEquals(Color.BLACK, screenshot(shadow).getPixel(shadow.getWidth() * 95 / 100, shadow.getHeight() / 2));
    }

    /** Every slot has a line of this colour along its edges, around its photo. */
    private void assertBorder(int color) {
        Bitmap collage = collage();
        for (int slot = 0; slot < frames().size(); slot++) {
            // 0.005 of the width at 0.2 height tests the left edge, and 0.005 of the height at 0.5
            // width the top edge; the slot's centre must not have the line's colour.
            assertColor(color, slotPixel(collage, slot, 0.005f, 0.2f));
            assertColor(color, slotPixel(collage, slot, 0.5f, 0.005f));
            assertNotEquals(color, slotPixel(collage, slot, 0.5f, 0.2f));
        }
    }

    @Test
    public void backgroundIsAPaletteColourOrATiledPattern() throws Exception {
        openRedBlue("collage/square/normal/2/1.svg");
        click(R.id.layout_collage_main_tool_background);
        assertTrue(view(R.id.acti_collage_layout_background).isShown());
        View palette = view(R.id.layout_background_iv_get_color);
        // The colour is read at 60% across the palette image, where the tap lands.
        int picked = screenshot(palette).getPixel(palette.getWidth() * 6 / 10, palette.getHeight() / 2);
        tap(palette, 0.6f, 0.5f);
        // (1,1) lies outside the slots, where the background shows.
        assertColor(picked, collage().getPixel(1, 1));

        final AdapterView<?> patterns = (AdapterView<?>) view(R.id.layout_background_hlv_pattern);
        // The pattern list may fill only after the panel opens, so the test waits for at least one
        // item.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return patterns.getAdapter() != null && patterns.getAdapter().getCount() > 0;
            }
        });
        // Picks item 1 of the pattern list, after which the background is a repeating
        // BitmapDrawable.
        patterns.performItemClick(null, 1, 0);
        BitmapDrawable tile = (BitmapDrawable) view(R.id.acti_collage_iv_background).getBackground();
        assertEquals(Shader.TileMode.REPEAT, tile.getTileModeX());
        assertEquals(Shader.TileMode.REPEAT, tile.getTileModeY());
        Bitmap collage = collage();
        int size = tile.getBitmap().getWidth();
        // A tile pixel with alpha above 100 is found at (3, size/2) and again one tile lower at
        // (3, 3*size/2), which shows the repeat.
        int pixel = tile.getBitmap().getPixel(3, size / 2);
        assertTrue(Color.alpha(pixel) > 100);
        assertEquals(pixel, collage.getPixel(3, size / 2));
        assertEquals(pixel, collage.getPixel(3, size * 3 / 2));
    }

    @Test
    public void saveWritesTheCollageToTheAppFolderAndOpensTheShareScreenWithIt() throws Exception {
        openRedBlue("collage/portrait/normal/2/1.svg");
        View parent = view(R.id.acti_collage_layout_parent_main);
        click(R.id.layout_collage_main_tool_save);
        // Saving ends by starting the share screen, so waitFor polls for that start.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivityForResult() != null;
            }
        });
        IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        String path = share.intent.getStringExtra("Path");
        assertEquals(1002, share.requestCode);
        // The file lies in a Fotos365 folder under external storage.
        assertTrue(path.startsWith(new File(Environment.getExternalStorageDirectory(), "Fotos365").getPath() + "/"));
        // the 3:4 collage as shown, upscaled to 1920 wide
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(1920, saved.getWidth());
        // The saved image keeps the on-screen aspect ratio within 0.01.
        assertEquals(parent.getHeight() / (double) parent.getWidth(), saved.getHeight() / (double) saved.getWidth(), 0.01);
        // A quarter across and a fifth down lies in slot 0 (red), and three quarters across in
        // slot 1 (blue).
        assertColor(Color.RED, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 5));
        assertColor(Color.BLUE, saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 5));
    }

    @Test
    public void saveWhereTheFolderCannotBeMadeEndsAndOpensTheShareScreen() throws Exception {
        openRedBlue("collage/portrait/normal/2/1.svg");
        // rootPath is static, so it is kept here and put back after the save.
        String root = StorageManager.rootPath;
        // a file stands where a folder of the storage path must be made
        StorageManager.rootPath = tmp.newFile().getPath() + "/sub/";
        click(R.id.layout_collage_main_tool_save);
        // The test passes once the share screen is started despite the failed folder; it asserts
        // nothing more.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivityForResult() != null;
            }
        });
        StorageManager.rootPath = root;
    }

    @Test
    public void backClosesAnOpenPanelFirstThenLeavesWithOk() throws Exception {
        openRedBlue("collage/square/normal/2/1.svg");
        click(R.id.layout_collage_main_tool_layout);
        // The first back press closes the layout panel and keeps the activity open.
        activity.onBackPressed();
        assertFalse(view(R.id.acti_collage_layout_list_collage).isShown());
        assertFalse(activity.isFinishing());
        click(R.id.layout_collage_main_tool_filter);
        assertTrue(view(R.id.acti_collage_hlv_filter).isShown());
        activity.onBackPressed();
        assertFalse(view(R.id.acti_collage_hlv_filter).isShown());
        assertFalse(activity.isFinishing());
        // With no panel open, back finishes the activity with RESULT_OK.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
