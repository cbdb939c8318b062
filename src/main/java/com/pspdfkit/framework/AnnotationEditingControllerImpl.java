package com.pspdfkit.framework;

import android.app.Activity;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.PdfFragment;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.views.document.AnnotationEditRequestListener;
import com.pspdfkit.framework.views.document.AnnotationListenerDispatcher;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import o.AnnotationInspectorBinding;
import o.AnnotationListeners;
import o.AudioModeHandler;
import o.SoundAnnotationModel;

/**
 * Holds the single selected annotation g and reports editing-mode changes to d. A null g means
 * editing mode is off; m is only set while g is set.
 */
public class AnnotationEditingControllerImpl extends AnnotationModeController implements AnnotationEditingController {

    private final AnnotationListenerDispatcher d;

    private final AnnotationEditRequestListener i;
    private final DocumentView f;

    private AnnotationInspectorBinding h;

    private boolean k;

    private Annotation g;

    private final PdfFragment e;
    private PdfConfiguration l;

    private final AudioModeHandler j;
    private SoundRecorder m;


    public AnnotationEditingControllerImpl(AnnotationListenerDispatcher annotationManager, AnnotationEditRequestListener annotationEditorHost, AudioModeHandler audioModeHandler, PdfFragment fragment, DocumentView documentView, PresenterContext presenterContext) {
        super(fragment.requireContext(), fragment, presenterContext);

        this.e = fragment;
        this.f = documentView;

        this.d = annotationManager;
        this.i = annotationEditorHost;
        this.j = audioModeHandler;
        this.l = fragment.getConfiguration();
    }

    /**
     * Sets the currently selected annotation on which various actions are performed.
     *
     * @param annotation The annotation to use or {@code null} to select no annotation.
     */
    public void a(Annotation annotation) {
        // Ignore case where nothing is selected && non should be selected.
        if (g == null && annotation == null) {
            // Staying with no selection returns early, so d does not get a second exit
            // notification.
            return;
        }
        if (annotation == null) {
            // No annotation is selected, we exited the editing mode.
            d.notifyExitEditingMode(this);
            g = null;
            // Clearing m with g makes startRecording and stopRecording do nothing until something
            // is selected again.
            m = null;
        } else {
            // m is rebuilt on every selection, including a switch between annotations inside
            // editing mode.
            m = SoundRecorder.a(annotation, c_2);
            if (g == null) {
                // We weren't in the annotation editing mode yet, but we should be now.
                g = annotation;
                d.notifyEnterEditingMode(this);
            } else {
                // We were in the annotation editing mode and we will stay in this mode, just the
                // active annotation changes now.
                g = annotation;
                d.notifyChangeEditingMode(this);
            }
        }
    }

    @Override
    public void bindAnnotationInspectorController(
            AnnotationInspectorBinding controller) {
        // Replacing a bound controller, or binding after shouldDisplayPicker found none, re-sends
        // the mode change so the new controller sees the current selection.
        if (h != null) {
            k = true;
        }
        h = controller;
        if (k) {
            d.notifyChangeEditingMode(this);
        }
    }

    @Override
    public void deleteCurrentlySelectedAnnotation() {
        // Takes a local copy so every step below acts on the same annotation.
        final Annotation annotationToManipulate = g;

        // Ignore if no annotation is currently selected.
        if (annotationToManipulate == null) {
            return;
        }

        // In case this call is at some point called without an activity we just ignore it.
        final Activity activity = e.getActivity();
        if (activity == null) {
            return;
        }

        // Ensure fragment has document.
        final PdfDocument document = e.getDocument();
        if (document == null) {
            return;
        }

        // Create undo/redo entry before the actual removal.
        ((DefaultEditRecorder) c_2).record(AnnotationEdits.createRemoveEdit(annotationToManipulate));

        // Remove the annotation and notify about the change.
        document.getAnnotationProvider().removeAnnotationFromPage(annotationToManipulate);
        // Listeners are notified only after the annotation has been removed from the page.
        e.notifyAnnotationHasChanged(annotationToManipulate);

        b.c().a("delete_annotation").a(annotationToManipulate).a();
    }

