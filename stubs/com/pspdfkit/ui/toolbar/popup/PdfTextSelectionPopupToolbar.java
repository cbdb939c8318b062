package com.pspdfkit.ui.toolbar.popup;

import com.pspdfkit.framework.TextSelectionSpecialModeHandler;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PopupToolbar;

/**
 * Stand-in for the PDF library's public API (not served): the popup toolbar of a text selection,
 * with the selection's mode handler; once a handle drag ends it shows again at its page point.
 */
public class PdfTextSelectionPopupToolbar extends PopupToolbar {
    private TextSelectionSpecialModeHandler specialModeHandler;

    public PdfTextSelectionPopupToolbar(PdfFragment fragment) {
        super(fragment);
    }

    public TextSelectionSpecialModeHandler getSpecialModeHandler() {
        return specialModeHandler;
    }

    public void setSpecialModeHandler(TextSelectionSpecialModeHandler specialModeHandler) {
        this.specialModeHandler = specialModeHandler;
    }

    public void onDragEnded() {
        show(pageIndex, pdfX, pdfY);
    }
}
