/*
 * On every pager scroll, applies the page transformer to each child the linear layout manager
 * currently holds, passing each page its distance from the scroll position. Selection and
 * scroll-state changes are ignored, and a null pageCallback makes scrolling do nothing.
 */
package app;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

public final class LayoutPageCallback extends ViewPager2.OnPageChangeCallback {
    public ViewPager2.PageTransformer pageCallback;
    private final androidx.recyclerview.widget.LinearLayoutManager layoutManager;
    
    public LayoutPageCallback(final androidx.recyclerview.widget.LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
    
    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        if (this.pageCallback == null) {
            return;
        }
        int i = 0;
        while (i < this.layoutManager.getChildCount()) {
            final View child = this.layoutManager.getChildAt(i);
            // A null child within the reported count stops the pass with the index and the count
            // instead of transforming only some pages.
            if (child == null) {
                final Locale us = Locale.US;
                final Object[] array = { i, this.layoutManager.getChildCount() };
                final StringBuilder sb = new StringBuilder("LayoutManager returned a null child at pos %d/%d while transforming pages");
                throw new IllegalStateException(String.format(us, sb.toString(), array));
            }
            // The offset is the page position minus the fractional scroll position, e.g. a child
            // at 3 while scrolled to 2 + 0.25 gets 0.75; the settled current page gets 0.
            this.pageCallback.transformPage(child, this.layoutManager.getPosition(child) - (position + positionOffset));
            ++i;
        }
    }
    
    @Override
    public final void onPageSelected(final int n) {
    }
    
    @Override
    public final void onPageScrollStateChanged(final int n) {
    }
}
