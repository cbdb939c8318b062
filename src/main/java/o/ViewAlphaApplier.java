/*
 * Base of the applier chain: reads and writes a view's transition alpha through the View methods,
 * falling back to plain alpha. One static flag covers both methods, so a NoSuchMethodError from
 * either switches both to setAlpha and getAlpha from then on. prepareAlpha and resetAlpha do
 * nothing here.
 */
package o;

import android.view.View;

class ViewAlphaApplier extends ViewTransitions.Compat.Base
{
    // Cleared once the transition alpha methods turn out to be unavailable
    private static boolean useTransitionAlpha;
    
    static {
        ViewAlphaApplier.useTransitionAlpha = true;
    }
    
    @Override
    public void setTransitionAlpha(final View view, final float alpha) {
        if (ViewAlphaApplier.useTransitionAlpha) {
            try {
                view.setTransitionAlpha(alpha);
                // Returning here skips the fallback, which runs only when the flag is off or the
                // call has just failed.
                return;
            }
            catch (NoSuchMethodError noSuchMethodError) {
                ViewAlphaApplier.useTransitionAlpha = false;
            }
        }
        view.setAlpha(alpha);
    }
    
    @Override
    public float getTransitionAlpha(final View view) {
        if (ViewAlphaApplier.useTransitionAlpha) {
            try {
                return view.getTransitionAlpha();
            }
            catch (NoSuchMethodError noSuchMethodError) {
                ViewAlphaApplier.useTransitionAlpha = false;
            }
        }
        // Plain alpha is used once the flag is off, including on the very call that cleared it.
        return view.getAlpha();
    }
    
    @Override
    public void prepareAlpha(final View view) {
    }
    
    @Override
    public void resetAlpha(final View view) {
    }
}
