package o;

/** A selection listener that allows every selection. */
public class DefaultSelectionListener implements AnnotationSelectionManager.OnAnnotationSelectedListener {
    @Override
    public boolean onPrepareAnnotationSelection(SelectionController snapshot, BaseAnnotation annotation, boolean attemptedSelectionViaUser) {
        // Approves every request, whether or not it came from the user.
        return true;
    }

    /**
     * Takes no action once a selection is made.
     */
    @Override
    public void onAnnotationSelected(BaseAnnotation annotation, boolean immediateModeForAnnotation) {
    }
}
