/*
 * Tracks load jobs in two maps keyed by CacheKey, and holds small fallback implementations of
 * image-loading interfaces. removeIfCurrent picks one map by the job's onlyRetrieveFromCache flag.
 * The nested classes share no state with the maps. The bitmap pool and disk cache keep nothing.
 * The header parser only reads EXIF orientation. The network factory picks a monitor based on a
 * runtime permission check.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.ImageHeaderParser;

import io.reactivex.internal.operators.observable.ObservableScalarXMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class RequestTracker {
    /**
     * Holds jobs whose onlyRetrieveFromCache flag is false; removeIfCurrent uses the flag to
     * choose between this map and pausedRequests.
     */
    public final Map<CacheKey, LoadJob<?>> activeRequests = new HashMap();
    /**
     * Holds jobs whose onlyRetrieveFromCache flag is true.
     */
    public final Map<CacheKey, LoadJob<?>> pausedRequests = new HashMap();

    /**
     * Pools nothing: get and getDirty allocate a fresh bitmap on every call, and put recycles the
     * bitmap at once, so the trim and clear calls have nothing to release.
     */
    public static class NoOpBitmapPool implements BitmapCachePool {
        @Override
        public final Bitmap get(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void put(Bitmap bitmap) {
            bitmap.recycle();
        }

        @Override
        public final void trimMemory(int level) {
        }

        @Override
        public final void clearMemory() {
        }

        @Override
        public final Bitmap getDirty(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }
    }

    // Styleable attribute arrays and the indices into them
    public static final class StyleableIndices {
        public static final int ATTR_INDEX_0 = 0;
        public static final int ATTR_INDEX_1 = 1;
        public static final int ATTR_INDEX_2 = 2;
        public static final int ATTR_INDEX_3 = 3;
        public static final int ATTR_INDEX_4 = 4;
        public static final int ATTR_INDEX_5 = 5;
        public static final int ATTR_INDEX_6 = 6;
        public static final int ATTR_INDEX_7 = 7;
        public static final int ATTR_INDEX_8 = 8;
        /**
         * The nine index constants above match the nine entries of this array; ATTRS_SECOND has
         * fifteen entries.
         */
        public static final int[] ATTRS_FIRST = new int[]{16842948, 16842964, 2130968722, 2130968973, 2130969319, 2130969663, 2130969759, 2130969783, 2130969784};
        public static final int[] ATTRS_SECOND = new int[]{16842901, 16842904, 16842964, 2130968760, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969203, 2130969715, 2130969716, 2130969902, 2130969913};
    }

    /**
     * Every lookup misses because get returns null, and put never invokes the writer, so nothing
     * is stored.
     */
    public static final class NoOpDiskCache implements DiskCacheStore {
        @Override
        public final File get(CacheKey key) {
            return null;
        }

        @Override
        public final void put(CacheKey key, DiskCacheStore.Writer writer) {
        }
    }

    public static final class OrientationParser implements ImageHeaderParser {
        @Override
        public final ImageType read(ByteBuffer byteBuffer) {
            return ImageType.UNKNOWN;
        }

        @Override
        public final ImageType AudioAttributesCompatParcelizer(InputStream inputStream) {
            return ImageType.UNKNOWN;
        }

        @Override
        public final int read(InputStream inputStream, ArrayBufferPool arrayPool) throws IOException {
            // A missing tag reads as the default 1; a stored 0 is reported as -1, so a file with
            // tag value 0 yields -1 while one without the tag yields 1.
            int orientation = new ExifReader(inputStream).getAttributeInt("Orientation", 1);
            return orientation == 0 ? -1 : orientation;
        }
    }

    /**
     * write releases the item it receives; the other callback ignores its item.
     */
    public static final class NoOpItemCallback implements androidx.preference.PreferenceGroup.write {
        @Override
        public final void write(RecyclableItem item) {
            item.release();
        }

        @Override
        public final void IconCompatParcelizer(RecyclableItem item) {
        }
    }

    public static final class NetworkAwareFactory implements NetworkMonitorFactory {
        // Without the network state permission a monitor that does nothing is used
        @Override
        public final NetworkMonitor build(Context context, NetworkMonitor.Listener listener) {
            // A result of 0 is PackageManager.PERMISSION_GRANTED.
            boolean hasPermission = ContextPermissions.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0;
            if (hasPermission) {
                return new DefaultNetworkMonitor(context, listener);
            }
            return new ObservableScalarXMap();
        }
    }

    /**
     * Removes the entry only when the map still holds this same job, so if a newer job has
     * replaced it under the same key, the newer one stays.
     */
    public final void removeIfCurrent(CacheKey key, LoadJob<?> job) {
        Map<CacheKey, LoadJob<?>> jobs = job.onlyRetrieveFromCache ? this.pausedRequests : this.activeRequests;
        if (job.equals(jobs.get(key))) {
            jobs.remove(key);
        }
    }
}
