/*
 * Drives the collage editor under Robolectric with native graphics. Each test opens the editor
 * through EditorTests on solid-colour photos, then works a tool through real taps, clicks and the
 * screens that tool starts. The helpers share one piece of state: the collage field that open
 * sets, which frame, tap and choose then read. Results are judged by pixels, with centre sampling
 * the shown bitmap, screenshot drawing a view into a new bitmap and assertRgb comparing channels
 * loosely. Screens started for a result are built by hand from the recorded intent, and their
 * answer is fed back with receiveResult.
 */
package com.ixvato.fotos365.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evlevio.sticker.view.StickerView;
import com.ixvato.fotos365.myview.DraggableTextView;
import com.ixvato.fotos365.myview.PhotoFrame;
import com.ixvato.photopiclens.activity.AddTextActivity;
import com.ixvato.photopiclens.activity.EditActivity;
import com.ixvato.photopiclens.activity.EditTextActivity;
import com.ixvato.photopiclens.model.EffectItem;
import com.piclary.piclarypolygon.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** Effect, filter, text band and add-text tools of the collage editor, each through the screen it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageToolsTextTest {

    /**
     * A new folder for each test holds the generated photos and is deleted afterwards, so no test
     * sees another test's files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The colour of the filter sample photo bm_filter3, so a preview shows what a tap gives. */
    private static final int SAMPLE = 0xff9a8470;

    /**
     * Set by open and null until then, so frame, choose and the tests that read the editor must
     * run after open.
     */
    private CollageActivity collage;

    /** Opens the editor on two 60x80 photos of one colour and waits until both slots show them. */
    private void open(int color) throws Exception {
        // Both photos are one colour on both halves, so any pixel of a slot that no tool touched
        // reads that colour, which the effect test relies on for slot 1.
        collage = EditorTests.open("collage/square/normal/2/1.svg", Arrays.asList(
                EditorTests.photo(tmp, color, color), EditorTests.photo(tmp, color, color)));
        // The editor builds on its own thread, so this polls until slot 1 has a bitmap and the
        // shadow view is on screen, and fails after about 3000 polls of 10 ms.
        waitFor(() -> frame(1) != null && collage.findViewById(R.id.acti_collage_iv_shadow).isShown());
    }

    private void waitFor(Callable<Boolean> done) throws Exception {
        EditorTests.waitFor(done);
    }

    /** The slot with the given id once its photo is shown, else null. */
    private PhotoFrame frame(int id) {
        // Only direct children of the main layout are searched. A slot whose bitmap is still null
        // counts as absent, which is what lets open and the layout test poll on it.
        ViewGroup main = collage.findViewById(R.id.acti_collage_layout_main);
        for (int i = 0; i < main.getChildCount(); i++) {
            View child = main.getChildAt(i);
            if (child instanceof PhotoFrame && child.getId() == id && ((PhotoFrame) child).getbitmap() != null) {
                return (PhotoFrame) child;
            }
        }
        return null;
    }

    /** A finger tap in the middle of the view, confirmed after the double-tap timeout. */
    private void tap(View view) {
        // Both events share one down time, so they form a single gesture. They go straight to the
        // view without passing through the window, so the view must already be laid out for its
        // centre to mean anything.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the paused main looper's clock by 500 ms, so callbacks posted with a delay,
        // such as the confirmation of a single tap, get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static int centre(ImageView image) {
        // Assumes the view shows a BitmapDrawable, since any other drawable makes the cast throw.
        // The sample is the bitmap's own middle pixel, whatever scaling the view applies.
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /** Taps a strip item, waits until the image shows something else and returns its centre pixel. */
    private int choose(AdapterView<?> strip, int position, ImageView image) throws Exception {
        // Precondition: the item must change the centre pixel. Tapping an item that gives the
        // colour already shown makes waitFor time out and fail.
        int before = centre(image);
        // Passes a null view and the position as both position and id, as the adapter view would
        // for a tap on that row.
        strip.performItemClick(null, position, position);
        waitFor(() -> centre(image) != before);
        return centre(image);
    }

    private Bitmap screenshot(View view) {
        // The view must be laid out, because a zero width or height makes createBitmap throw. The
        // view's own draw is used, so its background and children are included.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void assertRgb(int expected, int actual) {
        // Compares the blue, green and red bytes (shifts 0, 8 and 16) within 3 each and ignores
        // alpha, so small rounding in blends passes; the failure message shows the actual colour
        // in hex.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xff, (actual >> shift) & 0xff, 3);
        }
    }

    @Test
    public void effectBlendsOverSelectedPhotoAndReplacesTheLast() throws Exception {
        // A grey of 64 leaves room for a screen blend to lighten every channel.
        open(Color.rgb(64, 64, 64));
        PhotoFrame first = frame(0);
        // The effect tool acts on the selected slot, so a tap selects slot 0 first.
        tap(first.imageView);
        collage.findViewById(R.id.layout_collage_main_tool_effect).performClick();
        AdapterView<?> strip = collage.findViewById(R.id.acti_collage_hlv_effect);
        assertTrue(strip.isShown());
        // The strip has one entry for each file under effect/thumbs.
        assertEquals(RuntimeEnvironment.getApplication().getAssets().list("effect/thumbs").length, strip.getAdapter().getCount());

        // effect/large/1.png is #a04010, 2.png #1040a0, each laid over at alpha 150 by screen blend
        assertRgb(Color.rgb(135, 92, 71), choose(strip, 1, first.imageView));
        assertRgb(Color.rgb(71, 92, 135), choose(strip, 2, first.imageView));
        // Slot 1 was never selected, so its bitmap keeps the plain 64 grey.
        assertRgb(Color.rgb(64, 64, 64), frame(1).getbitmap().getPixel(10, 10));
    }

    @Test
    public void filterPreviewMatchesTheCurveItApplies() throws Exception {
        // The photo has the previews' sample colour, so a preview's centre and the filtered
        // photo's centre should agree.
        open(SAMPLE);
        PhotoFrame first = frame(0);
        tap(first.imageView);
        collage.findViewById(R.id.layout_collage_main_tool_filter).performClick();
        AdapterView<?> strip = collage.findViewById(R.id.acti_collage_hlv_filter);
        // The filter strip gets its adapter later, so the test polls for it before counting
        // entries.
        waitFor(() -> strip.getAdapter() != null);
        assertTrue(strip.isShown());
        assertPreviewsApply(strip, R.id.item_bitmap_effect_image, first.imageView);
    }

    /** The photo editor the add-photo tool opens offers the same curves the same way. */
    @Test
    public void photoEditorFilterPreviewMatchesTheCurveItApplies() throws Exception {
        // A one-colour PNG in the preview sample colour, written to a temp file and handed to the
        // screen as path_photo.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(SAMPLE);
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("path_photo", file.getPath());
        // setup takes the screen through create, start and resume, so its views exist before they
        // are looked up.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        AdapterView<?> strip = edit.findViewById(R.id.viewCrop_hrz_listview_filter);
        waitFor(() -> strip.getAdapter() != null);
        assertPreviewsApply(strip, R.id.item_bitmap_filter_image, edit.findViewById(R.id.viewediter_cropedImageview));
    }

    /** Every f/*.acv is offered; tapping the first and the last shows what their previews show. */
    private void assertPreviewsApply(AdapterView<?> strip, int previewId, ImageView image) throws Exception {
        // The expected count is the number of entries in the f asset folder. With zero entries
        // previews[count - 1] throws, and with one entry first and last coincide and the final
        // inequality fails, so at least two curves are needed.
        int count = RuntimeEnvironment.getApplication().getAssets().list("f").length;
        assertEquals(count, strip.getAdapter().getCount());
        int[] previews = new int[count];
        for (int p = 0; p < count; p++) {
            // Each preview row is built new from the adapter with no recycled view, and its centre
            // pixel is the colour that tapping that row should give.
            previews[p] = centre(strip.getAdapter().getView(p, null, strip).findViewById(previewId));
        }
        // Only the first and the last entries are tapped. Because choose needs each tap to change
        // the centre pixel, the last must differ from the first.
        for (int p : new int[] {0, count - 1}) {
            assertRgb(previews[p], choose(strip, p, image));
        }
        // Fails the test if both curves give one colour, since matching previews would then not
        // tell filters apart.
        assertNotEquals(previews[0], previews[count - 1]);
    }

    @Test
    public void textBandIsStyledInEditTextAndKeepsItsStyleAcrossLayouts() throws Exception {
        open(Color.GRAY);
        tap(frame(0).imageView);
        // With slot 0 selected, this switch shows its text band; idling lets the posted work run
        // before the band is read.
        collage.findViewById(R.id.switch_compat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DraggableTextView band = frame(0).getMyText();
        assertTrue(band.isShown());
        // over a one-colour photo the blurred band is that colour up to the slot's highlighted edge
        Bitmap shot = screenshot(frame(0));
        // Scans the row 4 px below the band's top margin, from x 8 to width minus 8 so the
        // highlighted slot edge is left out; every pixel must equal the middle one.
        int y = band.getMarginTop() + 4;
        for (int x = 8; x < shot.getWidth() - 8; x++) {
            assertEquals(shot.getPixel(shot.getWidth() / 2, y), shot.getPixel(x, y));
        }

        // drag the band 20 px up
        int top = band.getMarginTop();
        long now = SystemClock.uptimeMillis();
        // A down at y 40 and a move to y 20 is a 20 px upward drag with x held at 10, so the top
        // margin must drop by exactly 20.
        band.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 40, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, 20, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 20, 0));
        assertEquals(top - 20, band.getMarginTop());

        collage.findViewById(R.id.layout_collage_main_tool_edit_text).performClick();
        // The edit screen is started for a result with request code 10006. Its intent is built
        // into a real activity here, and the same intent goes to receiveResult later so the result
        // is matched to that request.
        ShadowActivity.IntentForResult started = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(10006, started.requestCode);
        assertEquals(EditTextActivity.class.getName(), started.intent.getComponent().getClassName());
        EditTextActivity edit = Robolectric.buildActivity(EditTextActivity.class, started.intent).setup().get();

        EditText text = edit.findViewById(R.id.edtText);
        // The edit screen starts from the band's current text, and the styleText extra carries the
        // band height in its order field.
        assertEquals(band.getText().toString(), text.getText().toString());
        assertEquals(band.getHeightText(), ((EffectItem) started.intent.getSerializableExtra("styleText")).order);
        text.setText("Hello");
        View picker = edit.findViewById(R.id.imgColorPicker);
        edit.findViewById(R.id.btColor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is captured as soon as the colour tab opens and before any touch, so the
        // expected colours come from the same pixels the touches land on: x 5 and width minus 5,
        // at row 30.
        Bitmap colours = screenshot(picker);
        // The first touch sets the text colour; after the background tab is chosen, the touch at
        // the other end sets the fill.
        touch(picker, 5, 30);
        edit.findViewById(R.id.btColorBackground).performClick();
        touch(picker, picker.getWidth() - 5, 30);
        // Sets text size 40 and band height 120, which assertStyle checks later.
        edit.findViewById(R.id.btSize).performClick();
        ((SeekBar) edit.findViewById(R.id.sbSizeText)).setProgress(40);
        ((SeekBar) edit.findViewById(R.id.sbSizeHeightText)).setProgress(120);
        edit.findViewById(R.id.btFont).performClick();
        AdapterView<?> fonts = edit.findViewById(R.id.lvFont);
        // Font row 1 is expected to match the second name listed under fonts, which the font check
        // below builds from.
        fonts.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.btDone).performClick();
        // Done must finish the edit screen; its result code and intent are then delivered to the
        // collage by hand.
        assertTrue(edit.isFinishing());
        shadowOf(collage).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        // Alpha is masked off and the rest written as six lower-case hex digits, so opaque blue
        // 0xff0000ff becomes #0000ff, the form getColorText is compared with.
        String textColour = String.format("#%06x", colours.getPixel(5, 30) & 0xffffff);
        String fillColour = String.format("#%06x", colours.getPixel(picker.getWidth() - 5, 30) & 0xffffff);
        String font = "fonts/" + RuntimeEnvironment.getApplication().getAssets().list("fonts")[1];
        assertStyle(frame(0).getMyText(), textColour, fillColour, font);
        // the blurred band under the text is cut at its new height at once
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup layer = (ViewGroup) band.getParent();
        // The blurred layer is the band's previous sibling in the same parent. A height of 120
        // matches the new band height, and a non-transparent last row, 119, shows the blur fills
        // that height.
        Bitmap blur = screenshot(layer.getChildAt(layer.indexOfChild(band) - 1));
        assertEquals(120, blur.getHeight());
        assertNotEquals(0, Color.alpha(blur.getPixel(blur.getWidth() / 2, 119)));

        collage.findViewById(R.id.layout_collage_main_tool_layout).performClick();
        ((AdapterView<?>) collage.findViewById(R.id.layout_list_collage_hlv_square)).performItemClick(null, 1, 1);
        // Picking another layout rebuilds the slots. Waiting until frame(0) is a different object
        // shows the rebuild has happened, and the band's style must carry over to the new slot.
        PhotoFrame old = frame(0);
        waitFor(() -> frame(0) != old && frame(1) != null && collage.findViewById(R.id.acti_collage_iv_shadow).isShown());
        assertStyle(frame(0).getMyText(), textColour, fillColour, font);
        assertTrue(frame(0).getMyText().isShown());
    }

    /**
     * The text colour is checked both as the stored string and as the colour actually applied;
     * getTextSize reports the size in pixels.
     */
    private void assertStyle(DraggableTextView band, String textColour, String fillColour, String font) {
        assertEquals("Hello", band.getText().toString());
        assertEquals(textColour, band.getColorText());
        assertEquals(Color.parseColor(textColour), band.getCurrentTextColor());
        assertEquals(fillColour, band.getColorBackground());
        assertEquals(font, band.getPathFont());
        assertEquals(40f, band.getTextSize(), 0f);
        assertEquals(120, band.getHeightText());
    }

    /**
     * Sends only a down event, then idles so any update it posts runs before the next step.
     */
    private void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addTextComesBackAsSticker() throws Exception {
        // White photos, so coloured text stands out in the sticker.
        open(Color.WHITE);
        ViewGroup stickers = collage.findViewById(R.id.acti_collage_layout_add_sticker);
        // The sticker count is taken before the tool is used, so exactly one new child is expected
        // afterwards.
        int before = stickers.getChildCount();
        collage.findViewById(R.id.layout_collage_main_tool_AddText).performClick();
        ShadowActivity.IntentForResult started = shadowOf(collage).getNextStartedActivityForResult();
        // Request code 1006 is checked here, and the same intent is reused for receiveResult.
        assertEquals(1006, started.requestCode);
        Activity add = Robolectric.buildActivity(AddTextActivity.class, started.intent).setup().get();

        add.findViewById(R.id.btDone).performClick();
        assertFalse("blank text is refused", add.isFinishing());

        EditText text = add.findViewById(R.id.edtText);
        text.setText("Hi there");
        add.findViewById(R.id.btFont).performClick();
        ((AdapterView<?>) add.findViewById(R.id.lvFont)).performItemClick(null, 1, 1);
        add.findViewById(R.id.btColor).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        // Accepts the colour dialog with its preset colour; the scan below expects that colour to
        // be strongly blue.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.btDone).performClick();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Delivers the result by hand, and idling lets the collage add the sticker view.
        shadowOf(collage).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, stickers.getChildCount());
        View sticker = stickers.getChildAt(stickers.getChildCount() - 1);
        assertTrue(sticker instanceof StickerView);
        Bitmap shot = screenshot(sticker);
        boolean blue = false;
        // Stops at the first pixel with blue above 200 and red and green below 50, because the
        // !blue in both loop conditions ends both loops.
        for (int y = 0; y < shot.getHeight() && !blue; y++) {
            for (int x = 0; x < shot.getWidth() && !blue; x++) {
                int c = shot.getPixel(x, y);
                blue = Color.blue(c) > 200 && Color.red(c) < 50 && Color.green(c) < 50;
            }
        }
        assertTrue("text drawn in the colour from the dialog", blue);
    }
}
