/*
 * Declares how callers subscribe to annotation UI events: selection, deselection, creation-mode
 * changes, creation-mode settings changes, editing-mode changes and annotation updates. Each event
 * kind pairs a nested listener type with an add method and a remove method that take the same
 * listener type. The interface holds no state. How listeners are stored, ordered or invoked is
 * left to the implementing class.
 */
package o;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import com.pspdfkit.annotations.AnnotationProvider;

public interface AnnotationListeners {

    /**
     * Creation mode events come as enter, change and exit, each carrying an AnnotationCreationController.
     */
    public interface CreationModeListener {
        void onChangeAnnotationCreationMode(AnnotationCreationController creationModeEvent);

        void onEnterAnnotationCreationMode(AnnotationCreationController creationModeEvent);

        void onExitAnnotationCreationMode(AnnotationCreationController creationModeEvent);
    }

    /**
     * Kept apart from CreationModeListener, so a listener can follow settings changes without also
     * handling enter, change and exit of the mode.
     */
    public interface CreationModeSettingsListener {
        void onAnnotationCreationModeSettingsChange(AnnotationCreationController creationModeEvent);
    }

    public interface DeselectedListener {
        void onAnnotationDeselected(Annotation annotation, boolean z);
    }

    /**
     * Editing mode events follow the same enter, change and exit pattern with an AnnotationEditingController.
     */
    public interface EditingModeListener {
        void onChangeAnnotationEditingMode(AnnotationEditingController editingModeEvent);

        void onEnterAnnotationEditingMode(AnnotationEditingController editingModeEvent);

        void onExitAnnotationEditingMode(AnnotationEditingController editingModeEvent);
    }

    /**
     * Unlike onAnnotationSelected, onPrepareAnnotationSelection also receives a SelectionContext
     * and returns a boolean. What the caller does with that result is not fixed by this interface.
     */
    public interface SelectedListener {
        void onAnnotationSelected(Annotation annotation, boolean z);

        boolean onPrepareAnnotationSelection(SelectionContext selectionContext, Annotation annotation, boolean z);
    }

    /**
     * One CreationModeListener receives all three creation-mode callbacks: enter, change and exit.
     */
    void addOnAnnotationCreationModeChangeListener(CreationModeListener creationModeListener);

    void addOnAnnotationCreationModeSettingsChangeListener(CreationModeSettingsListener creationModeSettingsListener);

    void addOnAnnotationDeselectedListener(DeselectedListener deselectedListener);

    void addOnAnnotationEditingModeChangeListener(EditingModeListener editingModeListener);

    void addOnAnnotationSelectedListener(SelectedListener selectedListener);

    /**
     * Uses AnnotationProvider's own listener type rather than a nested one, so listeners written
     * for an annotation provider can be registered here unchanged.
     */
    void addOnAnnotationUpdatedListener(AnnotationProvider.OnAnnotationUpdatedListener listener);

    void removeOnAnnotationCreationModeChangeListener(CreationModeListener creationModeListener);

    void removeOnAnnotationCreationModeSettingsChangeListener(CreationModeSettingsListener creationModeSettingsListener);

    void removeOnAnnotationDeselectedListener(DeselectedListener deselectedListener);

    void removeOnAnnotationEditingModeChangeListener(EditingModeListener editingModeListener);

    void removeOnAnnotationSelectedListener(SelectedListener selectedListener);

    void removeOnAnnotationUpdatedListener(AnnotationProvider.OnAnnotationUpdatedListener listener);
}
