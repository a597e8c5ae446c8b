/*
 * Robolectric tests of StickerView's touch handling with a 200x100 bitmap on a 1000x1000 layer.
 * They cover dragging the body, a corner handle that scales and turns it, the handles reported
 * through OperationListener, and touches outside it reaching a view beneath it in a FrameLayout.
 * setUp builds a new sticker whose listener counts calls. Each test sends MotionEvents straight to
 * onTouchEvent or through the layer, then checks those counts and which points the sticker still
 * takes.
 */
package com.evlevio.sticker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// Layer 1000x1000, sticker 200x100 centred: it covers (400,450)-(600,550); handles at its corners.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {

    private StickerView sticker;
    /**
     * Counts of onDeleted and onSelected calls, and the last sticker passed to onBroughtToFront.
     */
    private int deleted, selected;
    private StickerView broughtToFront;

    @Before
    public void setUp() {
        sticker = new StickerView(RuntimeEnvironment.getApplication(), 1000, 1000);
        sticker.setBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), true);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override public void onDeleted() { deleted++; }
            @Override public void onSelected(StickerView stickerView) { selected++; }
            @Override public void onBroughtToFront(StickerView stickerView) { broughtToFront = stickerView; }
        });
    }

    private boolean touch(int action, float x, float y) {
        // Events at time 0 with no meta state; the result is whether the sticker took the touch.
        return sticker.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Only the down's result is returned, and the tests use it as a hit test of the sticker's
     * area.
     */
    private boolean tap(float x, float y) {
        boolean taken = touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        return taken;
    }

    @Test
    public void dragMovesTheSticker() {
        // A down inside the sticker is taken and selects it exactly once.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 500, 500));
        assertEquals(1, selected);
        touch(MotionEvent.ACTION_MOVE, 700, 700);
        touch(MotionEvent.ACTION_UP, 700, 700);
        // now at (600,650)-(800,750)
        assertTrue(tap(780, 740));
        // (450,470) was inside the sticker before the move, so its refusal shows the area moved
        // with the drag.
        assertFalse(tap(450, 470));
    }

    @Test
    public void cornerHandleScalesAndRotates() {
        // Handles are used only in edit mode.
        sticker.setInEdit(true);
        // bottom-right handle: from (100,50) off the centre to (-100,200): twice as far, 90 degrees on
        assertTrue(touch(MotionEvent.ACTION_DOWN, 600, 550));
        touch(MotionEvent.ACTION_MOVE, 400, 700);
        touch(MotionEvent.ACTION_UP, 400, 700);
        // now 200 wide and 400 tall about (500,500)
        assertTrue(tap(500, 690));
        assertFalse(tap(650, 500));
    }

    @Test
    public void deleteAndTopHandlesCallTheListener() {
        sticker.setInEdit(true);
        // (400,450) is the top-left corner and (400,550) the bottom-left corner, the handle points
        // of the 200x100 sticker.
        tap(400, 450);
        assertEquals(1, deleted);
        tap(400, 550);
        assertSame(sticker, broughtToFront);
        // Handle taps do not count as selecting the sticker.
        assertEquals(0, selected);
    }

    @Test
    public void touchOutsideTheStickerReachesTheSlotBelow() {
        FrameLayout layer = new FrameLayout(RuntimeEnvironment.getApplication());
        final int[] slotTouches = {0};
        View slot = new View(RuntimeEnvironment.getApplication());
        slot.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    slotTouches[0]++;
                }
                // Returning true makes the slot take the gesture, so its count shows where each
                // down landed.
                return true;
            }
        });
        layer.addView(slot);
        // Added last, the sticker is on top and gets each touch first.
        layer.addView(sticker);
        // Measure and layout give the children their bounds, which dispatchTouchEvent uses to pick
        // a target.
        layer.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        layer.layout(0, 0, 1000, 1000);

        // (100,100) is outside the sticker, so the sticker declines it and the FrameLayout passes
        // it to the slot.
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertEquals(1, slotTouches[0]);
        // (500,500) is inside, so the sticker takes it: the slot's count stays at 1 and the
        // sticker is selected once.
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 500, 0));
        assertEquals(1, slotTouches[0]);
        assertEquals(1, selected);
    }
}
