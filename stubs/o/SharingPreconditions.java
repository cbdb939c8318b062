package o;

import android.content.Context;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: what a share needs
 * of its context (o.SharingRecorder.shareDocument): one.
 */
public final class SharingPreconditions {
    private SharingPreconditions() {
    }

    public static void checkContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Sharing needs a context");
        }
    }
}
