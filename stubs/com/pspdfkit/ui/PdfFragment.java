package com.pspdfkit.ui;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.annotations.configuration.AnnotationProperty;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.AnnotationProviderRegistry;
import com.pspdfkit.framework.DocumentActionExecutor;
import com.pspdfkit.framework.DocumentSettings;
import com.pspdfkit.framework.EmbeddedFileAction;
import com.pspdfkit.framework.FragmentContentManager;
import com.pspdfkit.framework.RenderingHelper;
import com.pspdfkit.framework.AnnotationClipboard;
import com.pspdfkit.framework.views.document.AnnotationListenerDispatcher;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.undo.exceptions.RedoEditFailedException;
import com.pspdfkit.undo.exceptions.UndoEditFailedException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.DocumentLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;

import o.ActionContext;
import o.AnnotationConfigurationProvider;
import o.AnnotationEscapeProvider;
import o.AnnotationListeners;
import o.AnnotationPreferences;
import o.DrawableProvider;
import o.TextSelectionListeners;
import o.ToolConfiguration;
import o.UndoHistoryChangeListener;
import o.UndoManager;
import o.ViewConfig;

/**
 * Stand-in for the PDF library's public API (not served): the viewer fragment, with the members
 * that the app's viewer (ShowPdfFragment) calls. The library opens a document only once it has
 * been started with a licence key, and none is made (the library's start finds none in the
 * manifest); this stand-in holds no key and no rendering engine, so its view (the library's
 * FragmentContentManager's content layout) never gets a document view, and its document load
 * (app.DocumentLoader) fails at the licence: the document listeners get onDocumentLoadFailed with an
 * InvalidPSPDFKitLicenseException, and no document, page or mode is ever there.
 */
public class PdfFragment extends Fragment {
    private final List<DocumentListener> documentListeners = new ArrayList<>();
    private final AnnotationProviderRegistry<DrawableProvider> drawableProviders = new AnnotationProviderRegistry<>();
    /** The library's own dispatcher of annotation events (first-commit code). */
    private final AnnotationListenerDispatcher annotationListeners = new AnnotationListenerDispatcher();
    private final List<TextSelectionListeners.TextSelectionModeListener> textSelectionModeListeners = new ArrayList<>();
    private DocumentSource documentSource;
    private PdfDocument document;
    private boolean loadStarted;
    private final EditHistory undoManager = new EditHistory();
    private final AnnotationConfigurationProvider annotationConfiguration = new DefaultAnnotationConfiguration();

    /** Where the document is read from; it is opened once the fragment starts (at once when it has). */
    public void setCustomPdfSource(DocumentSource source) {
        documentSource = source;
        loadStarted = false;
        if (getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            openDocument();
        }
    }

    /** The fragment's content: the document view (once a document opens) over the loading view. */
    private FragmentContentManager contentManager;

    /** The note icons beside the pages' annotations (one provider for the fragment's life). */
    private AnnotationEscapeProvider noteIcons;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentManager = new FragmentContentManager(this, new DocumentSettings(), new RenderingHelper(), new ViewConfig());
        if (noteIcons == null) {
            // The note icons beside annotations that carry a note, drawn over the pages.
            noteIcons = new AnnotationEscapeProvider(requireContext());
            addDrawableProvider(noteIcons);
            addOnAnnotationUpdatedListener(noteIcons);
        }
        return contentManager.createContentView(inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (contentManager != null) {
            contentManager.release();
            contentManager = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        openDocument();
    }

    private void openDocument() {
        if (documentSource != null && !loadStarted) {
            loadStarted = true;
            // Opened by the library's loader (first-commit code), delivered on the main thread.
            new DocumentLoader(requireContext(), Collections.singletonList(documentSource)).openDocumentAsync()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loaded -> {
                        document = loaded;
                        if (contentManager != null) {
                            contentManager.scheduleDocumentViewCreation();
                        }
                        for (DocumentListener listener : new ArrayList<>(documentListeners)) {
                            listener.onDocumentLoaded(loaded);
                        }
                    }, error -> {
                        for (DocumentListener listener : new ArrayList<>(documentListeners)) {
                            listener.onDocumentLoadFailed(error);
                        }
                    });
        }
    }

    private final ViewCoordinator viewCoordinator = new ViewCoordinator();

    /** The pages' placement in the fragment's view. */
    public ViewCoordinator getViewCoordinator() {
        return viewCoordinator;
    }

    /** Places the pages in the view; no document opens, so no page is laid out. */
    public static final class ViewCoordinator {
        /** Writes the page's page-to-view transformation: identity, as no page is laid out. */
        public void a(int pageIndex, android.graphics.Matrix matrix) {
            matrix.reset();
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
        drawableProviders.addProvider(provider);
    }

    // The page, scroll, redraw and mode calls below act on the open document; none ever opens here.

    /** Shows the page. */
    /** The page shown: none (-1), as no document opens. */
    public int getPageIndex() {
        return -1;
    }

    public void setPageIndex(int pageIndex) {
    }

    /** Shows the page, animated or not. */
    public void setPageIndex(int pageIndex, boolean animated) {
        setPageIndex(pageIndex);
    }

    /** Opens a step of the navigation history that the calls up to endNavigation() make together. */
    public void beginNavigation() {
    }

    /** Closes the step that beginNavigation() opened. */
    public void endNavigation() {
    }

