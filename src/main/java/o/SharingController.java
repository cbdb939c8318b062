package o;

import android.content.Context;
import android.net.Uri;

/**
 * Shares a document: it gives the context to prepare the shared copy in and hears how sharing
 * ended, with the copy's Uri or with an error.
 */
public interface SharingController {
    Context getContext();

    void onSharingFinished(Uri uri);

    void onSharingError();
}
