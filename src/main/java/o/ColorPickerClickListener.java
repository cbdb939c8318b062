/*
 * On click, passes the held ColorPickerInspectorView to
 * ColorPickerInspectorView.IconCompatParcelizer.
 */
package o;

import android.view.View;

import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

public final class ColorPickerClickListener implements View.OnClickListener {

    // Mutable
    private ColorPickerInspectorView inspectorView;

    public ColorPickerClickListener(final ColorPickerInspectorView inspectorView) {
        this.inspectorView = inspectorView;
    }

    @Override
    public final void onClick(View v) {
        ColorPickerInspectorView.IconCompatParcelizer(inspectorView);
    }
}
