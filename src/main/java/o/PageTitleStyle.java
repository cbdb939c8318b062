/*
 * Holds a fixed title style: zero text size and zero letter spacing with centered gravity, all set
 * once by the constructor.
 */
package o;

import android.view.Gravity;

public final class PageTitleStyle {
    public final float textSize;
    public final float letterSpacing;
    public final int gravity;

    public PageTitleStyle() {
        this.textSize = 0.0F;
        this.letterSpacing = 0.0F;
        this.gravity = Gravity.CENTER;
    }
}
