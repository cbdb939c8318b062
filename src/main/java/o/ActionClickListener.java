package o;

import android.content.DialogInterface;
import android.view.View;

public final class ActionClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    private DialogHost host;
    private String value;
    private ActionItem callback;

    public ActionClickListener(DialogHost host, String value) {
        this.host = host;
        this.value = value;
    }

    /**
     * Click listener bound to the one ActionItem given at construction.
     */
    public ActionClickListener(ActionItem item) {
        this.callback = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Every button of the dialog ends up here and passes the host the same stored value.
        DialogHost.handleDialogClick(this.host, this.value);
    }

    @Override
    public final void onClick(View view) {
        ActionItem.ClickHandler handler = null;
        handler.onActionClicked(this.callback);
    }
}
