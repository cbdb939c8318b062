/*
 * Converts any click into a call to the static read method of the TextInputInspectorView passed to
 * the constructor; the clicked view is ignored.
 */
package app;

import android.view.View;

import com.pspdfkit.ui.inspector.views.TextInputInspectorView;

public final class TextInputClickListener implements View.OnClickListener {
    private final TextInputInspectorView inspectorView;

    public TextInputClickListener(TextInputInspectorView textInputInspectorView) {
        this.inspectorView = textInputInspectorView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TextInputInspectorView.read(this.inspectorView);
    }
}
