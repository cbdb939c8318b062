package com.pspdfkit.framework;

import com.pspdfkit.ui.dialog.DocumentSharingDialog;

import o.SharingOptions;

/**
 * Both outcomes clear the owner's dialogShown flag. Only accept forwards the result.
 */
class SharingDialogListener implements DocumentSharingDialog.read
{
    final DocumentSharePresenter a;
    
    SharingDialogListener(final DocumentSharePresenter owner) {
        this.a = owner;
    }
    
    @Override
    public void onAccept(final SharingOptions loadMore) {
        this.a.dialogShown = false;
        this.a.startShareAction(loadMore);
    }
    
    @Override
    public void onDismiss() {
        this.a.dialogShown = false;
    }
}
