package com.pspdfkit.ui;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.listeners.DocumentListener;

import java.util.ArrayList;
import java.util.List;

import o.AnnotationListeners;
import o.DrawableProvider;
import o.TextSelectionListeners;

/**
 * Stand-in for the PDF library's public API (not served): the viewer fragment, with the members
 * that the app's viewer (ShowPdfFragment) calls. The library opens a document only once it has
 * been started with a licence key, and none is made (the library's start finds none in the
 * manifest); this stand-in holds no key and no rendering engine, so its view stays empty and its
 * document load fails at the licence: the document listeners get onDocumentLoadFailed with an
 * InvalidPSPDFKitLicenseException, and no document, page or mode is ever there.
 */
public class PdfFragment extends Fragment {
    private final List<DocumentListener> documentListeners = new ArrayList<>();
    private final List<DrawableProvider> drawableProviders = new ArrayList<>();
    private final List<AnnotationListeners.CreationModeListener> creationModeListeners = new ArrayList<>();
    private final List<AnnotationListeners.EditingModeListener> editingModeListeners = new ArrayList<>();
    private final List<TextSelectionListeners.TextSelectionModeListener> textSelectionModeListeners = new ArrayList<>();
    private DocumentSource documentSource;
    private PdfDocument document;
    private boolean loadStarted;

    /** Where the document is read from; it is opened once the fragment starts. */
    public void setCustomPdfSource(DocumentSource source) {
        documentSource = source;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(requireContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (documentSource != null && !loadStarted) {
            loadStarted = true;
            // Delivered after the start, as the library delivers its loads on the main thread.
            requireView().post(() -> {
                InvalidPSPDFKitLicenseException stop =
                        new InvalidPSPDFKitLicenseException("No licence key: the document is not opened");
                for (DocumentListener listener : new ArrayList<>(documentListeners)) {
                    listener.onDocumentLoadFailed(stop);
                }
            });
        }
    }

    /** The open document, or null while none is loaded. */
    public PdfDocument getDocument() {
        return document;
    }

    public void addDocumentListener(DocumentListener listener) {
        documentListeners.add(listener);
    }

    public void removeDocumentListener(DocumentListener listener) {
        documentListeners.remove(listener);
    }

    public void addDrawableProvider(DrawableProvider provider) {
        drawableProviders.add(provider);
    }

    // The page, scroll, redraw and mode calls below act on the open document; none ever opens here.

    /** Shows the page. */
    public void setPageIndex(int pageIndex) {
    }

    /** Scrolls the page's rectangle into view. */
    public void scrollTo(RectF rect, int pageIndex, long duration, boolean zoom) {
    }

    /** Redraws the annotation's page. */
    public void notifyAnnotationHasChanged(Annotation annotation) {
    }

    /** Starts the annotation creation mode. */
    public void enterAnnotationCreationMode() {
    }

    /** Ends the mode that is on. */
    public void exitCurrentlyActiveMode() {
    }

    public void addOnAnnotationCreationModeChangeListener(AnnotationListeners.CreationModeListener listener) {
        creationModeListeners.add(listener);
    }

    public void removeOnAnnotationCreationModeChangeListener(AnnotationListeners.CreationModeListener listener) {
        creationModeListeners.remove(listener);
    }

    public void addOnAnnotationEditingModeChangeListener(AnnotationListeners.EditingModeListener listener) {
        editingModeListeners.add(listener);
    }

    public void removeOnAnnotationEditingModeChangeListener(AnnotationListeners.EditingModeListener listener) {
        editingModeListeners.remove(listener);
    }

    public void addOnTextSelectionModeChangeListener(TextSelectionListeners.TextSelectionModeListener listener) {
        textSelectionModeListeners.add(listener);
    }

    public void removeOnTextSelectionModeChangeListener(TextSelectionListeners.TextSelectionModeListener listener) {
        textSelectionModeListeners.remove(listener);
    }
}
