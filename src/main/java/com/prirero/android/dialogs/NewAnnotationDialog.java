/*
 * Shows a dialog with one editable text field for an annotation, set up from three string
 * arguments: title, hint and starting text. onCreateDialog reads the arguments, builds the field
 * and passes it to getDialogBuilder, which wraps the field in a ScrollView and adds OK and Cancel
 * buttons. Subclasses override getDialogBuilder to change the buttons. The listener is set from
 * outside through setNewAnnotationListener and is read only inside the button and text-change
 * callbacks.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import common.ServiceLocator;
import o.Translator;

public class NewAnnotationDialog extends DialogFragment {
    /**
     * Keys for the arguments bundle; a missing key reads as null, which leaves the title and hint
     * empty and the field blank.
     */
    public static final String ANNOTATION_TITLE_ARG = "ANNOTATION_TITLE_ARG";
    public static final String ANNOTATION_HINT_ARG = "ANNOTATION_HINT_ARG";
    public static final String ANNOTATION_TEXT_ARG = "ANNOTATION_TEXT_ARG";
    public interface AnnotationListener {
    }

    /**
     * A plain field that is not saved, so a fragment the framework recreates starts with it null
     * until the setter is called again.
     */
    private AnnotationListener annotationDialogListener;

    private String annotationTitleArg;
    private String annotationHintArg;
    private String annotationTextArg;

    public void setNewAnnotationListener(AnnotationListener annotationListener) {
        annotationDialogListener = annotationListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is shown, since the result of getArguments is
        // dereferenced directly.
        annotationTitleArg = getArguments().getString(ANNOTATION_TITLE_ARG);
        annotationHintArg = getArguments().getString(ANNOTATION_HINT_ARG);
        annotationTextArg = getArguments().getString(ANNOTATION_TEXT_ARG);

        final AppCompatEditText annotationEditText = new AppCompatEditText(getActivity(),null);
        annotationEditText.setHint(annotationHintArg);
        annotationEditText.setText(annotationTextArg);

        // The builder comes from the overridable method so that EditAnnotationDialog can add and
        // replace buttons on the same builder.
        return getDialogBuilder(annotationEditText).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    protected AlertDialog.Builder getDialogBuilder(final AppCompatEditText annotationEditText) {
        final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(annotationDialogListener != null) { }
            }
        };

        final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(annotationDialogListener != null) annotationEditText.getText();
            }
        };

        // Wrapping the field in a ScrollView keeps long annotation text reachable when it outgrows
        // the dialog.
        final ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        scrollView.addView(annotationEditText);

        annotationEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(annotationDialogListener != null) { }
            }

            @Override
            public void afterTextChanged(Editable mEditable) { }
        });


        Translator trHelper = ServiceLocator.getTrHelper();
        // Cancel goes in the neutral slot, which leaves the negative slot free for a subclass to
        // fill.
        return new AlertDialog.Builder(getActivity())
                .setTitle(annotationTitleArg)
                .setView(scrollView)
                .setPositiveButton(Translator.translate(trHelper, "general.ok", null, 2, null), okListener)
                .setNeutralButton(Translator.translate(trHelper, "general.cancel", null, 2, null), cancelListener);
    }

    /**
     * Drops the dismiss message so tearing down a retained dialog's view does not dismiss it.
     */
    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

}
