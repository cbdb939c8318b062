package app;

/**
 * Stand-in for the PDF library's inspector switch row, as app.PropertyClickListener and
 * app.PropertyCheckedListener name it. The row itself is the library's own view and is not rebuilt.
 */
public final class SwitchInspectorView {
    /** Whether the row's switch is on, as app.PropertyCheckedListener last passed it on. */
    private boolean checked;

    private SwitchInspectorView() {
    }

    /** The row's own click handling (not rebuilt): nothing happens. */
    public static void onRowClicked(SwitchInspectorView view) {
    }

    /** The row's switch changed: its new state is kept. */
    public static void onSwitchChanged(SwitchInspectorView view, boolean checked) {
        view.checked = checked;
    }
}
