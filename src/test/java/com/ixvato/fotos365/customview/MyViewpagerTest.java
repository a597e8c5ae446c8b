package com.ixvato.fotos365.customview;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyViewpagerTest {

    private static void swipeLeft(MyViewpager pager) {
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 900, 500, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 900 - i * 100, 500, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 90, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    @Test
    public void pagingSwitchStopsSwipes() {
        MyViewpager pager = new MyViewpager(RuntimeEnvironment.getApplication());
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
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 1000);

        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());

        pager.setPagingEnabled(false);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }
}