    @Override
    public void enterAudioPlaybackMode() {

        // instanceof is false for null, so with no selection this does nothing.
        if (this.g instanceof SoundAnnotationModel) {
            j.enterAudioPlaybackMode((SoundAnnotationModel) this.g);
        }
    }

    @Override
    public void enterAudioRecordingMode() {

        if (this.g instanceof SoundAnnotationModel) {
            j.enterAudioRecordingMode((SoundAnnotationModel) this.g);
        }
    }

    @Override
    public AnnotationListeners getAnnotationManager() {
        return d;
    }

    @Override
    public PdfConfiguration getConfiguration() {
        return l;
    }

    @Override
    public Annotation getCurrentlySelectedAnnotation() {
        return g;
    }

    @Override
    public PdfFragment getFragment() {
        return e;
    }

    @Override
    public void recordAnnotationZIndexEdit(Annotation annotation, int old_z_index, int new_z_index) {

        // Properties 1 and 0 are read with Integer.MIN_VALUE when absent, and are passed in that
        // order before the z-indices.
        Edit edit = new AnnotationEdits.ZIndexEdit(
                (annotation.properties.a(1, Integer.MIN_VALUE).intValue()),
                annotation.properties.a(0, Integer.MIN_VALUE).intValue(),
                old_z_index, new_z_index);

        ((DefaultEditRecorder) c_2).record(edit);
    }

    @Override
    public void saveCurrentlySelectedAnnotation() {

        // With no selection there is nothing to sync or report.
        if (g == null) {
            return;
        }

        // In case this call is at some point called without an activity we just ignore it.
        final Activity activity = e.getActivity();
        if (activity == null) {
            return;
        }

        // Synchronize any changes to the native annotation object if it is attached.
        g.internal.synchronizeToNativeObjectIfAttached();

        // Notify that the annotation has changed.
        e.notifyAnnotationHasChanged(g);
    }

    @Override
    public boolean shouldDisplayPicker() {
        if (g == null) {
            return false;
        }
        final AnnotationInspectorBinding currentInspectorController = h;

        if (currentInspectorController == null) {
            // Mark the inspector as pending so that binding a controller notifies the editing mode change again.
            k = true;

            return false;
        }
        // With a controller bound, the answer comes from it.
        return currentInspectorController.canShowInspector();
    }

    @Override
    public boolean shouldDisplayPlayAudioButton() {

        if (g instanceof SoundAnnotationModel) {
            SoundAnnotationModel audioAnnotation = (SoundAnnotationModel) g;
            return j.canPlay(audioAnnotation);
        }

        return false;
    }

    @Override
    public boolean shouldDisplayRecordAudioButton() {

        if (g instanceof SoundAnnotationModel) {
            SoundAnnotationModel audioAnnotation = (SoundAnnotationModel) g;
            return j.canRecord(audioAnnotation);
        }

        return false;
    }

    @Override
    public void showAnnotationEditor(Annotation annotation) {
        i.onAnnotationEditRequested(annotation, false);
    }

    @Override
    public void showEditedAnnotationPositionOnThePage(int pageIndex) {

        final PageLayout containingPageView = f.getPageLayout(pageIndex);
        // When f has no layout for pageIndex, nothing happens.
        if (containingPageView != null) {
            if (containingPageView.getPageEditor().g()) {
                // Only the first entry of the editor's list is checked.
                Annotation annotation = containingPageView.getPageEditor().d().get(0);
                if (containingPageView.getAnnotationRenderingCoordinator().f(annotation)) {
                    containingPageView.getPageEditor().j();
                }
            }
        }
    }

    @Override
    public void startRecording() {

        if (m != null) {
            m.a();
        }
    }

    @Override
    public void stopRecording() {

        if (m != null) {
            m.b();
        }
    }

    @Override
    public void toggleAnnotationInspector() {
        AnnotationInspectorBinding currentInspectorController = h;
        if (currentInspectorController == null) {
            return;
        }
        // Toggling is skipped silently while no controller is bound.
        currentInspectorController.toggleInspector(true);
    }

    @Override
    public void unbindAnnotationInspectorController() {
        h = null;
    }
}
