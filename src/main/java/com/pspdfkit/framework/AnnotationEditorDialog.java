/*
 * Base dialog for editing a single annotation that belongs to a PdfFragment. bindFragment copies
 * the fragment's annotation configuration, preferences, configuration and document. The dialog
 * receives annotation-update callbacks only while it is started. setAnnotation stores a parcelable
 * AnnotationReference and passes the annotation to onAnnotationReady, which subclasses override.
 * The reference is saved with the instance state, and after recreation it is resolved again
 * against the bound document in onViewCreated or reattachFragment, with the result delivered on
 * the main thread. When the dialog is dismissed, the DismissListener receives the dialog and its
 * confirmed flag.
 */
package com.pspdfkit.framework;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.utils.PdfLog;
import com.prirero.gocab17.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.maybe.MaybeObserveOn;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import o.AnnotationConfigurationProvider;
import o.AnnotationPreferences;
import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.annotations.Annotation;

public abstract class AnnotationEditorDialog extends DialogFragment implements AnnotationProvider.OnAnnotationUpdatedListener {
    private AnnotationConfigurationProvider annotationConfiguration;
    private AnnotationPreferences annotationPreferences;
    private PdfConfiguration configuration;
    private DocumentContext document;
    protected PresenterContext presenterContext;
    /**
     * Reference to the annotation being edited. It stays null until setAnnotation or a restore
     * sets it, and it is saved under the key "annotation".
     */
    private AnnotationReference pendingAnnotation;
    private DismissListener dismissListener;
    protected PdfFragment pdfFragment;
    /**
     * Passed to the DismissListener on dismissal and starts as false.
     */
    private boolean confirmed = false;

    /**
     * Consumes only the back key, which dismisses the dialog so that onDismiss notifies the
     * listener. Any other key returns false, so the dialog handles it normally.
     */
    private boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    private void restorePendingAnnotation() {
        // Needs both a saved reference and a bound document. If no fragment was bound when the
        // view was created, reattachFragment calls this again once one is bound.
        if (!(this.pendingAnnotation == null || this.document == null)) {
            Maybe<Annotation> annotationMaybe = this.pendingAnnotation.resolveAnnotation(this.document);
            // Deliver the restored annotation on the main thread.
            Scheduler mainThread = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(mainThread, "scheduler is null");
            Maybe<Annotation> observedAnnotation = new MaybeObserveOn<>(annotationMaybe, mainThread);
            // The assembled Maybe goes through the global RxJava assembly hook when one is
            // installed, which is what Maybe.observeOn would do. A resolve error is only logged,
            // so onAnnotationReady is then never called.
            Function assemblyHook = RxJavaPlugins.getOnMaybeAssembly();
            (assemblyHook != null ? RxJavaPlugins.onAssembly(observedAnnotation) : observedAnnotation)
                    .subscribe(this::onAnnotationReady, throwable -> logRestoreError(throwable), Functions.EMPTY_ACTION);
        }
    }

