/*
 * Gives a base form of the transition helpers that uses only public View calls. Alpha goes through
 * setAlpha, bounds go through the four edge setters, and visibility goes through setVisibility.
 * The two matrix methods build a view's transform relative to the root by walking up its View
 * parents. Each method can be overridden one at a time.
 */
package o;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

/**
 * The base of the view appliers (o.ViewAlphaApplier and the ones on it): the plain forms of each
 * call, which the appliers replace by the platform's own where it has them.
 */
public final class ViewTransitions {
    private ViewTransitions() {
    }

    public static final class Compat {
        private Compat() {
        }

        public static class Base {
            public void setTransitionAlpha(View view, float alpha) {
                view.setAlpha(alpha);
            }

            public float getTransitionAlpha(View view) {
                return view.getAlpha();
            }

            /**
             * Both prepareAlpha and resetAlpha do nothing here, so a caller can bracket an alpha
             * change with them whichever form it holds.
             */
            public void prepareAlpha(View view) {
            }

            public void resetAlpha(View view) {
            }

            /**
             * Recurses to the topmost View ancestor first, so each parent's offset and scroll are
             * pre-multiplied before the child's. For example, a view at left 10 in a root at left
             * 0 scrolled by 4 ends with a net x translation of 6.
             */
            public void transformMatrixToGlobal(View view, Matrix matrix) {
                ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    View parentView = (View) parent;
                    transformMatrixToGlobal(parentView, matrix);
                    matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
                }
                matrix.preTranslate(view.getLeft(), view.getTop());
                // The view's own transform is applied only when it has one, after its position
                // offset.
                if (!view.getMatrix().isIdentity()) {
                    matrix.preConcat(view.getMatrix());
                }
            }

            /**
             * When the global matrix cannot be inverted, for example for a view scaled to 0, the
             * given matrix is left unchanged.
             */
            public void transformMatrixToLocal(View view, Matrix matrix) {
                Matrix global = new Matrix();
                transformMatrixToGlobal(view, global);
                Matrix inverse = new Matrix();
                if (global.invert(inverse)) {
                    matrix.postConcat(inverse);
                }
            }

            public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
                view.setLeft(left);
                view.setTop(top);
                view.setRight(right);
                view.setBottom(bottom);
            }

            public void setTransitionVisibility(View view, int visibility) {
                view.setVisibility(visibility);
            }
        }
    }
}