    /**
     * Runs a PDF action on the document: an embedded file's (EmbeddedFileAction) and, on the
     * document view, a hide action (DocumentActionExecutor), by the app's executors; the
     * others (go to a page, open a link, ...) need the engine's open document.
     */
    public void executeAction(Action action) {
        ActionContext sender = new ActionContext(null);
        if (action.getType() == ActionType.GOTO_EMBEDDED) {
            new EmbeddedFileAction(this).executeAction(action, sender);
        } else if (action.getType() == ActionType.HIDE && contentManager != null && contentManager.getDocumentView() != null) {
            new DocumentActionExecutor(contentManager.getDocumentView()).executeAction(action, sender);
        }
    }

    /** Selects the annotation on its page. */
    public void setSelectedAnnotation(Annotation annotation) {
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
        annotationListeners.addOnAnnotationCreationModeChangeListener(listener);
    }

    public void removeOnAnnotationCreationModeChangeListener(AnnotationListeners.CreationModeListener listener) {
        annotationListeners.removeOnAnnotationCreationModeChangeListener(listener);
    }

    public void addOnAnnotationEditingModeChangeListener(AnnotationListeners.EditingModeListener listener) {
        annotationListeners.addOnAnnotationEditingModeChangeListener(listener);
    }

    public void removeOnAnnotationEditingModeChangeListener(AnnotationListeners.EditingModeListener listener) {
        annotationListeners.removeOnAnnotationEditingModeChangeListener(listener);
    }

    public void addOnTextSelectionModeChangeListener(TextSelectionListeners.TextSelectionModeListener listener) {
        textSelectionModeListeners.add(listener);
    }

    public void removeOnTextSelectionModeChangeListener(TextSelectionListeners.TextSelectionModeListener listener) {
        textSelectionModeListeners.remove(listener);
    }

    /** Listeners told of the open document's annotation changes; with none open, none come. */
    public void addOnAnnotationUpdatedListener(AnnotationProvider.OnAnnotationUpdatedListener listener) {
        annotationListeners.addOnAnnotationUpdatedListener(listener);
    }

    public void removeOnAnnotationUpdatedListener(AnnotationProvider.OnAnnotationUpdatedListener listener) {
        annotationListeners.removeOnAnnotationUpdatedListener(listener);
    }

    /** The stored tool preferences: the stand-in keeps none, as no document opens to annotate. */
    public AnnotationPreferences getAnnotationPreferences() {
        return null;
    }

    /** The configuration the fragment was made with (its arguments), or the default one. */
    public PdfConfiguration getConfiguration() {
        PdfConfiguration configuration = getArguments() == null ? null
                : getArguments().getParcelable("PSPDFKit.Configuration");
        return configuration != null ? configuration : new PdfConfiguration.Builder().build();
    }

    /** The history of the annotation edits; the stand-in engine makes none, so it stays empty. */
    public UndoManager getUndoManager() {
        return undoManager;
    }

    /** The annotation clipboard: the stand-in engine has none. */
    public AnnotationClipboard getPasteManager() {
        return null;
    }

    /** The annotation configurations; none is registered, so the library's defaults stand. */
    public AnnotationConfigurationProvider getAnnotationConfiguration() {
        return annotationConfiguration;
    }

    /** The variant of the annotation tool in use: none, as no annotation mode starts here. */
    public AnnotationToolVariant getActiveAnnotationToolVariant() {
        return null;
    }

    /** The history of annotation edits: the stand-in engine makes no edits, so nothing can be undone. */
    private static final class EditHistory implements UndoManager {
        private final List<UndoHistoryChangeListener> listeners = new ArrayList<>();

        @Override
        public void addOnUndoHistoryChangeListener(UndoHistoryChangeListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeOnUndoHistoryChangeListener(UndoHistoryChangeListener listener) {
            listeners.remove(listener);
        }

        @Override
        public boolean canUndo() {
            return false;
        }

        @Override
        public boolean canRedo() {
            return false;
        }

        @Override
        public void undo() throws UndoEditFailedException {
            throw new UndoEditFailedException("Nothing to undo");
        }

        @Override
        public void redo() throws RedoEditFailedException {
            throw new RedoEditFailedException("Nothing to redo");
        }
    }

    /**
     * The library's defaults with no configuration registered: every property is supported, but a
     * note annotation carries no note of its own.
     */
    private static final class DefaultAnnotationConfiguration implements AnnotationConfigurationProvider {
        @Override
        public <T extends ToolConfiguration> T get(AnnotationTool tool, AnnotationToolVariant variant, Class<T> type) {
            return null;
        }

        @Override
        public <T extends ToolConfiguration> T get(AnnotationTool tool, Class<T> type) {
            return null;
        }

        @Override
        public <T extends ToolConfiguration> T get(AnnotationType annotationType, Class<T> type) {
            return null;
        }

        @Override
        public boolean isAnnotationPropertySupported(AnnotationTool tool, AnnotationToolVariant variant,
                AnnotationProperty property) {
            return isAnnotationPropertySupported(tool.initViewTreeOwners, property);
        }

        @Override
        public boolean isAnnotationPropertySupported(AnnotationType annotationType, AnnotationProperty property) {
            return property != AnnotationProperty.ANNOTATION_NOTE || annotationType != AnnotationType.NOTE;
        }

        @Override
        public boolean isZIndexEditingSupported(AnnotationType annotationType) {
            return true;
        }
    }
}
