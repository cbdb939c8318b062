package com.pspdfkit.framework;

import com.pspdfkit.ui.dialog.DocumentSharingDialog;

import o.loadMore;

/**
 * Both outcomes clear the owner's h flag. Only accept forwards the result.
 */
class dc implements DocumentSharingDialog.read
{
    final ec a;
    
    dc(final ec owner) {
        this.a = owner;
    }
    
    @Override
    public void onAccept(final loadMore loadMore) {
        this.a.h = false;
        ec.access$5100(this.a, loadMore);
    }
    
    @Override
    public void onDismiss() {
        this.a.h = false;
    }
}
