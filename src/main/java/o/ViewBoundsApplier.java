/*
 * Adds direct bounds setting on top of the matrix support, calling View.setLeftTopRightBottom
 * until a NoSuchMethodError clears the static flag.
 */
package o;

import android.view.View;

class ViewBoundsApplier extends TransformMatrixApplier
{
    // Cleared once setLeftTopRightBottom turns out to be unavailable
    private static boolean useSetLeftTopRightBottom;
    
    static {
        ViewBoundsApplier.useSetLeftTopRightBottom = true;
    }
    
    @Override
    public void setLeftTopRightBottom(final View view, final int left, final int top, final int right, final int bottom) {
        if (ViewBoundsApplier.useSetLeftTopRightBottom) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            }
            catch (NoSuchMethodError noSuchMethodError) {
                // From then on the call does nothing, and with no fallback the view's bounds stay
                // as they were.
                ViewBoundsApplier.useSetLeftTopRightBottom = false;
            }
        }
    }
}
