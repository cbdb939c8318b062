/*
 * Computes an indicator rectangle for a tab and slides a drawable's horizontal edges between two
 * tabs. viewRect gives the whole view's bounds, except for tab item views when full-width mode is
 * off. For those it gives a rect centered on the tab, as tall as its content and as wide as its
 * content but at least 24dp. interpolate blends the left and right edges linearly and keeps the
 * drawable's top and bottom.
 */
package o;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

class TransitionBoundsHelper
{
    static RectF viewRect(final TabStrip tabStrip, final View view) {
        if (view == null) {
            // A null view yields an empty rect at 0,0, so interpolation slides toward or away from
            // the left edge.
            return new RectF();
        }
        // Without a full-width indicator, use the tab's content bounds (at least 24dp wide)
        if (!tabStrip.fullWidthIndicator && view instanceof TabStrip.TabItemView) {
            final TabStrip.TabItemView tabView = (TabStrip.TabItemView)view;
            final int contentWidth = tabView.getContentWidth();
            final int contentHeight = tabView.getContentHeight();
            // 24dp becomes pixels. At density 2 that is 48px.
            final int minWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, tabView.getContext().getResources().getDisplayMetrics());
            int width = contentWidth;
            if (contentWidth < minWidth) {
                width = minWidth;
            }
            // Center of the view in its parent. For example, left 100, right 300, content width 40
            // and a minimum of 48 give a width of 48 and x from 176 to 224.
            final int centerX = (tabView.getLeft() + tabView.getRight()) / 2;
            final int centerY = (tabView.getTop() + tabView.getBottom()) / 2;
            final int halfWidth = width / 2;
            final int halfHeight = contentHeight / 2;
            return new RectF(centerX - halfWidth, centerY - halfHeight, halfWidth + centerX, centerY + halfHeight);
        }
        return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }
    
    void interpolate(final TabStrip tabStrip, final View startView, final View endView, final float fraction, final Drawable drawable) {
        final RectF viewRect = viewRect(tabStrip, startView);
        final RectF viewRect2 = viewRect(tabStrip, endView);
        final int startLeft = (int)viewRect.left;
        // Edges are truncated to int before blending and rounded after. For example, start left
        // 10, end left 110 and fraction 0.25 give 10 + 25 = 35.
        final int leftOffset = Math.round(((int)viewRect2.left - startLeft) * fraction);
        final int top = drawable.getBounds().top;
        final int startRight = (int)viewRect.right;
        // Fraction 0 keeps the start edges and 1 reaches the end edges; values outside that range
        // extrapolate.
        drawable.setBounds(startLeft + leftOffset, top, startRight + Math.round(fraction * ((int)viewRect2.right - startRight)), drawable.getBounds().bottom);
    }
}
