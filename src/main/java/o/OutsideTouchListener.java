package o;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the inspector layout's shown inspector on a touch outside of it.
 */
public final class OutsideTouchListener implements View.OnTouchListener {
    private final InspectorSheetLayout sheet;

    public OutsideTouchListener(InspectorSheetLayout sheet) {
        this.sheet = sheet;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return InspectorSheetLayout.dismissInspectorOnTouch(this.sheet);
    }
}
