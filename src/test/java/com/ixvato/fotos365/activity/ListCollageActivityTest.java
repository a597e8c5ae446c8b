/*
 * Checks the template chooser: each of four tabs shows a grid of templates grouped under
 * photo-count headers and drawn as grey thumbnails, and picking a template runs a round trip
 * through a photo picker and the editor. openTab is the shared way to reach a tab's grid once its
 * templates have loaded. Started screens are never run; the test reads each intent recorded for a
 * result and answers it with receiveResult, and answer supplies what the picker would return.
 */
package com.ixvato.fotos365.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evlevio.photopicker.PhotoPickerActivity;
import com.evlevio.photopicker.PickerMode;
import com.ixvato.fotos365.model.ItemListCollage;
import com.piclary.piclarypolygon.R;
import com.svg.SvgLoader;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapterWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListCollageActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity, already taken
     * through create, start and resume.
     */
    private final ListCollageActivity activity = Robolectric.buildActivity(ListCollageActivity.class).setup().get();

    /** Clicks tab i and waits until its page's grid has its templates. */
    private StickyGridHeadersGridView openTab(int i) throws Exception {
        ViewGroup tabs = activity.findViewById(R.id.indicator);
        // A click on the indicator's child must move the pager to the same index.
        tabs.getChildAt(i).performClick();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(i, pager.getCurrentItem());
        // instantiateItem hands back the page's fragment, so its view can be searched for the
        // grid.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
        StickyGridHeadersGridView grid = page.getView().findViewById(R.id.acti_list_collage_gv);
        // Templates arrive asynchronously, so this polls up to about 3000 rounds of 10 ms and
        // idles the looper each round. If no adapter appears, the grid is returned anyway and the
        // caller's first use of the adapter fails.
        for (int t = 0; t < 3000 && grid.getAdapter() == null; t++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid;
    }

    @Test
    public void fourTabsOfGreyTemplatesUnderPhotoCountHeaders() throws Exception {
        ViewGroup tabs = activity.findViewById(R.id.indicator);
        String[] titles = {"Square (1:1)", "Art (1:1)", "Portrait (3:4)", "Art (3:4)"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            StickyGridHeadersGridView grid = openTab(i);
            StickyGridHeadersSimpleAdapterWrapper sections = (StickyGridHeadersSimpleAdapterWrapper)
                    ((StickyGridHeadersBaseAdapterWrapper) grid.getAdapter()).getWrappedAdapter();
            // Each tab must have at least three photo-count groups.
            assertTrue(sections.getNumHeaders() >= 3);
            // position counts items across all headers, so it indexes the flat item list of the
            // simple adapter.
            int position = 0;
            for (int h = 0; h < sections.getNumHeaders(); h++) {
                String header = ((TextView) sections.getHeaderView(h, null, grid)).getText().toString();
                for (int n = 0; n < sections.getCountForHeader(h); n++, position++) {
                    // every template under "<n> photo" has n slots
                    ItemListCollage item = (ItemListCollage) sections.getItem(position);
                    // The id is the photo count as text: id 3 pairs with the header 3 photo and a
                    // template of three paths.
                    assertEquals(header, item.getId() + " photo");
                    assertEquals(Integer.parseInt(item.getId()), SvgLoader.load(activity.getAssets(), item.getPathSvg(), 1f, 1f).getPaths().size());
                    assertGrey((ImageView) sections.getView(position, null, grid));
                }
            }
            // After all headers, the running position must equal the item total, so no item lies
            // outside a header.
            assertEquals(sections.getCount(), position);
        }
    }

    /** The thumbnail draws the template's shapes grey on a clear ground. */
    private static void assertGrey(ImageView thumb) {
        // The drawable is drawn at 100x100, whatever its own size.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        thumb.getDrawable().setBounds(0, 0, 100, 100);
        thumb.getDrawable().draw(new Canvas(bitmap));
        int grey = 0;
        // Samples every third pixel each way, 34 by 34 = 1156 samples. Partly transparent edge
        // pixels may be any colour, but every opaque sample must be exactly the grey, and more
        // than 100 samples, about 9%, must be that grey.
        for (int x = 0; x < 100; x += 3) {
            for (int y = 0; y < 100; y += 3) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) == 255) assertEquals(0xffa2a2a2, pixel);
                if (pixel == 0xffa2a2a2) grey++;
            }
        }
        assertTrue(grey > 100);
    }

    @Test
    public void aTemplateAsksForItsPhotosThenTheEditorAndLeavingItAsksAgain() throws Exception {
        StickyGridHeadersGridView grid = openTab(0);
        // The grid's adapter also holds header entries, so entries that are not templates are
        // skipped. If the path were absent, the search would run past the end and getItem would
        // throw.
        int position = 0;
        while (!(grid.getAdapter().getItem(position) instanceof ItemListCollage
                && ((ItemListCollage) grid.getAdapter().getItem(position)).getPathSvg().equals("collage/square/normal/3/2.svg"))) {
            position++;
        }
        grid.performItemClick(null, position, position);

        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The first request is the picker, in multi mode, asking for exactly as many photos as the
        // template has slots: three here.
        assertEquals(1000, picker.requestCode);
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(PickerMode.MULTI, picker.intent.getSerializableExtra(PhotoPickerActivity.EXTRA_MODE));
        assertEquals(3, picker.intent.getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0));
        assertTrue(picker.intent.getBooleanExtra(PhotoPickerActivity.EXTRA_EXACT_COUNT, false));

        ArrayList<String> photos = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        // Three picked photos lead straight to the editor, which receives them as multi and the
        // chosen template as svgFirst.
        IntentForResult editor = answer(picker, photos);
        assertEquals(1002, editor.requestCode);
        assertEquals(CollageActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(photos, editor.intent.getStringArrayListExtra("multi"));
        assertEquals("collage/square/normal/3/2.svg", editor.intent.getStringExtra("svgFirst"));

        // Leaving the editor with RESULT_OK and no data reopens the picker with request code 1005,
        // a cap of 13 and the earlier photos preselected.
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, null);
        IntentForResult again = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1005, again.requestCode);
        assertEquals(PickerMode.MULTI, again.intent.getSerializableExtra(PhotoPickerActivity.EXTRA_MODE));
        assertEquals(13, again.intent.getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0));
        assertEquals(photos, again.intent.getStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED));

        ArrayList<String> more = new ArrayList<>(Arrays.asList("/sdcard/c.jpg", "/sdcard/d.jpg"));
        // The second answer opens the editor again with only the new list and no svgFirst extra.
        IntentForResult editorAgain = answer(again, more);
        assertEquals(1002, editorAgain.requestCode);
        assertEquals(CollageActivity.class.getName(), editorAgain.intent.getComponent().getClassName());
        assertEquals(more, editorAgain.intent.getStringArrayListExtra("multi"));
        assertNull(editorAgain.intent.getStringExtra("svgFirst"));
    }

    /** Returns the photos as the picker does, and the screen that opens next. */
    private IntentForResult answer(IntentForResult picker, ArrayList<String> photos) {
        // The photos go back under select_result with RESULT_OK. getNextStartedActivityForResult
        // then returns the screen started in response and removes it from the started list.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", photos));
        return shadowOf(activity).getNextStartedActivityForResult();
    }
}
