/*
 * Declares a single-method interface that reduces a RectF to one float; each implementation
 * decides which measure it returns.
 */
package o;

import android.graphics.RectF;

public interface RectMeasure {
    float measure(RectF rect);
}
