/*
 * Handles the print dialog's outcome for its owner presenter. Accepting and dismissing both clear
 * the owner's printDialogShown flag. Accepting also sends the owner's document with the chosen
 * options to the print service and sends a "print" event recording the processing mode.
 */
package com.pspdfkit.framework;

import androidx.annotation.NonNull;

import com.pspdfkit.ui.dialog.DocumentPrintDialog;

import o.PrintContext;
import o.PrintService;
import o.PrintOptions;

class PrintDialogCallback implements DocumentPrintDialog.OnPrintListener {
    final PrintDialogPresenter owner;
    final PrintContext printContext;

    PrintDialogCallback(PrintDialogPresenter owner, PrintContext context) {
        this.owner = owner;
        this.printContext = context;
    }

    @Override
    public void onAccept(@NonNull PrintOptions printOptions) {
        owner.printDialogShown = false;

        PrintService.getInstance().printDocument(printContext, owner.document, printOptions);
        ServiceRegistry.getSettings().newEventBuilder("print")
                .addString("processing_mode", printOptions.processingMode.name()).send();
    }

    @Override
    public void onDismiss() {
        owner.printDialogShown = false;
    }
}
