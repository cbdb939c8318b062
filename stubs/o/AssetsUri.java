package o;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the PDF library's internals (not served): where media links
 * to "localhost/" point, the app's assets.
 */
public final class AssetsUri {
    private AssetsUri() {
    }

    /** The address of the app's assets folder. */
    public static Uri getAssetsUri(Context context) {
        return Uri.parse("file:///android_asset");
    }
}
