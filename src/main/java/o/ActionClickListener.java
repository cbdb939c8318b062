/*
 * Acts as a dialog button listener or a view click listener, depending on which constructor built
 * it. The host-and-value constructor feeds the dialog onClick, which passes both to
 * DialogHost.handleDialogClick. The item-and-handler constructor feeds the view onClick, which
 * reports the item to the handler, so each instance must be registered only for the role its
 * constructor filled.
 */
package o;

import android.content.DialogInterface;
import android.view.View;

public final class ActionClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    private DialogHost host;
    private String value;
    private ActionItem callback;
    private ActionItem.ClickHandler handler;

    public ActionClickListener(DialogHost host, String value) {
        this.host = host;
        this.value = value;
    }

    /**
     * Click listener bound to the one ActionItem given at construction, told to the given handler.
     */
    public ActionClickListener(ActionItem item, ActionItem.ClickHandler handler) {
        this.callback = item;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DialogHost.handleDialogClick(this.host, this.value);
    }

    @Override
    public final void onClick(View view) {
        this.handler.onActionClicked(this.callback);
    }
}
