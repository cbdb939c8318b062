/*
 * Declares how callers subscribe to document editing events: entering and leaving editing mode,
 * and changes to the selected pages. Each callback receives the DocumentEditingController
 * involved.
 */
package o;

public interface DocumentEditingListeners {

    public interface ModeChangeListener {
        void onEnterDocumentEditingMode(DocumentEditingController documentEditingEvent);

        void onExitDocumentEditingMode(DocumentEditingController documentEditingEvent);
    }

    /**
     * Fires on page selection changes only, separately from the mode enter and exit events.
     */
    public interface PageSelectionListener {
        void onDocumentEditingPageSelectionChanged(DocumentEditingController documentEditingEvent);
    }

    void addOnDocumentEditingModeChangeListener(ModeChangeListener modeChangeListener);

    void addOnDocumentEditingPageSelectionChangeListener(PageSelectionListener pageSelectionListener);

    void removeOnDocumentEditingPageSelectionChangeListener(PageSelectionListener pageSelectionListener);
}
