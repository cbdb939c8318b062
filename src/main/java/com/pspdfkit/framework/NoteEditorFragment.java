/*
 * Dialog fragment that shows a note editor for an annotation. It builds a presenter from a model
 * once both the annotation and a context are available, and binds that presenter to the editor
 * view once the view exists. Any of onAnnotationReady, onAttach or onStart can trigger this, so
 * the helpers tolerate being called early. Editor state survives stop and start through
 * savedPresenterState, and survives recreation through the saved instance bundle.
 */
package com.pspdfkit.framework;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

import com.pspdfkit.annotations.Annotation;
import o.AnnotationPreferences;

public class NoteEditorFragment extends AnnotationEditorDialog implements NoteEditorView2.DismissListener, NoteEditorView2.StatusBarColorListener {
    private Annotation annotation;
    private NoteEditorView2 noteEditorView;
    private NoteEditorPresenter presenter;
    private NoteEditorState savedPresenterState;

    /**
     * Does nothing while a presenter already exists or no annotation has arrived. The tool variant
     * comes from the hosting fragment's active tool if there is one, and otherwise from the
     * annotation itself.
     */
    private void restorePendingAnnotation() {
        if (this.presenter == null && this.annotation != null) {
            AnnotationToolVariant annotationToolVariant = null;
            if (this.pdfFragment != null) {
                annotationToolVariant = this.pdfFragment.getActiveAnnotationToolVariant();
            }
            if (annotationToolVariant == null) {
                annotationToolVariant = this.annotation.nativeAnnotation.getVariant();
            }
            Context context = getContext();
            if (!(this.annotation == null || context == null)) {
                PdfConfiguration configuration = getConfiguration();
                AnnotationPreferences annotationPreferences = getAnnotationPreferences();
                NoteEditorModel noteEditorModel = new NoteEditorModel(context, this.annotation, annotationToolVariant, configuration, annotationPreferences, getDocument().getAnnotationProvider(), this.presenterContext, getAnnotationConfiguration());
                this.presenter = new NoteEditorPresenter(noteEditorModel);
                attachPresenter();
            }
        }
    }

    /**
     * Binds only when a presenter exists, is not yet bound, and the view has been created. The
     * saved state is cleared after use so that a later bind starts fresh. For example, after
     * onStop the presenter is null, so onStart's call here does nothing; restorePendingAnnotation
     * then rebuilds the presenter and binds it with the state that was saved.
     */
    private void attachPresenter() {
        if (!(this.presenter == null || this.presenter.isBound() || this.noteEditorView == null)) {
            this.presenter.bindView(this.noteEditorView, this.savedPresenterState);
            this.savedPresenterState = null;
        }
    }

    @Override
    protected void onAnnotationReady(Annotation annotation) {
        this.annotation = annotation;
        restorePendingAnnotation();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        restorePendingAnnotation();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.noteEditorView = new NoteEditorView2(getContext());
        this.noteEditorView.setOnDismissViewListener(this);
        this.noteEditorView.setStatusBarColorCallback(this);
        this.noteEditorView.setFragmentManager(requireFragmentManager());
        // Only a NoteEditorSavedState is restored; any other value under the key is ignored.
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable("NoteEditorFragment.PresenterState");
            if (parcelable instanceof NoteEditorSavedState) {
                this.savedPresenterState = (NoteEditorSavedState) parcelable;
            }
        }
        return this.noteEditorView;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Context context = getContext();
        Dialog dialog = getDialog();
        // Hides the soft keyboard of the focused view in the dialog before the state is saved.
        if (!(context == null || dialog == null || dialog.getCurrentFocus() == null)) {
            ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
        }
        // The state captured in onStop takes priority; the live presenter's state is used only
        // when none is pending and the presenter is bound.
        NoteEditorState state = this.savedPresenterState;
        if (state == null && this.presenter != null && this.presenter.isBound()) {
            state = this.presenter.getState();
        }
        // Only the parcelable form can go into the bundle. The field is kept so a later onStart
        // without recreation can still rebind with it.
        if (state instanceof NoteEditorSavedState) {
            bundle.putParcelable("NoteEditorFragment.PresenterState", (NoteEditorSavedState) state);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        attachPresenter();
        restorePendingAnnotation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Captures the state, detaches the view and drops the presenter, so the next onStart
        // rebuilds it and restores this state.
        if (this.presenter != null && this.presenter.isBound()) {
            this.savedPresenterState = this.presenter.getState();
            this.presenter.detachView();
            this.presenter = null;
        }
    }
}
