/*
 * Keeps one bitmap and a Matrix that maps bitmap coordinates to view coordinates; drawing, the
 * frame, the handle positions and hit tests all go through that matrix, and the horizontal flip is
 * applied only at draw time. ACTION_DOWN picks a mode: a handle while the sticker is in edit,
 * otherwise a drag if the point lies on the bitmap; any other touch is declined. MOVE then
 * translates, or scales and rotates about the bitmap's centre, and UP fires the flip, delete or
 * bring-to-front action. The owner drives setInEdit and hears selection, deletion and front
 * requests through OperationListener.
 */
package com.evlevio.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker of the editor's sticker layer: a bitmap drawn through a matrix in a view that covers
 * the whole layer. Drag moves it; the corner handles delete, flip, bring to front and
 * scale/rotate it. Touches outside the bitmap and its handles are not taken, so they reach the
 * views below.
 */
public class StickerView extends View {

    /**
     * Touch modes: DRAG and ZOOM_ROTATE change the matrix on every move, while DELETE, FLIP and
     * TOP only act on release.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM_ROTATE = 2, DELETE = 3, FLIP = 4, TOP = 5;

    /**
     * The layer size is used only by setBitmap to centre and size a new bitmap.
     */
    private final int layerWidth;
    private final int layerHeight;
    /**
     * Radius both of the drawn handle circles and of their touch area: 14dp, so 42px at density 3.
     */
    private final float handleRadius;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Kept out of the matrix: mirroring about the bitmap's own centre covers the same rectangle,
     * so the frame, handles and hit tests need no change.
     */
    private boolean flipped;
    private boolean inEdit;
    /**
     * The scale/rotate handle has no flag and is always shown while in edit.
     */
    private boolean visibleDelete = true, visibleFlip = true, visibleTop = true, rotatable = true;
    private OperationListener operationListener;

