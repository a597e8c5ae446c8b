/*
 * Checks the share screen as the editor opens it after saving. open() writes a real 40x30 JPEG to
 * a temporary folder and passes its path under "Path". Native graphics mode makes encoding and
 * decoding produce real pixels, so the preview's size can be asserted. click() uses performClick
 * and then drains the main looper. The tests cover the share chooser built from the apps that
 * accept an image, the home, back and edit buttons, the banner's unit and missing store app, and
 * an interstitial every other visit.
 */
package com.ixvato.fotos365.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.ixvato.fotos365.model.AdCounter;
import com.ixvato.fotos365.utils.AdIds;
import com.piclary.piclarypolygon.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by each open(); the shared stream URI is compared against it.
     */
    private File saved;

    /** Opens the share screen as the editor does after saving a 40x30 collage. */
    private ShareActivity open() throws Exception {
        saved = new File(tmp.getRoot(), "collage.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(saved)) {
            // Any quality would do; only the size and the path matter to the tests.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class,
                intent.putExtra("Path", saved.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(ShareActivity activity, int id) {
        // performClick skips hit-testing, unlike the touch-based click in the home screen test.
        activity.findViewById(id).performClick();
        // runs what the click posted and re-arms ButterKnife's click debouncer
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheImageAndSharesItThroughAChooser() throws Exception {
        // Must match the intent the screen queries with (SEND, image/jpeg), or the registered apps
        // are not returned.
        Intent probe = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
        // Two apps registered in this order. The first becomes the chooser's main intent and the
        // second its only extra intent.
        for (String app : new String[]{"com.mail", "com.chat"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app;
            info.activityInfo.name = app + ".Send";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(probe, info);
        }
        ShareActivity activity = open();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.share_iv)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());

        click(activity, R.id.share_bt_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Parcelable[] rest = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // With two matching apps, exactly one extra intent remains.
        assertEquals(1, rest.length);
        // Both intents share the same file as a file URI, typed as JPEG.
        for (Intent send : new Intent[]{first, (Intent) rest[0]}) {
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        assertEquals("com.mail", first.getPackage());
        assertEquals("com.chat", ((Intent) rest[0]).getPackage());
    }

    @Test
    public void homeOpensTheHomeScreenAsANewTaskAndBackAndEditReturn() throws Exception {
        ShareActivity activity = open();
        click(activity, R.id.title_right_area);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), home.getComponent().getClassName());
        // Exact equality, so any extra flag would fail this.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());

        // A fresh screen for each button, because each of these clicks finishes the activity.
        for (int id : new int[]{R.id.title_left_area, R.id.share_bt_edit}) {
            activity = open();
            click(activity, id);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void bannerAsksForTheAppsUnitAndTheStoreLinkWithNoStoreAppKeepsTheScreen() throws Exception {
        ShareActivity activity = open();
        // The banner is added as the first child of the ad area.
        AdView banner = (AdView) ((ViewGroup) activity.findViewById(R.id.adViewArea)).getChildAt(0);
        assertEquals(AdIds.admobBannerUnitId, banner.getAdUnitId());

        // no app on this device opens market: links
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(activity, R.id.slide_app);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void everySecondVisitAsksForTheInterstitial() throws Exception {
        // AdCounter is static and persists across opens. The expected values assume it is 0 before
        // the first visit.
        for (int visit = 1; visit <= 4; visit++) {
            // Reads the private field directly; it is non-null only when the screen asked for an
            // interstitial.
            Object interstitial = ReflectionHelpers.getField(open(), "interstitialAd");
            if (visit % 2 == 0) {
                assertNotNull(interstitial);
            } else {
                assertNull(interstitial);
            }
            // The counter alternates 1, 0, 1, 0: the odd visit raises it and the even visit wraps
            // it back while asking for the ad.
            assertEquals(visit % 2, AdCounter.getShowAdCount());
        }
    }
}
