package o;

/**
 * Registers and removes listeners for annotation creation mode, its settings, editing mode,
 * selection, deselection and updates.
 */
public interface AnnotationListeners {

    /**
     * Creation mode events come as enter, change and exit, each carrying a CreationModeEvent.
     */
    public interface CreationModeListener {
        void onChangeAnnotationCreationMode(CreationModeEvent creationModeEvent);

        void onEnterAnnotationCreationMode(CreationModeEvent creationModeEvent);

        void onExitAnnotationCreationMode(CreationModeEvent creationModeEvent);
    }

    public interface CreationModeSettingsListener {
        void onAnnotationCreationModeSettingsChange(CreationModeEvent creationModeEvent);
    }

    public interface DeselectedListener {
        void onAnnotationDeselected(Annotation annotation, boolean z);
    }

    /**
     * Editing mode events follow the same enter, change and exit pattern with an EditingModeEvent.
     */
    public interface EditingModeListener {
        void onChangeAnnotationEditingMode(EditingModeEvent editingModeEvent);

        void onEnterAnnotationEditingMode(EditingModeEvent editingModeEvent);

        void onExitAnnotationEditingMode(EditingModeEvent editingModeEvent);
    }

    public interface SelectedListener {
        void onAnnotationSelected(Annotation annotation, boolean z);

        /**
         * Called before onAnnotationSelected with the selection context; its boolean result is
         * returned to the caller.
         */
        boolean onPrepareAnnotationSelection(SelectionContext selectionContext, Annotation annotation, boolean z);
    }

    void addOnAnnotationCreationModeChangeListener(CreationModeListener creationModeListener);

    void addOnAnnotationCreationModeSettingsChangeListener(CreationModeSettingsListener creationModeSettingsListener);

    void addOnAnnotationDeselectedListener(DeselectedListener deselectedListener);

    void addOnAnnotationEditingModeChangeListener(EditingModeListener editingModeListener);

    void addOnAnnotationSelectedListener(SelectedListener selectedListener);

    void addOnAnnotationUpdatedListener(AnnotationUpdates.Listener listener);

    void removeOnAnnotationCreationModeChangeListener(CreationModeListener creationModeListener);

    void removeOnAnnotationCreationModeSettingsChangeListener(CreationModeSettingsListener creationModeSettingsListener);

    void removeOnAnnotationDeselectedListener(DeselectedListener deselectedListener);

    void removeOnAnnotationEditingModeChangeListener(EditingModeListener editingModeListener);

    void removeOnAnnotationSelectedListener(SelectedListener selectedListener);

    void removeOnAnnotationUpdatedListener(AnnotationUpdates.Listener listener);
}
