/*
 * Edge measure equal to a fixed fraction of a rectangle's height, compared and hashed by that
 * fraction.
 */
package o;

import android.graphics.RectF;

import java.util.Arrays;

public final class RelativeHeightEdge implements RectMeasure
{
    private final float ratio;
    
    public RelativeHeightEdge(final float ratio) {
        this.ratio = ratio;
    }
    
    @Override
    public final float measure(final RectF rectF) {
        // For example, ratio 0.25 on a rect 200 pixels tall gives 50.
        return this.ratio * rectF.height();
    }
    
    @Override
    public final boolean equals(final Object o) {
        boolean b = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof RelativeHeightEdge)) {
            return false;
        }
        // Primitive float comparison, so two distinct instances holding NaN ratios are unequal.
        if (this.ratio != ((RelativeHeightEdge)o).ratio) {
            b = false;
        }
        return b;
    }
    
    @Override
    public final int hashCode() {
        // The ratio is boxed into a one-element array, so the hash comes from the Float's hash.
        return Arrays.hashCode(new Object[] { this.ratio });
    }
}