    private int mode = NONE;
    /**
     * Gesture state from the previous event: the finger point for dragging, and its distance and
     * angle from the bitmap centre for zoom/rotate.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context, int layerWidth, int layerHeight) {
        super(context);
        this.layerWidth = layerWidth;
        this.layerHeight = layerHeight;
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 14 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(0xCC333333);
        markPaint.setColor(Color.WHITE);
        markPaint.setTextSize(14 * density);
        markPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * centre true places the bitmap in the middle of the layer, shrunk to at most half its size;
     * false keeps the current matrix.
     */
    public void setBitmap(Bitmap bitmap, boolean centre) {
        this.bitmap = bitmap;
        if (centre) {
            // Example: layer 1080x1920 and bitmap 800x600 give min(540/800, 960/600) = 0.675, so
            // 540x405. The cap at 1 keeps smaller bitmaps at their own size.
            float scale = Math.min(1f, Math.min(layerWidth / 2f / bitmap.getWidth(), layerHeight / 2f / bitmap.getHeight()));
            matrix.setScale(scale, scale);
            // Applied after the scale, so the offset is in view pixels. In the example the bitmap
            // lands at (270, 757.5).
            matrix.postTranslate((layerWidth - bitmap.getWidth() * scale) / 2f, (layerHeight - bitmap.getHeight() * scale) / 2f);
        }
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setVisibleDelete(boolean visible) {
        visibleDelete = visible;
        invalidate();
    }

    public void setVisibleFlip(boolean visible) {
        visibleFlip = visible;
        invalidate();
    }

    public void setVisibleTop(boolean visible) {
        visibleTop = visible;
        invalidate();
    }

    /** false keeps the angle: the corner handle then only scales. */
    public void setRotation(boolean rotatable) {
        this.rotatable = rotatable;
    }

    // Corners of the bitmap on screen: top-left, top-right, bottom-right, bottom-left.
    private float[] corners() {
        float[] pts = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Works on a copy so that the flip never enters the stored matrix. preScale mirrors in
        // bitmap space about the bitmap's centre, before the placement.
        Matrix drawMatrix = new Matrix(matrix);
        if (flipped) {
            drawMatrix.preScale(-1, 1, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        }
        canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        // Handles by corner: delete top-left, flip top-right, scale/rotate bottom-right, front
        // bottom-left; handleAt uses the same mapping.
        float[] c = corners();
        Path frame = new Path();
        frame.moveTo(c[0], c[1]);
        frame.lineTo(c[2], c[3]);
        frame.lineTo(c[4], c[5]);
        frame.lineTo(c[6], c[7]);
        frame.close();
        canvas.drawPath(frame, framePaint);
        if (visibleDelete) {
            drawHandle(canvas, c[0], c[1], "X");
        }
        if (visibleFlip) {
            drawHandle(canvas, c[2], c[3], "<>");
        }
        drawHandle(canvas, c[4], c[5], "R");
        if (visibleTop) {
            drawHandle(canvas, c[6], c[7], "^");
        }
    }

    private void drawHandle(Canvas canvas, float x, float y, String mark) {
        canvas.drawCircle(x, y, handleRadius, handlePaint);
        // ascent is negative, so subtracting half of descent + ascent shifts the baseline down to
        // centre the text vertically on y.
        canvas.drawText(mark, x, y - (markPaint.descent() + markPaint.ascent()) / 2, markPaint);
    }

    // Which handle (if any) lies under (x, y); only the sticker in edit shows handles.
    private int handleAt(float x, float y) {
        if (!inEdit) {
            return NONE;
        }
        float[] c = corners();
        // When the sticker is small enough for circles to overlap, this order decides: delete,
        // then flip, then scale/rotate, then front.
        if (visibleDelete && near(x, y, c[0], c[1])) {
            return DELETE;
        }
        if (visibleFlip && near(x, y, c[2], c[3])) {
            return FLIP;
        }
        if (near(x, y, c[4], c[5])) {
            return ZOOM_ROTATE;
        }
        if (visibleTop && near(x, y, c[6], c[7])) {
            return TOP;
        }
        return NONE;
    }

    private boolean near(float x, float y, float hx, float hy) {
        return Math.hypot(x - hx, y - hy) <= handleRadius;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        // Maps the touch back through the inverse matrix, so the test follows the rotated, scaled
        // outline and not its bounding box.
        return p[0] >= 0 && p[0] <= bitmap.getWidth() && p[1] >= 0 && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float[] c;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested first, so the half of a handle circle lying outside the
                // bitmap still takes the touch.
                mode = handleAt(x, y);
                if (mode == NONE) {
                    if (!onBitmap(x, y)) {
                        return false;
                    }
                    mode = DRAG;
                    // Only a plain touch on the bitmap reports onSelected; touching a handle does
                    // not.
                    if (operationListener != null) {
                        operationListener.onSelected(this);
                    }
                }
                c = corners();
                // The midpoint of the top-left to bottom-right diagonal stays the bitmap's centre
                // under any scale or rotation.
                float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                lastX = x;
                lastY = y;
                // Recorded in every mode, so the first ZOOM_ROTATE move is measured against the
                // down point.
                lastDistance = (float) Math.hypot(x - cx, y - cy);
                lastAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == ZOOM_ROTATE) {
                    c = corners();
                    float mx = (c[0] + c[4]) / 2, my = (c[1] + c[5]) / 2;
                    float distance = (float) Math.hypot(x - mx, y - my);
                    float angle = (float) Math.toDegrees(Math.atan2(y - my, x - mx));
                    // Example: the finger going from 100px to 150px from the centre scales by 1.5
                    // about it. A zero distance is skipped so the ratio never divides by zero or
                    // collapses the matrix.
                    if (distance > 0 && lastDistance > 0) {
                        float scale = distance / lastDistance;
                        matrix.postScale(scale, scale, mx, my);
                    }
                    if (rotatable) {
                        // The raw angle difference is used. Crossing the left side, from 179° to
                        // -179°, gives -358°, which is the same turn as +2°.
                        matrix.postRotate(angle - lastAngle, mx, my);
                    }
                    lastDistance = distance;
                    lastAngle = angle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Handle buttons act on release over the same handle.
                int released = mode == handleAt(x, y) ? mode : NONE;
                // Reset before the callbacks, so a listener that removes this view leaves no
                // gesture running.
                mode = NONE;
                if (released == FLIP) {
                    flipped = !flipped;
                    invalidate();
                } else if (released == DELETE && operationListener != null) {
                    operationListener.onDeleted();
                } else if (released == TOP && operationListener != null) {
                    operationListener.onBroughtToFront(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends without firing any handle action.
                mode = NONE;
                return true;
        }
        // Other actions, such as an extra pointer going down, are claimed only while a gesture is
        // running.
        return mode != NONE;
    }

    public interface OperationListener {
        void onDeleted();

        void onSelected(StickerView stickerView);

        void onBroughtToFront(StickerView stickerView);
    }
}
