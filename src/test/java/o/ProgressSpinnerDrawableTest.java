/*
 * Draws the spinner into a Canvas subclass that records the Paint alpha of each drawCircle call.
 * Before drawing, the ring's background colour is set to -1 and the drawable's alpha to 100.
 * Native graphics mode gives Canvas and Paint real behaviour under Robolectric.
 */
package o;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The progress dialog's spinner draws its background circle at the drawable's alpha. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressSpinnerDrawableTest {
    @Test
    public void backgroundCircleKeepsAlpha() {
        ProgressSpinnerDrawable spinner = new ProgressSpinnerDrawable(RuntimeEnvironment.getApplication(),
                new View(RuntimeEnvironment.getApplication()));
        // As a colour int, -1 is opaque white, so an alpha below 255 on the circle's paint can
        // only come from the drawable's alpha.
        spinner.ring.backgroundColor = -1;
        spinner.setBounds(0, 0, 48, 48);
        spinner.setAlpha(100);
        // It starts at -1, so a draw that makes no circle fails the assertion; when several
        // circles are drawn, the last one's alpha is kept.
        int[] circleAlpha = {-1};
        spinner.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circleAlpha[0] = paint.getAlpha();
            }
        });
        assertEquals(100, circleAlpha[0]);
    }
}
