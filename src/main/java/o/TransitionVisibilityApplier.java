/*
 * Adds transition visibility on top of the bounds support. On API 28 it defers to the superclass;
 * elsewhere it calls View.setTransitionVisibility directly until a NoSuchMethodError clears the
 * static flag, after which the call does nothing.
 */
package o;

import android.os.Build;
import android.view.View;

class TransitionVisibilityApplier extends ViewBoundsApplier
{
    // Cleared once setTransitionVisibility turns out to be unavailable
    private static boolean useTransitionVisibility;
    
    static {
        TransitionVisibilityApplier.useTransitionVisibility = true;
    }
    
    @Override
    public void setTransitionVisibility(final View view, final int visibility) {
        // API 28 goes through the base implementation instead
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            super.setTransitionVisibility(view, visibility);
            return;
        }
        if (TransitionVisibilityApplier.useTransitionVisibility) {
            try {
                view.setTransitionVisibility(visibility);
            }
            catch (NoSuchMethodError noSuchMethodError) {
                // The flag is static and shared by all instances, so one failure turns off the
                // direct call everywhere.
                TransitionVisibilityApplier.useTransitionVisibility = false;
            }
        }
    }
}
