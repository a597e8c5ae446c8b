package com.ixvato.fotos365.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Set-up the editor's tests share: photos the test makes, the editor opened on them, waits. */
final class EditorTests {

    /** A 60x80 PNG, left half one colour, right half the other. */
    static String photo(TemporaryFolder tmp, int left, int right) throws Exception {
        // 60x80 portrait, the same size the camera photo in the crop test shows at when upright.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        Canvas canvas = new Canvas(bitmap);
        // The clip limits drawColor to columns 0 to 29; the right half keeps the erase colour.
        canvas.clipRect(0, 0, 30, 80);
        canvas.drawColor(left);
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the two colours read back exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Opens the editor on these photos ("multi"), with "svgFirst" when svg is not null. */
    static CollageActivity open(String svg, List<String> photos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class);
        intent.putStringArrayListExtra("multi", new ArrayList<>(photos));
        if (svg != null) intent.putExtra("svgFirst", svg);
        return Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
    }

    /** Lets the main looper run until done holds; the editor builds on a thread of its own. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 3000 rounds of 10 ms, about 30 s. The sleep lets the editor's own thread make
        // progress; idle runs what it posts to the main looper.
        for (int i = 0; i < 3000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold once the time is up.
        assertTrue(done.call());
    }
}
