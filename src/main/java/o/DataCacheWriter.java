/*
 * Holds a piece of data with its Encoder and Options until a Glide disk cache calls write with the
 * file it has chosen.
 */
package o;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public final class DataCacheWriter<DataType> implements DiskCache.Writer {
    private final Options options;
    private final DataType data;
    private final Encoder<DataType> encoder;

    public DataCacheWriter(Encoder<DataType> encoder, DataType data, Options options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public final boolean write(File file) {
        return this.encoder.encode(this.data, file, this.options);
    }
}
