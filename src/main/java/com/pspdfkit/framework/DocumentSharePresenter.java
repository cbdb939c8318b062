/*
 * Opens the document sharing dialog for a host activity, or starts sharing at once, and keeps a
 * running share alive while the activity changes. showShareDialog either calls startShareAction
 * directly or shows DocumentSharingDialog with a SharingDialogListener bound to this presenter.
 * startShareAction stores the controller that DocumentSharingManager returns. Calls to detachHost
 * and attachHost must bracket activity recreation: detach clears the host, which makes
 * showShareDialog and startShareAction do nothing, and attach passes the new activity to the
 * stored controller or restores a dialog still held in the fragment manager.
 */
package com.pspdfkit.framework;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.pspdfkit.document.sharing.ShareAction;
import com.pspdfkit.ui.dialog.BaseDocumentSharingDialog;
import com.pspdfkit.ui.dialog.DocumentSharingDialog;
import com.pspdfkit.ui.dialog.DocumentSharingDialogConfiguration;

import o.SharingDialogFactory;
import o.DocumentSharingController;
import o.DefaultDocumentSharingController;
import o.DocumentSharingManager;
import o.SharingOptions;
import com.pspdfkit.document.PdfDocument;

public class DocumentSharePresenter {

    /**
     * Null after detachHost until the next attachHost; while it is null, showShareDialog and
     * startShareAction return without effect.
     */
    private FragmentActivity host;
    private final PdfDocument documentProvider;
    private SharingDialogFactory dialogFactory;
    private final ShareAction shareAction;
    private final int pageIndex;
    private final String documentName;

    // Controller for the running sharing operation.
    private DocumentSharingController dialogController;

    /**
     * Set true both when a dialog is shown and when one is restored in attachHost; isDialogShown
     * reports it.
     */
    boolean dialogShown;

    public DocumentSharePresenter(FragmentActivity host, PdfDocument documentProvider,
                                  SharingDialogFactory dialogFactory, ShareAction shareAction, int pageIndex,
                                  String documentName) {

        this.host = host;
        this.documentProvider = documentProvider;
        this.dialogFactory = dialogFactory;
        this.shareAction = shareAction;
        this.pageIndex = pageIndex;
        this.documentName = documentName;
    }

    public void detachHost() {
        this.host = null;

        if (dialogController != null) {
            dialogController.onDetach();
        }
    }

    /**
     * When no share is running, the new host's fragment manager is read, so the host must not be
     * null then. A running controller takes precedence over restoring a dialog.
     */
    public void attachHost(FragmentActivity host) {
        this.host = host;

        if (dialogController != null) {
            dialogController.onAttach(host);
        } else {
            if (DocumentSharingDialog.isVisible(host.getSupportFragmentManager())) {
                // The dialog left in the fragment manager gets a listener bound to this presenter,
                // and dialogShown is set to match.
                DocumentSharingDialog.restore(host.getSupportFragmentManager(),
                        new SharingDialogListener(this));
                dialogShown = true;
            }
        }
    }

    public void showShareDialog() {

        if (host == null) {
            return;
        }

        // Without the licence's document editing (the dialog's page choice), no dialog is shown
        // and sharing starts at once. A null document name becomes an empty string.
        if (!ServiceRegistry.getSearchManager().hasDocumentEditing()) {
            final String shortDocumentName = documentName == null ? "" : documentName;
            startShareAction(new SharingOptions(shortDocumentName));
            return;
        }

        DocumentSharingDialogConfiguration.Builder configuration =
                new DocumentSharingDialogConfiguration.Builder(host, shareAction, documentProvider, pageIndex);

        // Only a non-empty name is set as the initial name; a null or empty one leaves the
        // builder's value unchanged.
        if (!TextUtils.isEmpty(documentName)) {
            MiscUtils.checkNotNull(documentName, "initialDocumentName");
            configuration.initialDocumentName = documentName;
        }
        MiscUtils.checkNotNull(host, "context");
        configuration.pageSelection = true;
        configuration.read = ResourceUtils.getString(host, 2132017685);
        configuration.positiveButtonText = ResourceUtils.getString(host, 2132017684);
        configuration.savingFlow = true;

        // With no factory the dialog argument is null; dialogShown is set before show is called.
        final BaseDocumentSharingDialog dialog = (dialogFactory != null) ? dialogFactory.createDialog() : null;
        dialogShown = true;

        DocumentSharingDialog.show(dialog, host.getSupportFragmentManager(),
                DocumentSharingDialogConfiguration.write(configuration.read,
                        configuration.positiveButtonText, configuration.write,
                        configuration.currentPage, configuration.initialDocumentName,
                        configuration.savingFlow, configuration.pageSelection),
                new SharingDialogListener(this));
    }

    /**
     * Replaces any earlier controller with the one for this share, so later detach and attach
     * calls reach only the newest operation, then sends an event named "share" carrying the
     * action's enum name.
     */
    void startShareAction(SharingOptions fileName) {
        if (host == null) return;
        dialogController = DocumentSharingManager.shareDocument(new DefaultDocumentSharingController(host, shareAction), documentProvider, fileName);
        ServiceRegistry.getSettings().newEventBuilder("share").addString("action", shareAction.name()).send();
    }

    public boolean isDialogShown() {
        return dialogShown;
    }
}
