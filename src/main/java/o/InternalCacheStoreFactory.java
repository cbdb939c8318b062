/*
 * Disk cache factory that puts Glide's cache in a fixed-name subdirectory of the app's internal
 * cache directory and relies on DiskStoreFactory for directory creation and the size cap.
 */
package o;

import android.content.Context;

import java.io.File;

public final class InternalCacheStoreFactory extends DiskStoreFactory {
    public InternalCacheStoreFactory(Context context) {
        // The public constructor always uses this subdirectory name.
        this(context, "image_manager_disk_cache");
    }

    private InternalCacheStoreFactory(final Context context, final String diskCacheName) {
        super(new DiskStoreFactory.CacheDirectoryGetter() {
            @Override
            public final File getCacheDir() {
                File cacheDir = context.getCacheDir();
                // A null cache directory passes through, so DiskStoreFactory.build returns null.
                if (cacheDir == null) {
                    return null;
                }
                String name = diskCacheName;
                // With a null name, the cache directory itself would be used.
                if (name != null) {
                    return new File(cacheDir, name);
                }
                return cacheDir;
            }
        }, 262144000L);
    }
}
