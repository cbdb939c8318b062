/*
 * A ViewPager whose height can follow its pages. With the flag on, onMeasure measures each
 * attached page with an unbounded height, takes the largest, and passes that to the normal
 * ViewPager measurement as an exact height. The flag is read on every measure pass, so a change
 * only shows after the next layout.
 */
package com.prirero.android.cardblock.elements.carousel;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** The carousel's pager: with wrapping on, as tall as its tallest page; otherwise as its layout says. */
public class WrapContentHeightViewPager extends ViewPager {
    private boolean wrapHeight;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public void enableHeightWrapContent() {
        wrapHeight = true;
    }

    public void disableHeightWrapContent() {
        wrapHeight = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wrapHeight) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An unspecified height lets each page report its natural height instead of being
                // bound by the pager's own limit.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // For example, pages measuring 120 and 200 px give an exact 200 px spec; with no
            // children the height is 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
