/*
 * Declares lookups that resolve a destination Uri for a path, asynchronously.
 */
package app;

import android.net.Uri;

public interface DestinationUriProvider {
    PendingResult<Uri> getDestinationUri(String path);

    PendingResult<Uri> getDestinationUri(String path, String name);
}
