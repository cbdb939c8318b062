package o;

import android.content.DialogInterface;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    private DialogHost host;
    private String value;

    public ActionClickListener(DialogHost host, String value) {
        this.host = host;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Every button of the dialog ends up here and passes the host the same stored value.
        DialogHost.handleDialogClick(this.host, this.value);
    }
}
