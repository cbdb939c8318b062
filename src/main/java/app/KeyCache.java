package app;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The encryption keys that app.PlaylistChunkSource has loaded, by key URI; it keeps the four most
 * recently put.
 */
final class KeyCache {
    private static final int MAX_KEYS = 4;

    final LinkedHashMap<Uri, byte[]> entries = new LinkedHashMap<Uri, byte[]>(MAX_KEYS + 1, 1f, false) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Uri, byte[]> eldest) {
            return size() > MAX_KEYS;
        }
    };

    byte[] put(Uri uri, byte[] key) {
        byte[] previous = entries.remove(uri);
        entries.put(uri, key);
        return previous;
    }
}
