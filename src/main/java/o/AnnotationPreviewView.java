/*
 * Shows sample text in a property inspector, styled with the creation controller's color, alpha,
 * text size, fill color and font so the user sees how new text will look. Binding fills the shared
 * matrix from the controller's fragment, styles the text and registers for settings changes. Each
 * later change restyles the text with that same matrix. Unbinding removes the listener, so bind
 * and unbind calls should come in pairs.
 */
package o;

import android.content.Context;
import android.graphics.Matrix;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.gg;
import com.pspdfkit.framework.PageViewTransformation;
import com.pspdfkit.framework.InspectorRowStyle;
import com.pspdfkit.framework.PageGeometry;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.prirero.gocab17.R;

public final class AnnotationPreviewView extends FrameLayout implements PropertyInspectorView, AnnotationListeners.CreationModeSettingsListener {
    private final AnnotationCreationController controller;
    /**
     * Filled in bindController and read by applyControllerStyle; settings changes do not refresh
     * it, so it keeps the values from the last bind.
     */
    private final Matrix matrix = new Matrix();
    private final TextView textView;

    @Override
    public final int getPropertyInspectorMaxHeight() {
        return 0;
    }

    @Override
    public final int getPropertyInspectorMinHeight() {
        return 0;
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final boolean isViewStateRestorationEnabled() {
        return false;
    }

    @Override
    public final void onHidden() {
    }

    @Override
    public final void onShown() {
    }

    public AnnotationPreviewView(Context context, AnnotationCreationController controller) {
        super(context);
        MiscUtils.checkNotNull(controller, "annotationCreationController");
        this.controller = controller;
        // The row style's values set the padding, equal on left and right and equal on top and
        // bottom, and the fixed text height.
        InspectorRowStyle dimensions = InspectorRowStyle.a(context);
        int horizontalPadding = dimensions.b();
        int verticalPadding = dimensions.g();
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        this.textView = new TextView(context);
        this.textView.setIncludeFontPadding(false);
        this.textView.setSingleLine(false);
        this.textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // A starting typeface, replaced by the controller's font once a controller is bound.
        this.textView.setTypeface(gg.a().typeface);
        this.textView.setHeight(dimensions.d());
        this.textView.setText(R.string.pspdf__tap_to_comment);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the text spans the full
        // padded width.
        addView(this.textView, -1, -2);
    }

    @Override
    public final void bindController(PropertyInspectorController inspectorController) {
        // applyControllerStyle reads this.matrix, so the matrix is handed to PageViewTransformation.a first.
        PageViewTransformation.a(this.controller.getFragment(), this.matrix);
        applyControllerStyle();
        // Registered last, so the first settings change arrives only after the initial style is in
        // place.
        this.controller.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
    }

    private void applyControllerStyle() {
        this.textView.setTextColor(this.controller.getColor());
        this.textView.setAlpha(this.controller.getAlpha());
        // The controller's text size is passed through PageGeometry.b with the matrix before it is applied.
        float textSize = PageGeometry.b(this.controller.getTextSize(), this.matrix);
        // The value is applied as raw pixels.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.textView.setBackgroundColor(this.controller.getFillColor());
        this.textView.setTypeface(this.controller.getFont().typeface);
    }

    @Override
    public final void unbindController() {
        // Only the listener is removed; the style already applied stays on the text.
        this.controller.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
    }

    @Override
    public final int getSuggestedHeight() {
        return getMeasuredHeight();
    }

    @Override
    public final void onAnnotationCreationModeSettingsChange(AnnotationCreationController controller) {
        applyControllerStyle();
    }
}
