package app;

/**
 * Stand-in for the PDF library's inspector switch row, as app.PropertyClickListener names it. The
 * row itself is the library's own view and is not rebuilt.
 */
public final class SwitchInspectorView {
    private SwitchInspectorView() {
    }

    /** The row's own click handling (not rebuilt): nothing happens. */
    public static void onRowClicked(SwitchInspectorView view) {
    }
}
