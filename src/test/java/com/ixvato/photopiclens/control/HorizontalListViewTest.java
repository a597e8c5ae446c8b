/*
 * Checks that HorizontalListView turns a tap's x position into the adapter position under it, both
 * at rest and after a drag has scrolled it. Hand-made MotionEvents are fed to a list laid out at
 * 250x50, and the list is laid out again after the drag.
 */
package com.ixvato.photopiclens.control;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {
    /**
     * The position the click listener reported last; stays -1 until a tap lands on an item.
     */
    private int clicked = -1;
    /**
     * The event clock in milliseconds, which send advances by 1000 before each event.
     */
    private long time = 1000;

    @Test
    public void aTapReportsThePositionOfTheItemUnderItBeforeAndAfterADrag() {
        final HorizontalListView list = new HorizontalListView(RuntimeEnvironment.getApplication(), null);
        // ten items 100 px wide in a list 250 px wide
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return 10; }
            public Object getItem(int position) { return position; }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = convertView != null ? convertView : new View(parent.getContext());
                item.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
                return item;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked = position;
            }
        });
        layout(list);

        // With items 100 px wide starting at 0, x 150 falls inside item 1 (100 to 199).
        tap(list, 150);
        assertEquals(1, clicked);

        // drag 200 px to the left, then a slow release (no fling)
        send(list, MotionEvent.ACTION_DOWN, 200);
        send(list, MotionEvent.ACTION_MOVE, 100);
        send(list, MotionEvent.ACTION_MOVE, 0);
        send(list, MotionEvent.ACTION_UP, 0);
        layout(list);

        tap(list, 50);
        assertEquals(2, clicked);
        tap(list, 240);
        assertEquals(4, clicked);
    }

    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 250, 50);
    }

    private void tap(View list, float x) {
        send(list, MotionEvent.ACTION_DOWN, x);
        send(list, MotionEvent.ACTION_UP, x);
    }

    /** Events a second apart, so no two taps make a double tap and no release is a fling. */
    private void send(View list, int action, float x) {
        time += 1000;
        // y 25 is the vertical middle of the 50 px list; down time and event time are both set to
        // the current clock value.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 25, 0));
    }
}
