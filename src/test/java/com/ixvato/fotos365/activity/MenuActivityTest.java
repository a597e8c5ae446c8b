/*
 * Drives the home screen through Robolectric and checks what its taps start. open() builds
 * MenuActivity with or without storage permission, runs queued main-looper work, answers the
 * start-up permission dialog when refused, and clears earlier launches. After that, click()
 * returns only what the test's own taps start. click() sends a real down/up touch through the
 * window at a view's centre and returns the next started intent. The tests cover fonts, the
 * three-page slider, store links with and without a store app, the permission gate, and the photo
 * picker handing its result on to the editor.
 */
package com.ixvato.fotos365.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evlevio.photopicker.PhotoPickerActivity;
import com.evlevio.photopicker.PickerMode;
import com.piclary.piclarypolygon.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Fresh directory for each test, removed afterwards; it holds the file the picker returns.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by open(), which every test calls before touching the screen.
     */
    private MenuActivity activity;

    /**
     * Granting must come before the build so the activity's start-up permission check already sees
     * it.
     */
    private void open(boolean permitted) {
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // setup() takes the activity through create, start and resume, so the screen is laid out
        // before any tap.
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Runs work the activity posted while starting, such as the permission request and ad
        // loading.
        shadowOf(Looper.getMainLooper()).idle();
        if (!permitted) {
            deny(); // the dialog the home screen opens at start
        }
        // Drops launches made during start-up, so click() returns only what the tap itself
        // started.
        shadowOf(activity).clearNextStartedActivities();
    }

    /** The user taps Deny on the open permission dialog. */
    private void deny() {
        // Takes the pending permission request. If none is pending, ask is null and the next line
        // throws.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
    }

    /** A finger taps the middle of the view; returns what the tap started. */
    private Intent click(int id) {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Tap point in window coordinates, for example a view at (100, 200) that is 80x40 gives
        // (140, 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        // Unlike performClick, the touch is hit-tested from the decor view, so the click only
        // lands if this view really receives it at that point.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // runs the click and re-arms ButterKnife's click debouncer
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String font(TextView view) {
        // Robolectric records the asset path a typeface was created from, which is why the asserts
        // compare asset paths.
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void homeScreenOpensWithFontsSliderAndNoFillAds() {
        open(true);
        assertEquals("fonts/EBGaramond-Regular.ttf", font(activity.findViewById(R.id.menu_tv_name)));
        // Every button label uses the same condensed font.
        for (int id : new int[]{R.id.menu_tv_multi, R.id.menu_tv_single, R.id.menu_tv_like_it, R.id.menu_tv_ads_my_app}) {
            assertEquals("fonts/Typewriter_Condensed.otf", font(activity.findViewById(id)));
        }
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Starts on the middle of the three pages, not the first.
        assertEquals(1, pager.getCurrentItem());
        // the pages' native ads answer no fill: the code locks the slider and hides its dots
        View indicator = activity.findViewById(R.id.indicator);
        // The dots still exist, one per page, only hidden.
        assertEquals(3, ((ViewGroup) indicator).getChildCount());
        assertEquals(View.GONE, indicator.getVisibility());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.slider_iv).getVisibility());
    }

    private void assertOpensMarket(int id, String address) {
        // The intent must be a VIEW with exactly this data string.
        Intent intent = click(id);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
    }

    @Test
    public void storeLinksOpenTheMarket() {
        open(true);
        assertOpensMarket(R.id.menu_bt_like, "market://details?id=com.piclary.piclarypolygon");
        assertOpensMarket(R.id.menu_bt_iphotos, "market://details?id=com.example.otherapp");
        assertOpensMarket(R.id.slide_app, "market://details?id=com.ixvato.photopiclens");
    }

    @Test
    public void storeLinksWithNoStoreAppLeaveTheHomeScreenOpen() {
        open(true);
        // no app on this device opens market: links
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int id : new int[]{R.id.menu_bt_like, R.id.menu_bt_iphotos, R.id.slide_app}) {
            assertNull(click(id));
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutPermissionTheButtonsOnlyAsk() {
        open(false);
        for (int id : new int[]{R.id.menu_bt_iCollage, R.id.menu_bt_single}) {
            // Without the permission a tap only starts the system permission request, recorded
            // here as a started activity with this action.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", click(id).getAction());
            assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            // Nothing besides the request was started.
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Refusing clears the pending request, so the next button's tap asks afresh.
            deny();
        }
    }

    @Test
    public void collageOpensTemplatesAndSinglePhotoOpensTheEditorWithThePickedPhoto() throws Exception {
        open(true);
        // The collage button opens the template list directly, without a picker.
        assertEquals(ListCollageActivity.class.getName(), click(R.id.menu_bt_iCollage).getComponent().getClassName());

        click(R.id.menu_bt_single);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is started for a result. The request code is what routes receiveResult below
        // back to the screen's handler.
        assertEquals(1004, picker.requestCode);
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(PickerMode.SINGLE, picker.intent.getSerializableExtra(PhotoPickerActivity.EXTRA_MODE));

        // A real file, so the path handed back exists on disk.
        ArrayList<String> photo = new ArrayList<>(Arrays.asList(tmp.newFile("photo.png").getPath()));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT, photo));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the picked paths unchanged under the "multi" key.
        assertEquals(photo, editor.getStringArrayListExtra("multi"));
    }
}
