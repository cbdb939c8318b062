/*
 * Tracks camera surface requests in a per-entry set and removes them one at a time through a
 * static helper.
 */
package o;

import androidx.camera.core.SurfaceRequest;

import java.util.HashSet;
import java.util.Set;

/**
 * Surface requests kept per entry until they are removed.
 */
public final class SurfaceRequestRegistry {
    private SurfaceRequestRegistry() {
    }

    /**
     * Removing a request that is not in the set leaves it unchanged. Matching uses the request's
     * equals and hashCode.
     */
    public static void removeRequest(Entry entry, SurfaceRequest request) {
        entry.requests.remove(request);
    }

    public static final class Entry {
        public final Set<SurfaceRequest> requests = new HashSet<>();
    }
}
