/*
 * Drives the crop, editor, horizon editor, shape, sticker and lens screens under Robolectric with
 * native graphics. Each screen is started from a plain or hand-built Intent, and the tests check
 * what it shows, how it finishes and what result it returns. The photo reaches the crop and editor
 * through the static ProcessBitmap.bitmapDefault, which the crop then overwrites with its output,
 * so each test sets it before building those screens. Every simulated action idles the main looper
 * so that posted layout and callbacks run before the next assertion, and await polls for work that
 * completes off the main thread. Static fields such as Constants.bitmapSticker are cleared before
 * a test relies on them.
 */
package com.ixvato.photopiclens.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.fragment.AssetStickerFragment;
import com.ixvato.photopiclens.frame.PhotoFrameView;
import com.ixvato.photopiclens.panel.ClipShapeLayer;
import com.ixvato.photopiclens.panel.SvgLayoutView;
import com.ixvato.photopiclens.utils.Constants;
import com.ixvato.photopiclens.utils.ProcessBitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The photopiclens screens nothing in the app starts, each started by an Intent as a caller would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LensScreensTest {

    /**
     * A fresh folder for each test, removed afterwards, which holds the photo file handed to the
     * horizon editor.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A flat colour means any filter or effect that changes colours shows at any single pixel, for
     * example the centre (30, 40) of a 60x80 photo.
     */
    private static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 120, 150));
        return bitmap;
    }

    /**
     * Polls up to 3000 times, 10 ms apart (about 30 s), idling the main looper each round so
     * results posted back from background work get delivered; the final assertTrue fails the test
     * if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The casts throw, and so fail the test, if the view is not an ImageView or holds anything
     * other than a BitmapDrawable.
     */
    private static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Goes through the AdapterView's own click path with no item view, then idles the looper so
     * anything the listener posts has run before the caller asserts.
     */
    private static void tap(Activity activity, int listId, int position) {
        AdapterView<?> list = activity.findViewById(listId);
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the frame that lays out what it changed. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cropShowsTheSharedPhotoTurnsItAndEditsTheCrop() throws Exception {
        // A portrait photo, taller than wide, so the quarter turn made by the crop's right button
        // shows up as a swap of the longer side.
        ProcessBitmap.bitmapDefault = photo(60, 80);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        // Before any action the crop view covers the whole shared photo, so its cropped image
        // keeps the portrait shape.
        Bitmap first = ((CropImageView) crop.findViewById(R.id.viewCrop_CropImageView)).getCroppedImage();
        assertTrue(first.getHeight() > first.getWidth());

        // The right button turns the photo; next then stores the cropped result back in
        // bitmapDefault, now wider than tall, and starts the editor for a result.
        click(crop, R.id.title_crop_right_btn);
        click(crop, R.id.title_crop_tv_next);
        Bitmap cropped = ProcessBitmap.bitmapDefault;
        assertTrue(cropped.getWidth() > cropped.getHeight());
        ShadowActivity.IntentForResult next = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), next.intent.getComponent().getClassName());
        // Building the editor from the very Intent the crop started gives it the same extras; its
        // image view should show the cropped photo at the cropped width.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, next.intent).setup().get();
        assertEquals(cropped.getWidth(), shown(edit, R.id.viewediter_cropedImageview).getWidth());

        // The edited photo's path goes back to whoever started the crop.
        shadowOf(crop).receiveResult(next.intent, Activity.RESULT_OK, new Intent().putExtra("edit_result", "/x.png"));
        // The crop passes on the editor's result code and edit_result extra unchanged as its own
        // result.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals("/x.png", shadowOf(crop).getResultIntent().getStringExtra("edit_result"));

        // A second crop screen tests the back button alone; it finishes the screen, and no result
        // is checked.
        CropActivity other = Robolectric.buildActivity(CropActivity.class).setup().get();
        click(other, R.id.title_crop_left_btn_back);
        assertTrue(other.isFinishing());
    }

    @Test
    public void horizonEditorFiltersFramesShapesAndSaves() throws Exception {
        // The horizon editor reads its photo from the file path in the path_photo extra rather
        // than from bitmapDefault, so a 60x80 PNG is written to disk first.
        File file = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(60, 80).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivityHorizon edit = Robolectric.buildActivity(EditActivityHorizon.class,
                new Intent().putExtra("path_photo", file.getPath())).setup().get();
        // The centre pixel before any filter, the baseline that later steps compare against to see
        // that a filter or effect took effect.
        int source = shown(edit, R.id.viewediter_cropedImageview).getPixel(30, 40);

        click(edit, R.id.view_edit_image_tv_filter);
        // The filter grid fills asynchronously with one item per file under the f asset folder, so
        // the test waits until its count matches that listing before tapping an item.
        int filters = edit.getAssets().list("f").length;
        await(() -> ((AdapterView<?>) edit.findViewById(R.id.edit_gridview_filter)).getCount() == filters);
        tap(edit, R.id.edit_gridview_filter, 2);
        // Applying a filter finishes in the background, so the test polls until the shown centre
        // pixel differs from the unfiltered one.
        await(() -> shown(edit, R.id.viewediter_cropedImageview).getPixel(30, 40) != source);
        int filtered = shown(edit, R.id.viewediter_cropedImageview).getPixel(30, 40);

        // The effect panel works on the filtered photo; tapping effect 1 changes the centre pixel
        // again, and this is checked right after the tap's idle, without polling.
        click(edit, R.id.view_edit_image_tv_effect);
        tap(edit, R.id.edit_gridview_Effect, 1);
        assertNotEquals(filtered, shown(edit, R.id.viewediter_cropedImageview).getPixel(30, 40));

        // Picking colour 2 in the background list turns the corner pixel black, the colour the
        // shape outline is later drawn in.
        click(edit, R.id.view_edit_image_tv_background);
        tap(edit, R.id.layout_pattern_hlv_color, 2);
        assertEquals(Color.BLACK, shown(edit, R.id.viewediter_cropedImageview).getPixel(0, 0));

        // Shape art item 0 moves the photo into the lens layout, and shape item 1 moves it into
        // the shape layout; each layout must be on screen after its tap.
        click(edit, R.id.view_edit_image_tv_shape_art);
        tap(edit, R.id.view_shape_art_gv, 0);
        assertTrue(edit.findViewById(R.id.view_editor_layout_lens_processing).isShown());
        click(edit, R.id.view_edit_image_tv_shape);
        tap(edit, R.id.view_shape_gv, 1);
        ViewGroup shape = edit.findViewById(R.id.view_editor_layout_shape_processing);
        assertTrue(shape.isShown());
        // the circle's outline (in the black chosen above) runs round the whole shape: its bottom middle is drawn
        Bitmap outline = ((BitmapDrawable) ((ImageView) shape.getChildAt(shape.getChildCount() - 1)).getDrawable()).getBitmap();
        // The last child of the shape layout is the outline image; a pixel 3 px above its bottom
        // edge, at mid-width, is inside the drawn outline.
        assertEquals(Color.BLACK, outline.getPixel(outline.getWidth() / 2, outline.getHeight() - 3));
        // Shape item 0 takes the photo back to the plain image view.
        tap(edit, R.id.view_shape_gv, 0);
        assertTrue(edit.findViewById(R.id.viewediter_cropedImageview).isShown());

        // Saving finishes in the background, so the test waits for the screen to finish; the
        // edit_result extra must name a file that now exists.
        click(edit, R.id.btDone);
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(new File(shadowOf(edit).getResultIntent().getStringExtra("edit_result")).isFile());
    }

    /** A two-slot layout in both shape layers, asked twice before the posted build, then given a new photo. */
    @Test
    public void shapeLayersPutEachPhotoInEverySlot() {
        // The editor, built on the shared photo, supplies the two processing layouts that the
        // shape layers build into; both are made visible first.
        ProcessBitmap.bitmapDefault = photo(60, 80);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        RelativeLayout lens = edit.findViewById(R.id.view_editor_layout_lens_processing);
        RelativeLayout shape = edit.findViewById(R.id.view_editor_layout_shape_processing);
        lens.setVisibility(View.VISIBLE);
        shape.setVisibility(View.VISIBLE);
        ClipShapeLayer clips = new ClipShapeLayer(edit, lens, true, null);
        SvgLayoutView svg = new SvgLayoutView(edit, shape, null);
        Bitmap first = photo(60, 80), next = photo(60, 80);
        next.eraseColor(Color.RED);
        // Both calls are repeated before the looper runs, so the builds they post happen after
        // both requests; the count of three children per layout checked below shows the repeats
        // add nothing extra.
        for (int i = 0; i < 2; i++) {
            clips.show(first, "pip/data/2.png", "pip/mask/2.svg");
            svg.setContent(first, "pip/mask/2.svg", 0, "", 5);
        }
        // Runs the posted builds of both layers.
        shadowOf(Looper.getMainLooper()).idle();
        // no frame and no colour: the first build draws the outline with the photo, as a rebuild does
        Bitmap outline = ((BitmapDrawable) ((ImageView) shape.getChildAt(2)).getDrawable()).getBitmap();
        // Reads the whole outline to find the photo's colour anywhere in it, since with no frame
        // and no colour the outline is drawn from the photo.
        int[] pixels = new int[outline.getWidth() * outline.getHeight()];
        outline.getPixels(pixels, 0, outline.getWidth(), 0, 0, outline.getWidth(), outline.getHeight());
        assertTrue(Arrays.stream(pixels).anyMatch(p -> p == first.getPixel(0, 0)));

        // A new photo in the same layout; children 0 and 1 of each layout are the two slots'
        // PhotoFrameViews, and each must show this exact bitmap object, not just one with equal
        // pixels.
        clips.show(next, "pip/data/2.png", "pip/mask/2.svg");
        svg.setContent(next, "pip/mask/2.svg", 0, "", 5);
        for (ViewGroup box : new ViewGroup[]{lens, shape}) {
            assertEquals(3, box.getChildCount());
            for (int i = 0; i < 2; i++) {
                assertSame(next, ((BitmapDrawable) ((PhotoFrameView) box.getChildAt(i)).imageView.getDrawable()).getBitmap());
            }
        }
    }

    @Test
    public void photoFrameDrawsItsBorderOverThePhoto() {
        PhotoFrameView frame = new PhotoFrameView(RuntimeEnvironment.getApplication(), 0, 0, 0, null);
        // A square clip the same size as the view, a 40x40 photo, and a 4 px border filled from a
        // 2x2 red pattern.
        Path square = new Path();
        square.addRect(0, 0, 40, 40, Path.Direction.CW);
        frame.setClip(square);
        frame.setImageView(photo(40, 40));
        frame.borderWidth = 4;
        Bitmap pattern = photo(2, 2);
        pattern.eraseColor(Color.RED);
        frame.setPatternBitmap(pattern);
        int exactly = View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY);
        frame.measure(exactly, exactly);
        frame.layout(0, 0, 40, 40);
        Bitmap drawn = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(drawn));
        // Pixel (2, 20) lies inside the left 4 px border band at mid-height, so it must come from
        // the red pattern and not from the blue-grey photo.
        assertEquals(Color.RED, drawn.getPixel(2, 20));
    }

    @Test
    public void shapesCloseAndBackEndTheScreen() {
        // Close and back each finish the screen; each button is tested on its own instance because
        // a finishing activity cannot be reused.
        ShapeActivity shapes = Robolectric.buildActivity(ShapeActivity.class).setup().get();
        click(shapes, R.id.btClose);
        assertTrue(shapes.isFinishing());
        ShapeActivity other = Robolectric.buildActivity(ShapeActivity.class).setup().get();
        click(other, R.id.btBack);
        assertTrue(other.isFinishing());
    }

    @Test
    public void stickersDrawerShowsLocalStickersAndReturnsTheTappedOne() throws Exception {
        // The drawer lists two entries, and entry 1 puts an AssetStickerFragment in the stickers
        // container.
        StickersActivity stickers = Robolectric.buildActivity(StickersActivity.class).setup().get();
        AdapterView<?> drawer = stickers.findViewById(R.id.navigation_drawer);
        assertEquals(2, drawer.getCount());
        drawer.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stickers.getSupportFragmentManager().findFragmentById(R.id.stickers_container) instanceof AssetStickerFragment);
        // Cleared first, so a non-null value after the tap proves that this tap set it.
        Constants.bitmapSticker = null;
        // The sticker grid fills asynchronously, one item per file under sticker/sticker_items, so
        // the test waits for that count.
        int bundled = stickers.getAssets().list("sticker/sticker_items").length;
        await(() -> ((AdapterView<?>) stickers.findViewById(R.id.sticker_gv)).getCount() == bundled);
        // Tapping the first sticker stores its bitmap in Constants.bitmapSticker, sets RESULT_OK
        // and finishes the screen.
        tap(stickers, R.id.sticker_gv, 0);
        assertNotNull(Constants.bitmapSticker);
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        assertTrue(stickers.isFinishing());

        // The drawer opens on a fresh start; back closes it, and back again ends the screen.
        StickersActivity other = Robolectric.buildActivity(StickersActivity.class).setup().get();
        // With the drawer open, the first back only closes the drawer and the screen stays.
        click(other, R.id.btBack);
        assertFalse(other.isFinishing());
        // the drawer slides shut frame by frame
        Canvas frame = new Canvas(photo(480, 800));
        // 50 steps of 20 ms (1 s of looper clock), each followed by a draw, advance the closing
        // animation; only once the drawer is shut does the second back finish the screen.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            other.getWindow().getDecorView().draw(frame);
        }
        click(other, R.id.btBack);
        assertTrue(other.isFinishing());
    }

    @Test
    public void lensShowsItsLayout() {
        // The lens layout's root, the first child of the content view, is a FrameLayout.
        LensActivity lens = Robolectric.buildActivity(LensActivity.class).setup().get();
        ViewGroup content = lens.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
    }
}
