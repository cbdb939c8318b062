/*
 * Contract for an in-memory store of Glide resources keyed by Key, with explicit removal, full
 * clearing, trimming by level and a listener notified when a resource is removed.
 */
package o;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceCache {

    public interface ResourceRemovedListener {
        void onResourceRemoved(Resource<?> resource);
    }

    Resource<?> put(Key key, Resource<?> resource);

    void clearMemory();

    void trimMemory(int level);

    Resource<?> remove(Key key);

    void setResourceRemovedListener(ResourceRemovedListener listener);
}
