/*
 * Moves a view back toward its recorded layout position, adding a top offset.
 */
package o;

import android.view.View;

import androidx.core.view.ViewCompat;

final class ViewOffsetHelper {
    final View view;
    int layoutTop;
    int layoutLeft;
    int offsetTop;
    boolean verticalOffsetEnabled = true;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    final void applyOffsets() {
        // Shifts by the wanted offset minus the current one: with layoutTop 100, a current top of
        // 110 and offsetTop 30, the view moves down 20.
        ViewCompat.offsetTopAndBottom(this.view, this.offsetTop - (this.view.getTop() - this.layoutTop));
        ViewCompat.offsetLeftAndRight(this.view, 0 - (this.view.getLeft() - this.layoutLeft));
    }
}
