/*
 * Shows an SVG asset inside a given container as one photo-clipping view per SVG path, with a
 * rendered outline image on top. setContent stores the bitmap, fill color, frame name and stroke
 * width. A new asset path clears the container and posts loadSvgInto, which fits the SVG to the
 * container, builds the clip views and adds the overlay. Repeating the same path only pushes the
 * bitmap into the existing clip views and re-renders the overlay. Taps on clip views go to the
 * TapCallback, and captureBitmap draws the whole container into a new bitmap.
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
import com.svg.SvgLoader;
import com.svg.SvgException;
import com.svg.SvgParser;
import com.ixvato.photopiclens.frame.Insets;
import com.ixvato.photopiclens.frame.PhotoFrameView;
import com.ixvato.photopiclens.utils.ProcessBitmap;

import java.io.IOException;

public class SvgLayoutView {

    private Context context;
    private ViewGroup container;
    private TapCallback callback;
    /**
     * Empty until the first setContent call; each new path is compared against it to choose
     * between rebuilding and reusing.
     */
    String assetPath = "";
    Boolean changed = true;
    private Bitmap bitmap;
    int fillColor = -1;

    PhotoFrameView clipView;
    ImageView imageView;
    String frameName;
    int strokeWidth = 10;
    /**
     * The svg sizes come from the parsed picture; the view sizes are the fitted size. All four
     * stay 0 until a load has run.
     */
    int svgWidth = 0, svgHeight = 0, viewWidth = 0, viewHeight = 0;

    public SvgLayoutView(Context context, ViewGroup container, TapCallback callback) {
        this.context = context;
        this.container = container;
        this.callback = callback;
    }

    public void setContent(Bitmap contentBitmap, final String assetPath, int fillColor, String frameName, int strokeWidth) {
        // Only a new asset path rebuilds the views. The same path reuses the clip views and
        // imageView of the earlier load.
        if (!this.assetPath.equals(assetPath)) {
            changed = true;
        } else {
            changed = false;
        }

        this.assetPath = assetPath;
        this.bitmap = contentBitmap;

        this.fillColor = fillColor;

        this.frameName = frameName;
        this.strokeWidth = strokeWidth;

        if (changed) {
            container.removeAllViews();
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Stretching the container to its parent lets the posted load measure the whole
            // available box.
            container.setLayoutParams(rlp);
            // Posting runs the load after the pending layout pass, so the container's measured
            // size reflects the params set above.
            container.post(new Runnable() {
                @Override
                public void run() {
                    loadSvgInto(container, assetPath);
                }
            });
        } else if (imageView != null) {
            // Every clip view gets the new bitmap. Before a first load has built the views this
            // branch is skipped; a load still pending takes the fields set above.
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof PhotoFrameView) {
                    ((PhotoFrameView) container.getChildAt(i)).setImageView(bitmap);
                }
            }
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(rlp);
            // The overlay is re-rendered at the viewWidth × viewHeight computed by the last load,
            // because reuse does not measure the container again.
            if (frameName.equals("") && fillColor == 0) {
                String xml = ProcessBitmap.loadAssetTextAsString(context, assetPath);
                Bitmap outline = ProcessBitmap.getBitmapFromStringSvgFormatFillWhite(context, viewWidth, viewHeight, xml, strokeWidth, true, bitmap, fillColor);
                imageView.setImageBitmap(outline);
            } else {
                String xml = ProcessBitmap.loadAssetTextAsString(context, assetPath);
                Bitmap fill = ProcessBitmap.getBitmapFromAsset(context, frameName);
                Bitmap outline = ProcessBitmap.getBitmapFromStringSvgFormatFillWhite(context, viewWidth, viewHeight, xml, strokeWidth, true, fill, fillColor);
                imageView.setImageBitmap(outline);
            }
        }
    }

    private void loadSvgInto(ViewGroup container, String path) {
        try {
            // This parse is only used to read the picture's natural width and height.
            SvgDocument svgDocument = SvgParser.parse(context.getAssets(), path, 0, 0, 0, 0);
            int boxWidth = container.getMeasuredWidth();
            int boxHeight = container.getMeasuredHeight();
            svgWidth = svgDocument.getPicture().getWidth();
            svgHeight = svgDocument.getPicture().getHeight();
            float boxScaleX = (float) boxWidth / svgWidth;
            float boxScaleY = (float) boxHeight / svgHeight;

            // Fits the SVG inside the box and keeps its aspect ratio. For example, a 1000×800 box
            // and a 500×500 SVG give scales of 2 and 1.6; X is larger, so the view becomes
            // 800×800.
            if (boxScaleX > boxScaleY) {
                viewWidth = (int) (svgWidth * boxScaleY);
                viewHeight = boxHeight;
            } else {
                viewWidth = boxWidth;
                viewHeight = (int) (svgHeight * boxScaleX);
            }
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Shrinks the container to the fitted size and centers it, so path coordinates and the
            // overlay share one pixel space.
            container.setLayoutParams(rlp);

            float scaleX = (float) viewWidth / svgWidth;
            float scaleY = (float) viewHeight / svgHeight;

            // Loads the SVG a second time, scaled, so that each path comes back in view pixels.
            SvgDocument svg = SvgLoader.load(context.getAssets(), path, scaleX, scaleY);

            String xml = ProcessBitmap.loadAssetTextAsString(context, path);
            // As on reuse: with no frame name and a color of 0 the content bitmap fills the overlay.
            Bitmap fill = frameName.equals("") && fillColor == 0 ? bitmap : ProcessBitmap.getBitmapFromAsset(context, frameName);
            Bitmap outline = ProcessBitmap.getBitmapFromStringSvgFormatFillWhite(context, viewWidth, viewHeight, xml, strokeWidth, true, fill, fillColor);

            // Clip views are added in SVG path order, before the overlay. clipView ends up holding
            // the last one created.
            for (int i = 0; i < svg.getPaths().size(); i++) {
                Path clip = svg.getPaths().get(i);
                clipView = createClipView(clip);
                // With a null bitmap, the clip view is added without an image.
                if (bitmap != null) {
                    clipView.setImageView(bitmap);
                }
                container.addView(clipView);
            }
            imageView = new ImageView(context);
            RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(rlp1);
            imageView.setImageBitmap(outline);
            // The overlay is added last so it draws above every clip view.
            container.addView(imageView);

        } catch (SvgException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private PhotoFrameView createClipView(Path clip) {
        RectF bounds = new RectF();
        // Bounds are truncated to ints. For example, (10.7, 20.2, 110.9, 70.5) gives left 10, top
        // 20, width 100 and height 50.
        clip.computeBounds(bounds, true);
        int left = (int) bounds.left;
        int top = (int) bounds.top;
        int right = (int) bounds.right;
        int bottom = (int) bounds.bottom;
        int width = right - left;
        int height = bottom - top;
        // The third and fourth Insets arguments hold the width and height, which applyBounds reads
        // back as right and bottom.
        Insets insets = new Insets(left, top, width, height);
        final PhotoFrameView photoFrameView = new PhotoFrameView(context, 0, 0, 0, new PhotoFrameView.TapListener() {
            @Override
            public void onTap() {
                callback.onTap();
            }
        });
        // Shifts the path so that its bounding box starts at the clip view's own origin.
        photoFrameView.setClip(translatePath(left, top, clip, width, height));
        applyBounds(photoFrameView, insets);
        return photoFrameView;
    }

    /**
     * Changes the given Path in place and returns the same object, so the path held by the loaded
     * SVG is altered.
     */
    private Path translatePath(int x, int y, Path path, int w, int h) {
        Matrix matrix = new Matrix();
        matrix.postTranslate(-x, -y);

        path.transform(matrix);
        return path;
    }

    /**
     * Positions the view as an absolute rectangle in the container, using top and left margins
     * with a size of insets.right × insets.bottom.
     */
    private void applyBounds(View view, Insets insets) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(insets.right, insets.bottom);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlp.leftMargin = insets.left;
        rlp.topMargin = insets.top;
        rlp.height = insets.bottom;
        rlp.width = insets.right;
        view.setLayoutParams(rlp);
    }

    public Bitmap captureBitmap() {
        // Needs a laid-out container, because Bitmap.createBitmap throws when the width or height
        // is 0.
        Bitmap b = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(b));
        return b;
    }

    /**
     * Receives a tap from any clip view created by createClipView.
     */
    public static abstract class TapCallback {
        public abstract void onTap();
    }
}
