/*
 * Shows a `PopupToolbarView` inside a `PopupWindow` anchored to a point on a PDF page. `show`
 * turns the page point into view coordinates using the matrix from the fragment's view
 * coordinator, then puts a layout listener on the toolbar that holds the point, the margin, the
 * view size and a shared flag. `updatePosition` takes the toolbar's new bounds, centres it on the
 * point, keeps it inside the margins, and shows it again when its size has changed. Item clicks go
 * through `ToolbarItemClickListener` to `onItemClicked` and on to the external listener.
 */
package o;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.PageGeometry;
import com.pspdfkit.framework.PopupToolbarView;
import com.pspdfkit.framework.ViewerUtils;
import com.pspdfkit.ui.PdfActivity;
import com.pspdfkit.ui.PdfFragment;
import com.prirero.gocab17.R;

import androidx.fragment.app.FragmentActivity;
import common.PopupToolbarMenuItem;

public class PopupToolbarController {
    public final PopupToolbarView toolbarView;
    public final PdfFragment fragment;
    private PopupWindow popupWindow;
    public OnPopupToolbarItemClickedListener onItemClickedListener;
    /**
     * Reused on every `show`, where the view coordinator fills it for the requested page.
     */
    private final Matrix pageToViewMatrix = new Matrix();
    /**
     * The page index and the PDF coordinates of the last anchor accepted by `show`.
     */
    public float pdfX = 0.0F;
    public float pdfY = 0.0F;
    public int pageIndex;
    /**
     * At most one layout listener stays on the toolbar, because `show` removes the previous one
     * before adding a new one.
     */
    private View.OnLayoutChangeListener layoutChangeListener;

    public PopupToolbarController(PdfFragment fragment) {
        this.fragment = fragment;
        this.toolbarView = new PopupToolbarView(fragment.getContext());
        this.toolbarView.setId(this.getToolbarId());
        this.toolbarView.setOnPopupToolbarViewItemClickedListener(new ToolbarItemClickListener());
        // -2 is `WRAP_CONTENT`, so the window takes the toolbar's own size.
        this.popupWindow = new PopupWindow(this.toolbarView, -2, -2);
        this.popupWindow.setAnimationStyle(R.style.PSPDFKit_Animation);
        // Elevation is only available from API 21, so older devices show the popup without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.popupWindow.setElevation(20.0F);
        }

    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

    /**
     * Returns false when no listener is set, otherwise whatever the listener returns.
     */
    public boolean onItemClicked(PopupToolbarMenuItem item) {
        OnPopupToolbarItemClickedListener listener = this.onItemClickedListener;
        return listener != null && listener.onItemClicked(item);
    }

    public final void show(int pageIndex, float x, float y) {
        // A call made while the popup is showing is ignored and the anchor is kept, so `dismiss`
        // must come first to move the toolbar.
        if (!this.popupWindow.isShowing()) {
            this.pageIndex = pageIndex;
            this.pdfX = x;
            this.pdfY = y;
            // Fills the matrix for this page, then maps the PDF point through it into view
            // coordinates.
            this.fragment.getViewCoordinator().a(pageIndex, this.pageToViewMatrix);
            PointF pdfPoint = new PointF(x, y);
            PointF viewPoint = new PointF();
            PageGeometry.a(pdfPoint, viewPoint, this.pageToViewMatrix);
            View view = this.fragment.getView();
            // Without a fragment view nothing is shown, although the anchor fields above have
            // already been updated.
            if (view != null) {
                // Margin kept between the toolbar and the edges of the view.
                int margin = (int)this.fragment.getContext().getResources().getDimension(2131165759);
                int width = view.getWidth();
                int height = view.getHeight();
                // A one-element array gives the listener a mutable flag it shares with
                // `updatePosition`. It is fresh on each `show`, so the first re-show after each
                // call still animates.
                boolean[] repositioned = new boolean[]{false};
                if (this.layoutChangeListener != null) {
                    this.toolbarView.removeOnLayoutChangeListener(this.layoutChangeListener);
                }

                this.layoutChangeListener = new PopupToolbarLayoutListener(this, viewPoint, margin, width, height, repositioned);
                this.toolbarView.addOnLayoutChangeListener(this.layoutChangeListener);
                FragmentActivity activity = this.fragment.getActivity();
                if (activity instanceof PdfActivity && ((PdfActivity)activity).getConfiguration().isImmersiveModeEnabled()) {
                    Rect rect = ViewerUtils.a(this.fragment.getActivity());
                    // In immersive mode, y is moved up by the top of the rectangle from ViewerUtils.a.
                    viewPoint.y -= (float)rect.top;
                }

                this.popupWindow.setAnimationStyle(R.style.PSPDFKit_Animation);
                // Gravity 0 treats x and y as plain offsets in the fragment view, so the first
                // placement is at the raw point before any centring.
                this.popupWindow.showAtLocation(this.fragment.getView(), 0, (int)viewPoint.x, (int)viewPoint.y);
            }
        }

    }

    /**
     * Centres the toolbar on the point and clamps it to the range from margin to size - margin -
     * toolbar size. For example, with view width 1080, margin 16 and toolbar width 200: x 500
     * gives 400, while x 50 gives -50, which is clamped to 16.
     */
    public static void updatePosition(PopupToolbarController controller, PointF viewPoint, int margin, int width, int height, boolean[] repositioned, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int toolbarWidth = right - left;
        int toolbarHeight = bottom - top;
        int x = MiscUtils.clampInt((int)viewPoint.x - toolbarWidth / 2, margin, width - margin - toolbarWidth);
        int y = MiscUtils.clampInt((int)viewPoint.y - toolbarHeight / 2, margin, height - margin - toolbarHeight);
        // Width and height of -1 keep the window's current size, so only the position changes.
        controller.popupWindow.update(x, y, -1, -1, true);
        // The animation is restored first, so it is only switched off for the re-show below.
        controller.popupWindow.setAnimationStyle(R.style.PSPDFKit_Animation);
        // When the toolbar size changed, the popup is shown again so that it gets its new size.
        if ((oldRight - oldLeft != toolbarWidth || oldBottom - oldTop != toolbarHeight) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The first re-show after a `show` animates. Later size changes re-show without
            // animation because the flag is already set.
            if (repositioned[0]) {
                controller.popupWindow.setAnimationStyle(0);
            }

            controller.popupWindow.dismiss();
            controller.popupWindow.showAtLocation(controller.fragment.getView(), 0, x, y);
            repositioned[0] = true;
        }
    }

    /**
     * Public and non-final, so a subclass can give the toolbar view a different id.
     */
    public int getToolbarId() {
        return R.id.pspdf__popup_toolbar;
    }

    public interface OnPopupToolbarItemClickedListener {
        boolean onItemClicked(PopupToolbarMenuItem item);
    }

    /**
     * Back and overflow clicks go to the toolbar's `b` and `d`. Item clicks go to the controller,
     * and the boolean result is dropped.
     */
    final class ToolbarItemClickListener implements PopupToolbarView.a {
        private PopupToolbarController controller;

        private ToolbarItemClickListener() {
            this.controller = PopupToolbarController.this;
        }

        @Override
        public final void onBackItemClicked() {
            this.controller.toolbarView.b();
        }

        @Override
        public final void onItemClicked(PopupToolbarMenuItem item) {
            this.controller.onItemClicked(item);
        }

        @Override
        public final void onOverflowItemClicked() {
            this.controller.toolbarView.d();
        }
    }
}
