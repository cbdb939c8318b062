package o;

import android.view.View;

public final class CancelDownloadClickListener implements View.OnClickListener {
    private DownloadEntry owner;
    
    public CancelDownloadClickListener(DownloadEntry onDocumentLoaded) {
        this.owner = onDocumentLoaded;
    }
    
    @Override
    public final void onClick(View view) {
        DownloadEntry state = this.owner;
        // Cancellation is requested before the task removes itself. The clicked view is not used.
        state.task.requestDownloadingCancellation();
        state.task.removeSelf();
    }
}
