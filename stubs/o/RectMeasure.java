package o;

/**
 * Stand-in: the measure of a rectangle that o/RelativeHeightEdge implements.
 */
import android.graphics.RectF;

public interface RectMeasure {
    float measure(RectF rect);
}
