/*
 * Checks that MyViewpager's paging switch blocks swipes. A three-page pager with plain views is
 * placed in a bare activity. A leftward swipe moves it from page 0 to page 1. After
 * setPagingEnabled(false), the same swipe leaves it on page 1.
 */
package com.ixvato.fotos365.customview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class MyViewpagerTest {

    // from 90% to 10% of the width
    private static void swipeLeft(MyViewpager pager) {
        // w is a tenth of the width. For a width of 320 the finger goes down at 288, moves through
        // 256 down to 32 in eight steps 10 ms apart, and lifts at 32 after 90 ms.
        float w = pager.getWidth() / 10f, y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9 * w, y, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, (9 - i) * w, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 90, MotionEvent.ACTION_UP, w, y, 0));
    }

    @Test
    public void pagingSwitchStopsSwipes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyViewpager pager = new MyViewpager(activity, null);
        // Each page is a bare View, added on instantiate and removed on destroy, as ViewPager
        // requires.
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // pages are made only once the pager is in a window
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();

        swipeLeft(pager);
        // One full swipe advances exactly one page.
        assertEquals(1, pager.getCurrentItem());

        pager.setPagingEnabled(false);
        swipeLeft(pager);
        // Had paging still been on, this swipe would have reached page 2.
        assertEquals(1, pager.getCurrentItem());
    }
}
