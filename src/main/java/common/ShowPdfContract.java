package common;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;

import o.AnnotationListeners;
import o.TextSelectionListeners;

/**
 * The document screen's contract: the viewer (ShowPdfFragment) shows and hides its bars, panels
 * and modes; the presenter (o.AnnotationPresenter, which the tree also names PdfPresenter and
 * ShowPdfPresenter) gets the screen's lifecycle and the toolbar's clicks.
 */
public interface ShowPdfContract {

    interface View {
        boolean isToolbarVisible();

        void showToolbar();

        void hideToolbar();

        boolean isThumbnailBarVisible();

        void showThumbnailBar();

        void hideThumbnailBar();

        void addToolbar();

        void removeToolbar();

        void setToolbarTitle(String title);

        void enableGrid();

        void disableGrid();

        void enableSearch();

        void disableSearch();

        void enableSharing();

        void disableSharing();

        void enableEdit();

        void disableEdit();

        void enableTextHighlight();

        void disableTextHighlight();

        void disableQnA();

        boolean isGridViewVisible();

        void showGridView();

        void hideGridView();

        boolean isSearchViewVisible();

        void showSearchView();

        void hideSearchView();

        boolean isCreationViewVisible();

        void showCreationView();

        void hideCreationView();

        void showShareView(String pdfTitle);

        void showToastMessage(String message);

        void lockScreenInPortraitMode();

        void clearScreenOrientationMode();

        void bindAnnotationCreationController(AnnotationCreationController controller);

        void unbindAnnotationCreationController();

        void bindAnnotationEditingController(AnnotationEditingController controller);

        void unbindAnnotationEditingController();

        void bindTextSelectionController(TextSelectionController controller);

        void unbindTextSelectionController();

        void setThumbnailBarDocument(PdfDocument document);

        void setModularSearchViewDocument(PdfDocument document);

        void setThumbnailGridDocument(PdfDocument document);

        /** Redraws an annotation that was added or changed on the document. */
        void notifyAnnotationHasChanged(Annotation annotation);

        void registerDocumentListener(DocumentListener documentListener);

        void unregisterDocumentListener(DocumentListener documentListener);

        void registerAnnotationCreationModeChangeListener(AnnotationListeners.CreationModeListener listener);

        void unregisterAnnotationCreationModeChangeListener(AnnotationListeners.CreationModeListener listener);

        void registerAnnotationEditingModeChangeListener(AnnotationListeners.EditingModeListener listener);

        void unregisterAnnotationEditingModeChangeListener(AnnotationListeners.EditingModeListener listener);

        void registerTextSelectionModeChangeListener(TextSelectionListeners.TextSelectionModeListener listener);

        void unregisterTextSelectionModeChangeListener(TextSelectionListeners.TextSelectionModeListener listener);
    }

    interface UserActionsListener {
        void onStart();

        void onResume();

        void onPause();

        /** Unbinds the modes and listeners once the document holds no unsaved changes. */
        void releaseDocument();

        /** Returns whether the press was taken (a panel closed); false lets the screen go back. */
        boolean onBackPressed();

        void toggleSearch();

        void toggleGrid();

        void onCreateAnnotationClicked();

        void onShareClicked();
    }
}
