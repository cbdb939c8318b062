/*
 * FrameLayout that lets its superclass apply system window insets, but reports them as not
 * consumed so they can still reach other views.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InsetsAwareFrameLayout extends FrameLayout {
    public InsetsAwareFrameLayout(Context context) {
        super(context);
    }

    @Override // android.view.View
    protected boolean fitSystemWindows(Rect rect) {
        // Below API 21 the superclass gets a copy, so the given rect stays unchanged
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            rect = new Rect(rect);
        }
        super.fitSystemWindows(rect);
        // Returning false tells the framework the insets were not consumed, whatever the
        // superclass returned.
        return false;
    }

    public InsetsAwareFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public InsetsAwareFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
