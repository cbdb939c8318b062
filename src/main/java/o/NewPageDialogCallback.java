/*
 * Adapts the new-page dialog's listener to a NewPageProvider.Callback, forwarding either the
 * created page or a cancellation.
 */
package o;

import com.pspdfkit.document.editor.page.NewPageDialog;

final class NewPageDialogCallback implements NewPageDialog.read
{
    private NewPageProvider.Callback callback;

    NewPageDialogCallback(final NewPageProvider.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onPageCreated(final NewPageConfig newPage) {
        this.callback.onNewPageReady(newPage);
    }

    /**
     * The dialog reports cancellation through read().
     */
    @Override
    public final void read() {
        this.callback.onCancelled();
    }
}
