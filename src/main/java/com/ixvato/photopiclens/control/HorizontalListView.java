/*
 * Lays the adapter's items side by side as a strip that scrolls sideways, with only the items in
 * sight kept as children. Touches go to a GestureDetector: drags and fling steps change scrollPos
 * through moveTo, which only asks for a layout. onLayout then sends children that left the view to
 * the recycled queue, adds items on the right and then on the left, and places every child
 * relative to scrollPos. scrollPos, firstPosition, firstLeft and maxScroll carry the strip's state
 * between layouts. dataChanged, set by setAdapter and the data observer, makes the next layout
 * rebuild the strip from item 0.
 */
package com.ixvato.photopiclens.control;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A horizontally scrolling list of the adapter's views (drag and fling), reporting taps on an item
 * to the OnItemClickListener. Only the items in sight are children; views that leave are reused.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Views taken out of the strip, handed back to adapter.getView as convertView in first-in,
     * first-out order; obtain, onMeasure and recycle share it.
     */
    private final Queue<View> recycled = new LinkedList<View>();
    private final Scroller scroller;
    private final GestureDetector gestures;
    /** Content x at the left edge of the view. */
    private int scrollPos;
    /** The furthest scrollPos; unknown (MAX_VALUE) until the last item has been laid out. */
    private int maxScroll = Integer.MAX_VALUE;
    /** Adapter position and content x of the first child. */
    private int firstPosition, firstLeft;
    /**
     * When set, the next onLayout drops every child and starts again from item 0 with the end
     * unknown; the work is left to layout rather than done in the observer.
     */
    private boolean dataChanged;

    /**
     * onChanged and onInvalidated both only flag a rebuild and request a layout.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    /**
     * Moves one fling step per run: while the Scroller is still moving it goes to the Scroller's x
     * and posts itself again; once computeScrollOffset returns false the chain of posts ends.
     */
    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                moveTo(scroller.getCurrX());
                post(this);
            }
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling, so the next flingStep run finds no offset and
                // stops posting; returning true keeps the gesture, so scroll, fling and tap
                // callbacks follow.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the old x minus the new x, so a drag to the left is positive and
                // raises scrollPos, bringing later items into view; moveTo clamps the result.
                moveTo(scrollPos + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated for the same reason as in onScroll. The range is
                // 0..maxScroll; while the end is unknown that is MAX_VALUE, and moveTo clamps each
                // step once a layout has found the end.
                scroller.fling(scrollPos, 0, (int) -velocityX, 0, 0, maxScroll, 0, 0);
                post(flingStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children are in adapter order from firstPosition, so the child at index i holds
                // item firstPosition + i; e.g. firstPosition 4 and a tap in the third child
                // reports item 6. A tap to the right of the last child reports nothing.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = firstPosition + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        removeAllViewsInLayout();
        recycled.clear();
        scrollPos = 0;
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void moveTo(int x) {
        // Clamps to 0..maxScroll, e.g. with maxScroll 500, x 620 gives 500 and x -30 gives 0; the
        // children move only in the layout that follows.
        scrollPos = Math.max(0, Math.min(x, maxScroll));
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken from the children, so items never see touches themselves; taps
        // reach them only through onSingleTapUp and performItemClick.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    /** With a height not fixed by the parent, the list is as tall as its first item. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            // A recycled view is borrowed as convertView for item 0, measured at its natural width
            // under the parent's height spec, and then queued again for obtain; it is never added
            // as a child.
            View first = adapter.getView(0, recycled.poll(), this);
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            recycled.offer(first);
            setMeasuredDimension(getMeasuredWidth(), first.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Every child goes back to the queue and the strip restarts at item 0 at content x 0.
        // scrollPos is kept, so the fill below adds items from 0 until it passes the visible area.
        if (dataChanged) {
            dataChanged = false;
            while (getChildCount() > 0) {
                recycle(0);
            }
            firstPosition = 0;
            firstLeft = 0;
            // The new data may have another count or other widths, so the end must be found again.
            maxScroll = Integer.MAX_VALUE;
        }
        int width = getWidth();
        // Children gone out on the left, then on the right.
        while (getChildCount() > 0 && firstLeft + getChildAt(0).getMeasuredWidth() <= scrollPos) {
            // firstLeft steps past each dropped child so it stays the content x of the first
            // child. E.g. firstLeft 0, widths 120 and 120, scrollPos 250: both children go (120 <=
            // 250, 240 <= 250), leaving firstLeft 240 and firstPosition up by 2.
            firstLeft += getChildAt(0).getMeasuredWidth();
            firstPosition++;
            recycle(0);
        }
        // lastRight ends as the content x just past the last child.
        int lastRight = firstLeft;
        for (int i = 0; i < getChildCount(); i++) {
            lastRight += getChildAt(i).getMeasuredWidth();
        }
        // A last child whose left edge is at or past scrollPos + width is out of sight; this
        // happens after a scroll back to the left.
        while (getChildCount() > 0 && lastRight - getChildAt(getChildCount() - 1).getMeasuredWidth() >= scrollPos + width) {
            lastRight -= getChildAt(getChildCount() - 1).getMeasuredWidth();
            recycle(getChildCount() - 1);
        }
        // New children on the right; reaching the end fixes how far the list scrolls.
        int position = firstPosition + getChildCount();
        // Adds items after the last child (index -1 appends) until the right edge of the view is
        // covered or the adapter has no more items.
        while (lastRight < scrollPos + width && position < adapter.getCount()) {
            lastRight += obtain(position++, -1).getMeasuredWidth();
        }
        // position equals the count only when the last item is a child, so lastRight is the
        // content's end. maxScroll puts that end at the view's right edge: content 1000 wide in a
        // view 480 wide gives 520, and content narrower than the view gives 0. scrollPos is pulled
        // back if a drag or fling went past the end before it was known.
        if (position == adapter.getCount()) {
            maxScroll = Math.max(0, lastRight - width);
            scrollPos = Math.min(scrollPos, maxScroll);
        }
        // New children on the left.
        while (firstLeft > scrollPos && firstPosition > 0) {
            // Adds items at index 0 while the left edge is uncovered, moving firstLeft back by
            // each one's width; this fills the gap after a scroll back or after scrollPos was
            // lowered above.
            firstLeft -= obtain(--firstPosition, 0).getMeasuredWidth();
        }
        // Content x is turned into view x by subtracting scrollPos: firstLeft 240 and scrollPos
        // 250 put the first child at -10, partly off the left. Each child keeps its measured size
        // and starts at the top.
        int x = firstLeft - scrollPos;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /**
     * The child is added at index (-1 appends, 0 prepends) without a new layout request, then
     * measured. Without layout params the item is wrap-content wide and match-parent tall. A fixed
     * width is exact and any other width is unspecified (natural). A fixed height is exact,
     * wrap-content is at most the list's height, and match-parent is exactly the list's height.
     */
    private View obtain(int position, int index) {
        View child = adapter.getView(position, recycled.poll(), this);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, params, true);
        int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(params.height >= 0 ? params.height : getHeight(),
                params.height == LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
        child.measure(widthSpec, heightSpec);
        return child;
    }

    /**
     * Removes the child without requesting another layout, since this runs inside onLayout, and
     * queues it for obtain or onMeasure.
     */
    private void recycle(int index) {
        View child = getChildAt(index);
        removeViewInLayout(child);
        recycled.offer(child);
    }
}
