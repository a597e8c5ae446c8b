/*
 * Binds PagerSlidingTabStrip to a three-page ViewPager and checks that tapping a tab changes the
 * page and still reaches a listener set on the pager earlier. It also checks that the selection
 * mark, read from pixels of the drawn strip, follows the pager's current page whichever side
 * changed it.
 */
package com.ixvato.photopiclens.customview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagerSlidingTabStripTest {
    /**
     * The page last reported to the listener that was set on the pager before the strip was bound;
     * -1 until a page is selected.
     */
    private int selectedByActivity = -1;

    @Test
    public void aTabTapSelectsItsPageAndTheMarkFollowsThePager() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            // Titles A, B and C, one letter per page, which the strip shows as tab text.
            public CharSequence getPageTitle(int position) { return "ABC".substring(position, position + 1); }
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // the activity's own listener, set before the strip is bound (as StickerActivity does)
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                selectedByActivity = position;
            }
        });
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(context, null);
        strip.setTextColorResource(android.R.color.white);
        strip.setViewPager(pager);
        // The strip holds one tab child per page, with its text taken from getPageTitle.
        assertEquals("B", ((TextView) strip.getChildAt(1)).getText().toString());

        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // The pager's earlier listener still hears the change, so binding the strip did not shut
        // it out.
        assertEquals(2, selectedByActivity);
        Bitmap shot = draw(strip);
        // Row 29 is the bottom row of the 30 px strip, where the mark is drawn; x 250 lies under
        // the last tab and x 50 under the first.
        assertEquals(Color.WHITE, shot.getPixel(250, 29));
        assertEquals(Color.TRANSPARENT, shot.getPixel(50, 29));

        // Changing the page from the pager side moves the mark back to the first tab.
        pager.setCurrentItem(0);
        shot = draw(strip);
        assertEquals(Color.WHITE, shot.getPixel(50, 29));
        assertEquals(Color.TRANSPARENT, shot.getPixel(250, 29));
    }

    private static Bitmap draw(View strip) {
        // Measures and lays out before each draw so the mark reflects the current page.
        strip.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 300, 30);
        Bitmap shot = Bitmap.createBitmap(300, 30, Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(shot));
        return shot;
    }
}
