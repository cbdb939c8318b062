/*
 * Click handler for a loading screen: it asks the screen's fragment to cancel its download, then
 * has the fragment remove itself, in that order.
 */
package o;

import android.view.View;

public final class CancelDownloadClickListener implements View.OnClickListener {
    private LoadingScreen owner;
    
    public CancelDownloadClickListener(LoadingScreen onDocumentLoaded) {
        this.owner = onDocumentLoaded;
    }
    
    @Override
    public final void onClick(View view) {
        LoadingScreen state = this.owner;
        state.fragment.requestDownloadingCancellation();
        state.fragment.removeSelf();
    }
}
