/*
 * Glide DiskCache.Factory that gets a directory from a CacheDirectoryGetter, creates the directory
 * if needed and wraps it in a DiskLruCacheWrapper with a fixed size cap. build returns null when
 * the getter gives no directory or the directory cannot be created.
 */
package o;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

public class DiskStoreFactory implements DiskCache.Factory {
    private final long maxSize;
    private final CacheDirectoryGetter cacheDirectoryGetter;

    /**
     * Consulted on every build call, so the directory is resolved then rather than when the
     * factory is constructed.
     */
    public interface CacheDirectoryGetter {
        File getCacheDir();
    }

    public DiskStoreFactory(CacheDirectoryGetter cacheDirectoryGetter, long maxSize) {
        // The size argument is ignored; the limit is always 250 MiB.
        this.maxSize = 262144000L;
        this.cacheDirectoryGetter = cacheDirectoryGetter;
    }

    @Override
    public final DiskCache build() {
        File cacheDir = this.cacheDirectoryGetter.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // An existing directory skips mkdirs; a path that is a plain file fails both checks, so
        // build returns null.
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            return null;
        }
        long size = this.maxSize;
        return DiskLruCacheWrapper.create(cacheDir, size);
    }
}
