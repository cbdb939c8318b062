/*
 * Builds an inspector row with a text label and four buttons that change an annotation's stacking
 * order. A click is matched to its button and reported to the listener given at construction as
 * the matching AnnotationZIndexMove, with this view passed along. The row takes no part in
 * controller binding, in show or hide callbacks, or in state restoration.
 */
package internal;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pspdfkit.annotations.AnnotationZIndexMove;
import com.pspdfkit.framework.InspectorRowStyle;
import com.prirero.gocab17.R;

import o.PropertyInspectorController;
import o.PropertyInspectorView;

public class ZIndexInspectorView
extends FrameLayout
implements View.OnClickListener,
PropertyInspectorView {
    /**
     * May be null, and then clicks are dropped.
     */
    private final OnMoveListener listener;
    public final ImageButton moveBackwardButton;
    public final ImageButton moveForwardButton;
    public final ImageButton moveToBackButton;
    public final ImageButton moveToFrontButton;

    public ZIndexInspectorView(Context context, String label, OnMoveListener onMoveListener) {
        super(context);
        this.listener = onMoveListener;
        InspectorRowStyle style = InspectorRowStyle.a(this.getContext());
        // Passing this as the parent attaches the inflated layout to this frame, so the
        // findViewById calls below can find its children and must run after this line.
        FrameLayout.inflate(this.getContext(), 2131624327, this).setMinimumHeight(style.c());
        TextView labelView = (TextView)this.findViewById(R.id.pspdf__label);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.f());
        labelView.setTextColor(style.e());
        labelView.setText(label);
        this.moveToFrontButton = (ImageButton)this.findViewById(R.id.pspdf__move_to_front);
        this.moveToFrontButton.setOnClickListener(this);
        this.moveForwardButton = (ImageButton)this.findViewById(R.id.pspdf__move_forward);
        this.moveForwardButton.setOnClickListener(this);
        this.moveBackwardButton = (ImageButton)this.findViewById(R.id.pspdf__move_backward);
        this.moveBackwardButton.setOnClickListener(this);
        this.moveToBackButton = (ImageButton)this.findViewById(R.id.pspdf__move_to_back);
        this.moveToBackButton.setOnClickListener(this);
    }

    /**
     * The controller is ignored, and the row acts only through its listener.
     */
    @Override
    public void bindController(PropertyInspectorController controller) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        // Max, min and suggested height all report the measured height, so the row asks for a
        // fixed size, which is 0 until the first measure pass.
        return this.getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMinHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public int getSuggestedHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public boolean isViewStateRestorationEnabled() {
        // Reports false, so the row asks not to have its view state restored.
        return false;
    }

    @Override
    public void onClick(View view) {
        if (this.listener == null) {
            return;
        }
        // The clicked view is compared against each button in turn, and a view that matches none
        // of the four triggers nothing.
        if (this.moveToFrontButton.equals(view)) {
            this.listener.onMoveExecuted(this, AnnotationZIndexMove.MOVE_TO_FRONT);
            return;
        }
        if (this.moveForwardButton.equals(view)) {
            this.listener.onMoveExecuted(this, AnnotationZIndexMove.MOVE_FORWARD);
            return;
        }
        if (this.moveBackwardButton.equals(view)) {
            this.listener.onMoveExecuted(this, AnnotationZIndexMove.MOVE_BACKWARD);
            return;
        }
        if (this.moveToBackButton.equals(view)) {
            this.listener.onMoveExecuted(this, AnnotationZIndexMove.MOVE_TO_BACK);
        }
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onShown() {
    }

    @Override
    public void unbindController() {
    }

    /**
     * Receives the reporting view, so one listener can tell several rows apart.
     */
    public interface OnMoveListener {
        void onMoveExecuted(ZIndexInspectorView view, AnnotationZIndexMove move);
    }

}
