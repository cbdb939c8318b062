package o;

import androidx.fragment.app.FragmentManager;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.AnnotationEditorDialog;
import com.pspdfkit.framework.b;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.NoteEditorFragment;
import com.pspdfkit.framework.PresenterContext;
import com.pspdfkit.framework.gg;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.annotations.Annotation;

/**
 * Handle for an annotation editor fragment shown on top of a {@link PdfFragment}.
 */
public class AnnotationEditorHandle {
    public FragmentManager fragmentManager;
    public AnnotationEditorDialog dialog;
    public EditorDismissedListener dismissListener;

    /**
     * Every handle, whether attached or restored, binds a dismiss callback to itself as soon as it
     * is built.
     */
    private AnnotationEditorHandle(AnnotationEditorDialog dialog, FragmentManager fragmentManager) {
        this.dialog = dialog;
        this.fragmentManager = fragmentManager;

        dialog.setDismissListener((editor, confirmed) -> notifyDismissed(this, confirmed));
    }

    /**
     * Returns null when the annotation needs no editor or the fragment has no document; in both
     * cases no handle is bound.
     */
    public static AnnotationEditorHandle attach(Annotation annotation,
            PdfFragment fragment,
            PresenterContext onEditRecordedListener) {
        MiscUtils.checkNotNull(annotation, "annotation");
        MiscUtils.checkNotNull(fragment, "fragment");
        MiscUtils.checkNotNull(onEditRecordedListener, "onEditRecordedListener");

        final AnnotationEditorDialog dialog;
        if (gg.l(annotation)) {
            dialog = findOrCreateDialog(NoteEditorFragment.class, fragment.requireFragmentManager());
        } else if (annotation.getType() == AnnotationType.NOTE) {
            dialog = findOrCreateDialog(NoteEditorFragment.class, fragment.requireFragmentManager());
        } else if (annotation.getType() == AnnotationType.FREETEXT && b.j().c(fragment.getConfiguration())) {
            dialog = findOrCreateDialog(NoteEditorFragment.class, fragment.requireFragmentManager());
        } else {
            dialog = null;
        }
        AnnotationEditorHandle handle = null;
        if (dialog != null) {
            if (fragment.getDocument() != null) {
                handle = new AnnotationEditorHandle(dialog, fragment.requireFragmentManager());
                dialog.bindFragment(fragment, onEditRecordedListener);
                dialog.setAnnotation(annotation);
            }
        }
        return handle;
    }

    /** Reuses an editor fragment that is already added, otherwise creates a new one. */
    private static AnnotationEditorDialog findOrCreateDialog(Class<? extends AnnotationEditorDialog> defaultDialogClass,
            FragmentManager fragmentManager) {
        // The shared tag reuses an editor that is already added instead of creating a second one,
        // and restore looks up the same tag.
        AnnotationEditorDialog dialog = (AnnotationEditorDialog) fragmentManager.findFragmentByTag(
                "PSPDFKit.AnnotationEditor");
        if (dialog == null) {
            try {
                // Reflection needs a public no-argument constructor; any failure is rethrown as
                // IllegalStateException with the cause kept.
                dialog = defaultDialogClass.getDeclaredConstructor().newInstance();
            } catch (Exception ex) {
                throw new IllegalStateException(
                        "Could not instantiate annotation editor fragment. Fragment requires a public empty constructor!",
                        ex);
            }
        }
        return dialog;
    }

    /**
     * Re-attaches an editor fragment that is still added to the fragment's fragment manager.
     *
     * @param fragment                 fragment to which the editor should be attached.
     * @param onEditRecordedListener   on edit recorded listener for the editor.
     * @return existing editor handle or null, if no editor was found or the fragment has no document.
     */
    public static AnnotationEditorHandle restore(PdfFragment fragment,
            PresenterContext onEditRecordedListener) {
        MiscUtils.checkNotNull(onEditRecordedListener, "onEditRecordedListener");
        // Checked first because requireFragmentManager throws when the fragment is not attached.
        if (fragment.getFragmentManager() != null) {
            AnnotationEditorDialog editor = (AnnotationEditorDialog)
                    fragment.requireFragmentManager().findFragmentByTag(
                            "PSPDFKit.AnnotationEditor");
            if (editor != null && fragment.getDocument() != null) {
                editor.reattachFragment(fragment, onEditRecordedListener);

                return new AnnotationEditorHandle(editor, fragment.requireFragmentManager());
            }
        }
        return null;
    }

    /**
     * Without a registered listener the dismissal is dropped; handle itself must not be null.
     */
    public static void notifyDismissed(AnnotationEditorHandle handle, boolean dismissed) {
        if (handle.dismissListener != null) {
            handle.dismissListener.onAnnotationEditorDismissed(handle, dismissed);
        }
    }

    /** Listener for handling dismissing of the annotation editor. */
    public interface EditorDismissedListener {
        /**
         * Called when the editor is dismissed.
         *
         * @param handle     handle of the dismissed editor.
         */
        void onAnnotationEditorDismissed(AnnotationEditorHandle handle, boolean dataSaved);
    }
}
