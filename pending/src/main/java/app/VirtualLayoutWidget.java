package app;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

public class VirtualLayoutWidget extends HelperWidgetBase {
    public boolean dirty = false;

    @Override
    public final void captureWidgets() {
        // Only the first widgetsCount slots are used, and null slots are skipped.
        for (int i = 0; i < this.widgetsCount; i++) {
            ConstraintWidget constraintWidget = this.widgets[i];
            if (constraintWidget != null) {
                constraintWidget.access$001 = true;
            }
        }
    }
}
