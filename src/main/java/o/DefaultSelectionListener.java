/*
 * Selection listener that approves every annotation selection and does nothing once a selection
 * happens.
 */
package o;

/** A selection listener that allows every selection. */
public class DefaultSelectionListener implements AnnotationListeners.SelectedListener {
    @Override
    public boolean onPrepareAnnotationSelection(SelectionContext snapshot, com.pspdfkit.annotations.Annotation annotation, boolean attemptedSelectionViaUser) {
        // Returns true whatever the context, the annotation or whether the user started the
        // selection.
        return true;
    }

    @Override
    public void onAnnotationSelected(com.pspdfkit.annotations.Annotation annotation, boolean immediateModeForAnnotation) {
    }
}
