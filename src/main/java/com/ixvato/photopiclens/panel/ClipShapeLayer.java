/*
 * Builds a picture-in-shape layer inside a container view: an SVG asset is scaled to fit the
 * container, and each of its paths becomes a clip view showing the shared bitmap. An overlay image
 * from imagePath is stacked on top. show compares the asset key with the last one to decide
 * whether to rebuild the layer or only swap the bitmap, and it defers building until the container
 * is measured. captureBitmap then renders the whole container, overlay included, into one bitmap,
 * and taps on any clip view are forwarded to the ClipCallback.
 */
package com.ixvato.photopiclens.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.svg.SvgDocument;
import com.svg.SvgException;
import com.svg.SvgLoader;
import com.svg.SvgParser;
import com.ixvato.photopiclens.frame.Insets;
import com.ixvato.photopiclens.frame.PhotoFrameView;
import com.ixvato.photopiclens.utils.ProcessBitmap;

import java.io.IOException;

public class ClipShapeLayer {
    private Bitmap bitmap;
    PhotoFrameView clipView;
    private Context context;
    private ViewGroup container;
    /**
     * Unboxed in show and loadShapes, so a null value throws. True centers the layer; false pins
     * it to the bottom-right.
     */
    Boolean centered = true;
    private ClipCallback listener;
    /**
     * Asset key of the last show call; a matching key skips the rebuild.
     */
    String lastKey = "";
    Boolean changed = true;
    int imageWidth = 0;
    int imageHeight = 0;
    int viewWidth = 0;
    int viewHeight = 0;
    String imagePath = "";

    public ClipShapeLayer(Context context, ViewGroup view, Boolean centered, ClipCallback listener) {
        this.context = context;
        this.container = view;
        this.listener = listener;
        this.centered = centered;
    }

    /**
     * The bitmap and overlay path are stored before either branch, so the deferred loadShapes and
     * the same-key update both read the latest values.
     */
    public void show(final Bitmap bitmap, final String imagePath, String assetKey) {
        if (this.lastKey.equals(assetKey)) {
            this.changed = false;
        } else {
            this.changed = true;
        }
        this.lastKey = assetKey;
        this.bitmap = bitmap;
        this.imagePath = imagePath;
        if (this.changed) {
            this.container.removeAllViews();
            // Match-parent params let the container fill its parent before it is measured. These
            // rules only take effect when that parent is a RelativeLayout.
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (this.centered) {
                rl.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            this.container.setLayoutParams(rl);
            // Shapes are built once the container has been measured
            this.container.post(new Runnable() {
                public void run() {
                    ClipShapeLayer.this.loadShapes(ClipShapeLayer.this.container, assetKey);
                }
            });
            return;
        }
        // Every clip view gets the new bitmap; before the posted loadShapes has run there are
        // none, and loadShapes then takes this.bitmap.
        for (int i = 0; i < this.container.getChildCount(); i++) {
            if (this.container.getChildAt(i) instanceof PhotoFrameView) {
                ((PhotoFrameView) this.container.getChildAt(i)).setImageView(this.bitmap);
            }
        }
    }

    /**
     * Reads the SVG twice: first unscaled, to get its picture size, then scaled to the fitted view
     * size so the paths come out in view pixels.
     */
    private void loadShapes(ViewGroup container, String key) {
        try {
            SvgDocument shapes = SvgParser.parse(this.context.getAssets(), key, 0, 0, 0.0f, 0.0f);
            int rw = container.getMeasuredWidth();
            int rh = container.getMeasuredHeight();
            this.imageWidth = shapes.getPicture().getWidth();
            this.imageHeight = shapes.getPicture().getHeight();
            // Fit the shape into the container, keeping its aspect ratio
            float kw = ((float) rw) / ((float) this.imageWidth);
            float kh = ((float) rh) / ((float) this.imageHeight);
            // For a 1000x800 container and a 500x500 picture, kw is 2.0 and kh is 1.6. Since kw is
            // larger, the view becomes 800x800, bounded by the height.
            if (kw > kh) {
                this.viewWidth = (int) (((float) this.imageWidth) * kh);
                this.viewHeight = rh;
            } else {
                this.viewWidth = rw;
                this.viewHeight = (int) (((float) this.imageHeight) * kw);
            }
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(this.viewWidth, this.viewHeight);
            if (this.centered) {
                rl.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            container.setLayoutParams(rl);
            // The x and y factors are separate, but they come out nearly equal because the view
            // size keeps the picture's aspect; int truncation makes the only difference.
            shapes = SvgLoader.load(this.context.getAssets(), key, ((float) this.viewWidth) / ((float) this.imageWidth), ((float) this.viewHeight) / ((float) this.imageHeight));
            for (int i = 0; i < shapes.getPaths().size(); i++) {
                // Only the last created clip view is kept here; a later show with the same key
                // updates every clip view in the container.
                this.clipView = createClipView(shapes.getPaths().get(i));
                if (this.bitmap != null) {
                    this.clipView.setImageView(this.bitmap);
                }
                container.addView(this.clipView);
            }
            // Added after the clip views, so it draws above them, stretched with FIT_XY over the
            // whole container.
            ImageView image = new ImageView(this.context);
            RelativeLayout.LayoutParams il = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setLayoutParams(il);
            image.setImageBitmap(ProcessBitmap.getBitmapFromAsset(this.context, this.imagePath));
            container.addView(image);
        } catch (SvgException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each clip view is sized to its path's bounds, and the path is shifted so its top-left corner
     * sits at the view's origin.
     */
    private PhotoFrameView createClipView(Path path) {
        PhotoFrameView view = new PhotoFrameView(this.context, 0, 0, 0, new PhotoFrameView.TapListener() {
            public void onTap() {
                ClipShapeLayer.this.listener.onTap();
            }
        });
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        int l = (int) bounds.left;
        int t = (int) bounds.top;
        int r = (int) bounds.right;
        int b = (int) bounds.bottom;
        int w = r - l;
        int h = b - t;
        // Here right and bottom carry width and height, which is how applyBounds reads them.
        Insets borderInset = new Insets(l, t, w, h);
        view.setClip(translatePath(l, t, path, w, h));
        applyBounds(view, borderInset);
        return view;
    }

    /**
     * Transforms the given path in place and returns the same object.
     */
    private Path translatePath(int l, int t, Path path, int w, int h) {
        Matrix translateM = new Matrix();
        translateM.postTranslate(-l, -t);
        path.transform(translateM);
        return path;
    }

    private void applyBounds(View child, Insets ins) {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ins.right, ins.bottom);
        // Margins place the child at the shape's original position.
        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rl.leftMargin = ins.left;
        rl.topMargin = ins.top;
        rl.height = ins.bottom;
        rl.width = ins.right;
        child.setLayoutParams(rl);
    }

    /**
     * Must run after layout, because Bitmap.createBitmap throws on a zero width or height. The
     * drawing uses whatever children the container holds at that moment.
     */
    public Bitmap captureBitmap() {
        int width = this.container.getWidth();
        int height = this.container.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.container.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static abstract class ClipCallback {
        public abstract void onTap();
    }
}
