/*
 * Adds transform-matrix conversion on top of the alpha support by calling the View methods
 * directly. Each method keeps its own static flag, and the first NoSuchMethodError clears it.
 * After that, the call is skipped for the rest of the process and the matrix is left unchanged.
 * The flags are shared by every instance and subclass, with no synchronization.
 */
package o;

import android.graphics.Matrix;
import android.view.View;

class TransformMatrixApplier extends ViewAlphaApplier
{
    private static boolean useTransformMatrixToGlobal;
    private static boolean useTransformMatrixToLocal;
    
    static {
        TransformMatrixApplier.useTransformMatrixToGlobal = true;
        TransformMatrixApplier.useTransformMatrixToLocal = true;
    }
    
    @Override
    public void transformMatrixToGlobal(final View view, final Matrix matrix) {
        if (TransformMatrixApplier.useTransformMatrixToGlobal) {
            try {
                view.transformMatrixToGlobal(matrix);
            }
            catch (NoSuchMethodError noSuchMethodError) {
                // Once the flag is false, calls do nothing, so callers get back the matrix exactly
                // as they passed it.
                TransformMatrixApplier.useTransformMatrixToGlobal = false;
            }
        }
    }
    
    @Override
    public void transformMatrixToLocal(final View view, final Matrix matrix) {
        if (TransformMatrixApplier.useTransformMatrixToLocal) {
            try {
                view.transformMatrixToLocal(matrix);
            }
            catch (NoSuchMethodError noSuchMethodError) {
                TransformMatrixApplier.useTransformMatrixToLocal = false;
            }
        }
    }
}
