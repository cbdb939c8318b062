package o;

/**
 * Cache of resources keyed by CacheKey, with a listener hook for removed entries.
 */
public interface ResourceCache {

    public interface ResourceRemovedListener {
        void onResourceRemoved(CachedResource<?> resource);
    }

    CachedResource<?> put(CacheKey key, CachedResource<?> resource);

    void clearMemory();

    void trimMemory(int level);

    CachedResource<?> remove(CacheKey key);

    void setResourceRemovedListener(ResourceRemovedListener listener);
}
