/*
 * Declares the contracts between a document viewer and the code that drives it. PdfUiController
 * collects the viewer's commands: show, hide, enable or disable its parts (search, thumbnails,
 * toolbar, creation view, sharing), hand documents to the search and thumbnail views, bind and
 * unbind the annotation and text selection controllers, and add or remove listeners.
 * ViewStateListener receives lifecycle callbacks and reports whether it is active.
 */
package o;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;

public interface DocumentHost {

    /**
     * Visibility queries such as isSearchViewVisible sit next to matching show and hide methods,
     * so a caller can check a part's state before toggling it.
     */
    interface PdfUiController {

        boolean isCreationViewVisible();

        boolean isSearchViewVisible();

        /**
         * Set the document for the search UI.
         */
        void setModularSearchViewDocument(PdfDocument document);

        void hideSearchView();

        void showSearchView();

        boolean isGridViewVisible();

        /**
         * The grid and the bar each take their document through a separate call, so setting one
         * does not give the other a document.
         */
        void setThumbnailGridDocument(PdfDocument document);

        void setThumbnailBarDocument(PdfDocument document);

        void showGridView();

        void hideGridView();

        void showThumbnailBar();

        void hideThumbnailBar();

        boolean isThumbnailBarVisible();

        /**
         * Unbind methods take no argument and name the controller only by its kind. Each is
         * followed by the bind method for the same kind of controller.
         */
        void unbindTextSelectionController();

        void bindTextSelectionController(TextSelectionController textSelectionController);

        void unbindAnnotationEditingController();

        void bindAnnotationEditingController(AnnotationEditingController annotationEditingController);

        void unbindAnnotationCreationController();

        void bindAnnotationCreationController(AnnotationCreationController annotationCreationController);

        /**
         * Add a toolbar to the view.
         */
        void addToolbar();

        void removeToolbar();

        boolean isToolbarVisible();

        void hideToolbar();

        void showToolbar();

        void showCreationView();

        /**
         * Lock screen orientation to portrait mode.
         */
        void lockScreenInPortraitMode();

        /**
         * Unlock screen orientation from portrait mode.
         */
        void clearScreenOrientationMode();

        void hideCreationView();

        /**
         * Disable annotation editing.
         */
        void disableEdit();

        /**
         * Enable annotation editing.
         */
        void enableEdit();

        /**
         * Disable text highlighting.
         */
        void disableTextHighlight();

        /**
         * Enable text highlighting.
         */
        void enableTextHighlight();

        void disableSharing();

        void enableSharing();

        void disableSearch();

        void enableSearch();

        void disableQnA();

        void disableGrid();

        void enableGrid();

        /**
         * @param title The title to show for the UI.
         */
        void setToolbarTitle(String title);

        /**
         * Notify about a modified annotation.
         *
         * @param annotation the modified annotation.
         */
        void notifyAnnotationHasChanged(Annotation annotation);

        /**
         * Listeners come in register and unregister pairs that take the same listener type, so a
         * caller must keep its listener object to remove it later.
         */
        void registerDocumentListener(DocumentListener documentListener);

        void unregisterDocumentListener(DocumentListener documentListener);

        void registerTextSelectionModeChangeListener(TextSelectionListeners.TextSelectionModeListener changeListener);

        void unregisterTextSelectionModeChangeListener(TextSelectionListeners.TextSelectionModeListener changeListener);

        void registerAnnotationEditingModeChangeListener(AnnotationListeners.EditingModeListener editingModeChangeListener);

        void unregisterAnnotationEditingModeChangeListener(AnnotationListeners.EditingModeListener editingModeChangeListener);

        void registerAnnotationCreationModeChangeListener(AnnotationListeners.CreationModeListener creationModeChangeListener);

        void unregisterAnnotationCreationModeChangeListener(AnnotationListeners.CreationModeListener creationModeChangeListener);

        /**
         * Takes plain text to share, not a document.
         */
        void showShareView(String sharedText);

        /**
         * Show the given toast message
         *
         * @param message message to be shown.
         */
        void showToastMessage(String message);

    }

    /**
     * Lifecycle callbacks that follow the Android stages of attach, start, resume, pause, stop,
     * destroy and detach, plus onReady.
     */
    interface ViewStateListener {

        void onAttach();

        void onReady();

        void onDestroy();

        void onDetach();

        void onResume();

        void onPause();

        void onStart();

        void onStop();

        /**
         * Lets the caller ask whether the listener counts as active. The interface does not link
         * the answer to any of the callbacks.
         */
        boolean isActive();
    }

}
