/*
 * Builds one tab per page of a ViewPager and draws a mark along the bottom under the current tab.
 * setViewPager makes the TextView tabs, each of which sets the pager's page when clicked. It also
 * adds a page listener that stores the current page and the scroll fraction and redraws. onDraw
 * slides the mark between the current tab and the next by that fraction. textColor and markPaint
 * hold the one colour used for both text and mark, so setTextColorResource recolours the existing
 * tabs and any made later.
 */
package com.ixvato.photopiclens.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's getPageTitle, with a mark
 * under the current tab that follows the pager; a tap on a tab selects its page.
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private final Paint markPaint = new Paint();
    /**
     * 3 dp rounded to pixels: 3 at density 1, and 5 at density 1.5 (4.5 rounds up).
     */
    private final int markHeight;
    private int textColor = Color.WHITE;
    /**
     * current is the page at the left during a swipe, and offset is the fraction 0..1 scrolled
     * towards current + 1; both are set by the page listener.
     */
    private int current;
    private float offset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default, so without this the mark would never be drawn.
        setWillNotDraw(false);
        markHeight = Math.round(3 * getResources().getDisplayMetrics().density);
        markPaint.setColor(textColor);
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        markPaint.setColor(textColor);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(textColor);
        }
        invalidate();
    }

    /**
     * Builds the tabs from the pager's adapter and adds a page listener; listeners already on the
     * pager stay.
     */
    public void setViewPager(final ViewPager pager) {
        // Tabs from an earlier call are removed before the new ones are built.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(textColor);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // This places the mark before any page event arrives.
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe, position is the left page and positionOffset is how far the next
                // page has come in.
                current = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // A settled page has no offset, so the mark sits fully under its tab.
                current = position;
                offset = 0;
                invalidate();
            }
        });
    }

    /** The mark, slid towards the next tab by the scroll offset. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs yet, or a page beyond the tabs, nothing is drawn.
        if (current >= getChildCount()) {
            return;
        }
        View tab = getChildAt(current);
        float left = tab.getLeft(), right = tab.getRight();
        if (offset > 0 && current + 1 < getChildCount()) {
            View next = getChildAt(current + 1);
            // Both edges move linearly towards the next tab's edges: tabs at 0-100 and 100-200
            // with an offset of 0.25 give a mark from 25 to 125.
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        canvas.drawRect(left, getHeight() - markHeight, right, getHeight(), markPaint);
    }
}
