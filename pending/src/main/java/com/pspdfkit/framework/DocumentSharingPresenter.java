/*
 * Decides how a document is shared and starts the share, either by handing a request straight to a
 * share task or by showing a sharing dialog whose callback is given this presenter. The host is
 * the state every public method checks. release drops the host and detaches any running task, and
 * attachHost supplies a host again, reattaching the task or restoring a dialog still visible in
 * the fragment manager. While no host is attached, showDialog, hideDialog and startShare return at
 * once, so calls made between release and attachHost are dropped. Each started share also tracks a
 * "share" event.
 */
package com.pspdfkit.framework;

import android.text.TextUtils;

import com.pspdfkit.document.sharing.ShareAction;
import com.pspdfkit.ui.dialog.BaseDocumentSharingDialog;
import com.pspdfkit.ui.dialog.DocumentSharingDialog;
import com.pspdfkit.ui.dialog.DocumentSharingDialogConfiguration;

import internal.DialogProvider;
import internal.DocumentNameProvider;
import internal.ShareHost;
import internal.ShareRequest;
import internal.ShareTarget;
import internal.ShareTask;
import internal.ShareTaskFactory;
import internal.ShareTaskRequest;
import internal.SharingOptions;

public class DocumentSharingPresenter {
    private final ShareAction shareAction;
    private final ShareTarget shareTarget;
    private final SharingOptions sharingOptions;
    private final String documentName;
    private final int sharingFlags;
    private final DialogProvider dialogProvider;
    /**
     * Package-private; showDialog and attachHost set it to true whenever they display or restore a
     * dialog.
     */
    boolean dialogShown;
    private ShareHost host;
    /**
     * The task made by the latest startShare; it outlives host changes, being detached in release
     * and reattached in attachHost.
     */
    private ShareTask shareTask;
    private DocumentNameProvider documentNameProvider;

    /**
     * shareTarget is read at once for its action, so it must be non-null; documentName,
     * dialogProvider and documentNameProvider may be null, as showDialog checks each of them.
     */
    public DocumentSharingPresenter(ShareHost shareHost, SharingOptions sharingOptions, DialogProvider dialogProvider, DocumentNameProvider documentNameProvider, ShareTarget shareTarget, int sharingFlags, String documentName) {
        this.host = shareHost;
        this.sharingOptions = sharingOptions;
        this.dialogProvider = dialogProvider;
        this.documentNameProvider = documentNameProvider;
        this.shareTarget = shareTarget;
        this.shareAction = shareTarget.action;
        this.sharingFlags = sharingFlags;
        this.documentName = documentName;
    }

    public boolean isDialogShown() {
        return this.dialogShown;
    }

    /**
     * The task is kept rather than cleared, so a later attachHost can hand it the new host.
     */
    public void release() {
        this.host = null;
        if (this.shareTask != null) {
            this.shareTask.onDetach();
        }
    }

    public void showDialog() {
        if (this.host != null) {
            // When the search manager reports itself disabled, no dialog is offered: sharing
            // starts at once with the preset name, or with an empty name if none was given.
            if (!ServiceRegistry.getSearchManager().isEnabled()) {
                String documentName = this.documentName == null ? "" : this.documentName;
                startShare(new ShareRequest(documentName));
                return;
            }
            DocumentSharingDialogConfiguration.Builder configuration = new DocumentSharingDialogConfiguration.Builder(this.host, this.shareAction, this.sharingOptions, this.sharingFlags);
            // A null or empty name leaves the dialog's initial name unset.
            if (!TextUtils.isEmpty(this.documentName)) {
                String documentName = this.documentName;
                Preconditions.requireNotNull(documentName, "initialDocumentName");
                configuration.initialDocumentName = documentName;
            }
            // A provider that returns a request skips the dialog entirely; a null result falls
            // through to showing it.
            if (this.documentNameProvider != null) {
                ShareRequest shareRequest = this.documentNameProvider.getDocumentName();
                if (shareRequest != null) {
                    startShare(shareRequest);
                    return;
                }
            }
            ShareHost shareHost = this.host;
            BaseDocumentSharingDialog shareDialog = null;
            // Without a provider the dialog argument stays null and is passed to show as it is.
            if (this.dialogProvider != null) {
                shareDialog = this.dialogProvider.createDialog();
            }
            this.dialogShown = true;
            BaseDocumentSharingDialog dialog = shareDialog;
            // The builder's values, including a title and button text not set here, are copied
            // into a fresh configuration, and the callback is bound to this presenter.
            DocumentSharingDialog.show(dialog, shareHost.getSupportFragmentManager(),
                    DocumentSharingDialogConfiguration.create(configuration.context,
                            configuration.shareAction, configuration.sharingOptions,
                            configuration.sharingFlags, configuration.initialDocumentName,
                            configuration.dialogTitle, configuration.positiveButtonText),
                    new ShareDialogCallback(this));
        }
    }

    // Lets the dialog callback start sharing with the chosen request.
    static void startShare(DocumentSharingPresenter presenter, ShareRequest shareRequest) {
        presenter.startShare(shareRequest);
    }

    public void attachHost(ShareHost host) {
        this.host = host;
        // A running task takes precedence: it is reattached and no dialog is restored, even if one
        // is visible.
        if (this.shareTask != null) {
            this.shareTask.onAttach(host);
        } else if (DocumentSharingDialog.isVisible(host.getSupportFragmentManager())) {
            // A dialog still visible in the new host's fragment manager is given a new callback
            // bound to this presenter.
            DocumentSharingDialog.restore(host.getSupportFragmentManager(), new ShareDialogCallback(this));
            this.dialogShown = true;
        }
    }

    private void startShare(ShareRequest shareRequest) {
        if (this.host == null) {
            return;
        }
        // With a target, the task is built from the host and the target, and the event records the
        // target's package name and action; each call replaces any earlier task.
        if (shareTarget != null) {
            this.shareTask = ShareTaskFactory.create(new ShareTaskRequest(this.host, this.shareTarget), this.sharingOptions, shareRequest);
            ServiceRegistry.getSettings()
                    .createEvent("share")
                    .addParam("package_name", this.shareTarget.packageName)
                    .addParam("action", this.shareTarget.action.name())
                    .track();
        } else {
            // Without a target, the task is built from the action alone and the event carries no
            // package name.
            this.shareTask = ShareTaskFactory.create(new ShareTaskRequest(this.host, this.shareAction), this.sharingOptions, shareRequest);
            ServiceRegistry.getSettings()
                    .createEvent("share")
                    .addParam("action", this.shareAction.name())
                    .track();
        }
    }

    public void hideDialog() {
        if (this.host == null) {
            return;
        }
        // Hides through the current host's fragment manager only.
        DocumentSharingDialog.hide(this.host.getSupportFragmentManager());
    }
}
