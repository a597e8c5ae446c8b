/*
 * Runs the sticker, background and shape screens against a local ContentServer that serves files
 * from stubs/content, or from a given root. start returns the server's address, from which one
 * test reads the port. setUp clears the tree under Constants.pathRoot/Ixvato, and tearDown stops
 * the server and resets both tabbed screens' static selectedPage, because this state outlives a
 * test. Downloads and image loads finish asynchronously, so await pumps the main looper in 20 ms
 * steps until a condition holds. openTab and grid reach a tab's fragment grid through the
 * indicator and the fragment manager.
 */
package com.ixvato.photopiclens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.WrapperListAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvato.contentserver.ContentServer;
import com.ixvato.photopiclens.activity.BackgroundActivity;
import com.ixvato.photopiclens.activity.ShapeActivity;
import com.ixvato.photopiclens.activity.StickerActivity;
import com.ixvato.photopiclens.fragment.AssetStickerFragment;
import com.ixvato.photopiclens.fragment.LocalBackgroundsFragment;
import com.ixvato.photopiclens.fragment.PatternsFragment;
import com.ixvato.photopiclens.fragment.RemoteBackgroundsFragment;
import com.ixvato.photopiclens.fragment.RemoteStickerFragment;
import com.ixvato.photopiclens.fragment.StickerFragment;
import com.ixvato.photopiclens.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/** The Online tabs and ShapeActivity against the content server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineContentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // The device has room to save downloads (Utils.checkSdcardAvailable asks StatFs).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Constants' folders outlive a test: start each without the files of the one before.
        try (Stream<Path> old = Files.walk(Paths.get(Constants.pathRoot, "Ixvato"))) {
            // Reverse order deletes children before their folders, since File.delete fails on a
            // non-empty directory. A missing tree means there is nothing to clear.
            old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (NoSuchFileException none) {
        }
    }

    @After
    public void tearDown() {
        ContentServer.stop();
        // Static tab choices would otherwise carry into the next test's screens.
        StickerActivity.selectedPage = 0;
        BackgroundActivity.selectedPage = 0;
    }

    @Test
    public void onlineStickerIsDownloadedReturnedThenTakenFromTheSavedFile() throws Exception {
        // Null keeps the server's default files. The shape test passes its own root instead.
        ContentServer.start(null);
        StickerActivity first = openTab(StickerActivity.class, 2);
        GridView online = grid(first, RemoteStickerFragment.class, R2.ViewIds.sticker_gv);
        // The online tab lists the two stickers the server offers.
        await(() -> online.getCount() == 2);
        online.performItemClick(null, 1, 0);
        await(first::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        byte[] served = Files.readAllBytes(Paths.get("stubs/content/sticker/star_gold.png"));
        // The saved copy must be byte for byte what the server sent.
        assertArrayEquals(served, Files.readAllBytes(Paths.get(Constants.FolderSticker, "star_gold.png")));
        // The thumbnail is written after the screen finishes, so it is awaited separately.
        await(() -> new File(Constants.FolderThumbsSticker, "star_gold.png").exists());
        // Kept so the reuse below can be compared against the downloaded sticker.
        int width = Constants.bitmapSticker.getWidth();

        // Again: the saved file answers at once (no download), the same sticker with its shadow.
        StickerActivity second = openTab(StickerActivity.class, 2);
        GridView again = grid(second, RemoteStickerFragment.class, R2.ViewIds.sticker_gv);
        await(() -> again.getCount() == 2);
        again.performItemClick(null, 1, 0);
        // Finishing without await shows the saved file was used and no download happened.
        assertTrue(second.isFinishing());
        assertEquals(width, Constants.bitmapSticker.getWidth());
        GridView saved = grid(second, StickerFragment.class, R2.ViewIds.sticker_gv);
        // The local sticker tab now lists the one saved sticker.
        await(() -> saved.getCount() == 1);
    }

    @Test
    public void onlineBackgroundIsDownloadedSetAndThenListedLocally() throws Exception {
        ContentServer.start(null);
        BackgroundActivity first = openTab(BackgroundActivity.class, 2);
        GridView online = grid(first, RemoteBackgroundsFragment.class, R2.ViewIds.background_gv);
        await(() -> online.getCount() == 2);
        online.performItemClick(null, 0, 0);
        await(first::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        assertEquals(120, Constants.bitmapBackground.getWidth());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/content/background/sand.png")),
                Files.readAllBytes(Paths.get(Constants.FolderBackground, "sand.png")));
        await(() -> new File(Constants.FolderThumbsBg, "sand.png").exists());

        BackgroundActivity second = openTab(BackgroundActivity.class, 0);
        GridView local = grid(second, LocalBackgroundsFragment.class, R2.ViewIds.background_gv);
        // The local list holds every bundled background plus the one just saved.
        int bundled = second.getAssets().list("background/bg_items").length;
        await(() -> local.getCount() == bundled + 1);
        // a bundled one, after the saved one, is set too
        Constants.bitmapBackground = null;
        // Position 0 is the saved background, so position 1 is the first bundled one.
        local.performItemClick(null, 1, 0);
        assertTrue(second.isFinishing());
        assertNotNull(Constants.bitmapBackground);
    }

    @Test
    public void aDownloadCutOffIsNotKeptSoTheNextTapFetchesItWhole() throws Exception {
        // The port is kept so the cut-off listener can take the server's place on it.
        int port = URI.create(ContentServer.start(null)).getPort();
        StickerActivity stickers = openTab(StickerActivity.class, 2);
        GridView stickerGrid = grid(stickers, RemoteStickerFragment.class, R2.ViewIds.sticker_gv);
        BackgroundActivity backgrounds = openTab(BackgroundActivity.class, 2);
        GridView backgroundGrid = grid(backgrounds, RemoteBackgroundsFragment.class, R2.ViewIds.background_gv);
        await(() -> stickerGrid.getCount() == 2 && backgroundGrid.getCount() == 2);
        // Frees the port for cutOff.
        ContentServer.stop();
        try (ServerSocket cut = cutOff(port)) {
            stickerGrid.performItemClick(null, 1, 0);
            // A failed sticker download shows this toast. A failed background download closes its
            // progress dialog.
            await(() -> "Download error...".equals(ShadowToast.getTextOfLatestToast()));
            backgroundGrid.performItemClick(null, 0, 0);
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // Gives up after 100 tries about 20 ms apart, rethrowing the last bind error.
        for (int tries = 1; ; tries++) { // the cut-off listener lets go of the port once its thread wakes
            try {
                ContentServer.start(null);
                break;
            } catch (IOException e) {
                if (tries == 100) throw e;
                Thread.sleep(20);
            }
        }
        // A whole file on this tap shows the half-written one from the cut was not kept.
        stickerGrid.performItemClick(null, 1, 0);
        await(stickers::isFinishing);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/content/sticker/star_gold.png")),
                Files.readAllBytes(Paths.get(Constants.FolderSticker, "star_gold.png")));
        backgroundGrid.performItemClick(null, 0, 0);
        await(backgrounds::isFinishing);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/content/background/sand.png")),
                Files.readAllBytes(Paths.get(Constants.FolderBackground, "sand.png")));
    }

    /** On the content server's port: each request gets half the file it asks for, then the connection drops. */
    private static ServerSocket cutOff(int port) throws Exception {
        // Same port as the server, backlog 50, bound to loopback only.
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            // Closing the socket makes accept throw, and the loop ends on its next check.
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    // The path is the second token of the request line.
                    String path = request.readLine().split(" ")[1];
                    // Skips the headers up to the blank line.
                    while (!request.readLine().isEmpty()) {
                    }
                    // Removes the "/fotos" prefix to map the request onto the stub folder.
                    byte[] file = Files.readAllBytes(Paths.get("stubs/content", path.substring("/fotos".length())));
                    OutputStream out = client.getOutputStream();
                    // Announces one chunk of the full length, for example "3e8" for a 1000-byte
                    // file, then writes only 500 bytes. Closing the client ends the stream
                    // mid-chunk.
                    out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n" + Integer.toHexString(file.length) + "\r\n").getBytes());
                    out.write(file, 0, file.length / 2);
                } catch (IOException e) {
                }
            }
        }).start();
        return socket;
    }

    @Test
    public void shapesListBundledSavedAndServerPagesAsItScrolls() throws Exception {
        // 25 copies named s100 to s124 in a "shape" folder under the root passed to the server.
        File shapes = tmp.newFolder("shape");
        for (int i = 0; i < 25; i++) {
            Files.copy(Paths.get("stubs/content/shape/circle_violet.png"), new File(shapes, "s" + (100 + i)).toPath());
        }
        ContentServer.start(tmp.getRoot().getPath());
        // One saved shape with its thumbnail, as an earlier download would leave it.
        saveFile(Constants.FolderShape, "mine");
        saveFile(Constants.FolderThumbsShape, "mine");
        ShapeActivity activity = Robolectric.buildActivity(ShapeActivity.class).setup().get();
        AbsListView grid = activity.findViewById(R.id.viewCrop_hrz_listview_shape);
        // Bundled shapes plus the saved one, before any server page.
        int listed = activity.getAssets().list("shape/shape_items").length + 1;
        await(() -> shapeCount(grid) == listed);
        // the saved shape, after the bundled ones, shows its thumbnail
        ImageView mine = (ImageView) ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getView(listed - 1, null, grid).findViewById(R2.ViewIds.item_shape_image);
        await(() -> mine.getDrawable() != null);
        // Each swipe to rest loads the next server page: 20 shapes first, then the remaining 5 of
        // 25.
        swipe(grid);
        await(() -> shapeCount(grid) == listed + 20);
        swipe(grid);
        await(() -> shapeCount(grid) == listed + 25);
    }

    @Test
    public void withTheServerStoppedEachScreenSaysSoAndTheRestStillWorks() throws Exception {
        // Starting and then stopping leaves no server answering.
        ContentServer.start(null);
        ContentServer.stop();
        String message = RuntimeEnvironment.getApplication().getString(R.string.mess_error_server);

        StickerActivity stickers = openTab(StickerActivity.class, 2);
        await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // The bundled tab still works while the server is down.
        openTab(stickers, 0);
        grid(stickers, AssetStickerFragment.class, R2.ViewIds.sticker_gv).performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());

        ShadowToast.reset();
        BackgroundActivity backgrounds = openTab(BackgroundActivity.class, 2);
        await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        openTab(backgrounds, 1);
        grid(backgrounds, PatternsFragment.class, R2.ViewIds.background_gv).performItemClick(null, 0, 0);
        // Picking a pattern returns its own result code rather than RESULT_OK.
        assertEquals(Constants.RESULT_SET_BACKGROUND_PATTERN, shadowOf(backgrounds).getResultCode());

        ShadowToast.reset();
        ShapeActivity shapes = Robolectric.buildActivity(ShapeActivity.class).setup().get();
        AbsListView grid = shapes.findViewById(R.id.viewCrop_hrz_listview_shape);
        int bundled = shapes.getAssets().list("shape/shape_items").length;
        await(() -> shapeCount(grid) == bundled);
        // Scrolling the shapes is what asks the server, so the error toast follows the swipe.
        swipe(grid);
        await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // Once the server is back, the next swipe loads its two default shapes.
        ContentServer.start(null);
        swipe(grid);
        await(() -> shapeCount(grid) == bundled + 2);
    }

    @Test
    public void offlineTheShapesStayPutAsTheGridScrolls() throws Exception {
        ContentServer.start(null);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // All connections are removed, so the app sees no network even though the server runs.
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(net).setActiveNetworkInfo(null);
        ShapeActivity shapes = Robolectric.buildActivity(ShapeActivity.class).setup().get();
        AbsListView grid = shapes.findViewById(R.id.viewCrop_hrz_listview_shape);
        int bundled = shapes.getAssets().list("shape/shape_items").length;
        await(() -> shapeCount(grid) == bundled);
        swipe(grid);
        swipe(grid);
        assertEquals(bundled, shapeCount(grid));
        // Offline, the grid neither grows nor shows an error toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static <T extends FragmentActivity> T openTab(Class<T> screen, int tab) {
        return openTab(Robolectric.buildActivity(screen).setup().get(), tab);
    }

    private static <T extends FragmentActivity> T openTab(T activity, int tab) {
        ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the grid of the first attached fragment of the given class, and fails the test if no
     * such fragment is attached.
     */
    private static GridView grid(FragmentActivity activity, Class<? extends Fragment> page, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError(page + " not shown");
    }

    /**
     * Unwraps the adapter to count shapes only, leaving out any rows the wrapper adds.
     */
    private static int shapeCount(AbsListView grid) {
        return ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount();
    }

    /** A finger on the first cell drags the grid up, stops, then lifts: the grid comes to rest. */
    private static void swipe(AbsListView grid) {
        long t = SystemClock.uptimeMillis();
        // Starts at the horizontal centre and half the bottom of the first cell.
        float x = grid.getChildAt(0).getWidth() / 2f, y = grid.getChildAt(0).getBottom() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Moves 20 px up per step, 200 ms apart, 100 px in all.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 200 * i, MotionEvent.ACTION_MOVE, x, y - 20 * i, 0));
        }
        // Lifts 1200 ms after the last move, with no movement since, so the grid comes to rest
        // instead of flinging.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void saveFile(String folder, String name) throws Exception {
        // setUp deleted these folders, so they are recreated first. Files.copy fails if the file
        // already exists.
        new File(folder).mkdirs();
        Files.copy(Paths.get("stubs/content/shape/square_coral.png"), new File(folder, name).toPath());
    }

    /** Runs the main looper, its clock keeping pace with the wall clock (the image loader's batches wait on it). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Caps the wait at 3000 rounds, about 60 seconds, while sleeping and advancing the looper
        // clock by the same 20 ms.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Fails the test if the wait ran out before the condition held.
        assertTrue(done.getAsBoolean());
    }
}
