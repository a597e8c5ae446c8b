package com.ixvato.fotos365.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ixvato.fotos365.myview.PhotoFrame;
import com.piclary.piclarypolygon.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CollageActivity activity;

    /** A 60x80 PNG of one colour. */
    private String photo(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Opens the editor as ListCollageActivity does and waits until every slot shows its photo. */
    private void open(String svg, int... colors) throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        for (int color : colors) photos.add(photo(color));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class);
        intent.putStringArrayListExtra("multi", photos);
        if (svg != null) intent.putExtra("svgFirst", svg);
        activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        waitForCollage(colors.length);
    }

    private void waitForCollage(int slots) throws Exception {
        for (int i = 0; i < 500 && !(frames().size() == slots && shadow().isShown()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(slots, frames().size());
    }

    private View shadow() {
        return activity.findViewById(R.id.acti_collage_iv_shadow);
    }

    private List<PhotoFrame> frames() {
        List<PhotoFrame> frames = new ArrayList<>();
        ViewGroup main = activity.findViewById(R.id.acti_collage_layout_main);
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i) instanceof PhotoFrame && ((PhotoFrame) main.getChildAt(i)).getbitmap() != null) {
                frames.add((PhotoFrame) main.getChildAt(i));
            }
        }
        return frames;
    }

    private Bitmap screenshot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void collageIsBuilt() throws Exception {
        open("collage/square/normal/2/1.svg", Color.RED, Color.BLUE);
        View parent = activity.findViewById(R.id.acti_collage_layout_parent_main);
        System.out.println("parent " + parent.getWidth() + "x" + parent.getHeight());
        for (PhotoFrame f : frames()) System.out.println("frame " + f.getId() + " " + f.getLeft() + "," + f.getTop() + " " + f.getWidth() + "x" + f.getHeight());
        Bitmap shot = screenshot(parent);
        for (int y = 0; y < shot.getHeight(); y += 20) {
            StringBuilder sb = new StringBuilder();
            for (int x = 0; x < shot.getWidth(); x += 10) sb.append(String.format("%08x ", shot.getPixel(x, y)).substring(0, 3));
            System.out.println(sb);
        }
        ViewGroup stickers = activity.findViewById(R.id.acti_collage_layout_add_sticker);
        System.out.println("stickers " + stickers.getChildCount());
    }
}