    /**
     * Can be called before or after the dialog starts. The document field is only overwritten when
     * the fragment has a document, so a bind without one keeps the document from an earlier bind.
     */
    public void bindFragment(PdfFragment pdfFragment, PresenterContext presenterContext) {
        this.pdfFragment = pdfFragment;
        this.presenterContext = presenterContext;
        this.annotationConfiguration = pdfFragment.getAnnotationConfiguration();
        this.annotationPreferences = pdfFragment.getAnnotationPreferences();
        this.configuration = pdfFragment.getConfiguration();
        if (pdfFragment.getDocument() != null) {
            // The fragment's document must be a DocumentContext, otherwise this cast throws
            // ClassCastException.
            this.document = (DocumentContext) pdfFragment.getDocument();
        }
        // Registered here only if already started; otherwise onStart registers it. onStop removes it.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            pdfFragment.addOnAnnotationUpdatedListener(this);
        }
    }

    protected PdfConfiguration getConfiguration() {
        return this.configuration;
    }

    protected DocumentContext getDocument() {
        return this.document;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Style 1 is DialogFragment.STYLE_NO_TITLE, used for a floating dialog on tablets. Style 2
        // is STYLE_NO_FRAME, used for a full-screen panel on phones.
        if (DeviceCapabilities.isTablet(getActivity())) {
            setStyle(1, R.style.PSPDFKit_Dialog_Light);
        } else {
            setStyle(2, R.style.PSPDFKit_Dialog_Light_Panel_FullScreen);
        }
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        onCreateDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> onDialogKey(dialogInterface, keyCode, keyEvent));
        return onCreateDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The listener runs after the superclass has handled the dismissal, whether the back key
        // or something else closed the dialog.
        super.onDismiss(dialogInterface);
        if (this.dismissListener != null) {
            this.dismissListener.onDismissed(this, this.confirmed);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // A null reference is saved as null, so a later restore finds nothing to resolve.
        bundle.putParcelable("annotation", this.pendingAnnotation);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (!(dialog == null || dialog.getWindow() == null || !DeviceCapabilities.isTablet(getActivity()))) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int heightPixels = displayMetrics.heightPixels;
            int widthPixels = displayMetrics.widthPixels;
            // Portrait takes 85% of the width and 70% of the height, landscape takes 50% and 85%.
            // For example, 1200x1920 gives 1020x1344, and 1920x1200 gives 960x1020. A square
            // screen takes the landscape branch.
            dialog.getWindow().setLayout(heightPixels > widthPixels ? (int) (widthPixels * 0.85d) : (int) (widthPixels * 0.5d), heightPixels > widthPixels ? (int) (heightPixels * 0.7d) : (int) (heightPixels * 0.85d));
        }
        // Paired with onStop, so annotation updates reach this dialog only while it is started. A
        // null fragment means bindFragment has not run yet, and bindFragment registers the
        // listener itself if the dialog is already started.
        if (this.pdfFragment != null) {
            this.pdfFragment.addOnAnnotationUpdatedListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.pdfFragment != null) {
            this.pdfFragment.removeOnAnnotationUpdatedListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (bundle != null) {
            this.pendingAnnotation = (AnnotationReference) bundle.getParcelable("annotation");
            restorePendingAnnotation();
        }
    }

    /**
     * Used when a recreated dialog is handed a fragment again. Rebinding supplies the document, so
     * the restore that onViewCreated could not finish can complete here.
     */
    public void reattachFragment(PdfFragment pdfFragment, PresenterContext presenterContext) {
        bindFragment(pdfFragment, presenterContext);
        this.document = this.document;
        restorePendingAnnotation();
    }

    public final void setAnnotation(Annotation annotation) {
        // Skips duplicates: an annotation that the stored reference already matches neither
        // replaces the reference nor triggers onAnnotationReady again.
        if (this.pendingAnnotation == null || !this.pendingAnnotation.matches(annotation)) {
            this.pendingAnnotation = new AnnotationReference(annotation);
            onAnnotationReady(annotation);
        }
    }

    public final Maybe<Annotation> getAnnotationObservable(DocumentContext documentContext) {
        // Throws NullPointerException when no annotation has been set or restored.
        return this.pendingAnnotation.resolveAnnotation(documentContext);
    }

    protected AnnotationConfigurationProvider getAnnotationConfiguration() {
        return this.annotationConfiguration;
    }

    protected AnnotationPreferences getAnnotationPreferences() {
        return this.annotationPreferences;
    }

    /**
     * Called on the main thread after a restore, and on the caller's thread from setAnnotation.
     */
    protected void onAnnotationReady(Annotation annotation) {
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onAnnotationCreated(Annotation annotation) {
    }

    @Override
    public void onAnnotationRemoved(Annotation annotation) {
    }

    @Override
    public void onAnnotationUpdated(Annotation annotation) {
    }

    @Override
    public void onAnnotationZOrderChanged(int pageIndex, List<Annotation> oldOrder, List<Annotation> newOrder) {
    }

    private static void logRestoreError(Throwable throwable) throws Exception {
        PdfLog.w("PSPDFKit.AnnotationEditor", throwable, "Could not restore annotation from instance state.");
    }

    public interface DismissListener {
        void onDismissed(AnnotationEditorDialog annotationEditorDialog, boolean confirmed);
    }
}
