/*
 * Runnable that broadcasts a MEDIA_SCANNER_SCAN_FILE intent for the URI and context fixed at
 * construction, asking the media scanner to index that file each time it runs.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class MediaScanTrigger implements Runnable {
    private Context context;
    private Uri uri;

    public MediaScanTrigger(Uri contentUri, Context context) {
        this.uri = contentUri;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.context;
        Uri uri = this.uri;
        // The action is given as a literal string; the stored URI becomes the intent's data.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}
