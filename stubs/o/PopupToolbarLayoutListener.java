package o;

import android.graphics.PointF;
import android.view.View;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: places the popup
 * toolbar again once its view has its size (PopupToolbarController.updatePosition).
 */
public final class PopupToolbarLayoutListener implements View.OnLayoutChangeListener {
    private final PopupToolbarController controller;
    private final PointF viewPoint;
    private final int margin;
    private final int width;
    private final int height;
    private final boolean[] repositioned;

    public PopupToolbarLayoutListener(PopupToolbarController controller, PointF viewPoint, int margin, int width, int height, boolean[] repositioned) {
        this.controller = controller;
        this.viewPoint = viewPoint;
        this.margin = margin;
        this.width = width;
        this.height = height;
        this.repositioned = repositioned;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PopupToolbarController.updatePosition(controller, viewPoint, margin, width, height, repositioned, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }
}
