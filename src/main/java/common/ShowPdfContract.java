package common;

import o.DocumentHost;

/**
 * The document screen's contract: the viewer (ShowPdfFragment) shows and hides its bars, panels
 * and modes; the presenter (o.AnnotationPresenter, which the tree also names PdfPresenter and
 * ShowPdfPresenter) gets the screen's lifecycle and the toolbar's clicks.
 */
public interface ShowPdfContract {

    /** The screen is o.DocumentHost.PdfUiController. */
    interface View extends DocumentHost.PdfUiController {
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
