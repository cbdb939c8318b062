package o;

import java.io.File;

/**
 * Binds data and options to an encoder, so writing needs only the target file.
 */
public final class waitForLoader<DataType> implements registerReceiver.Writer {
    private final onActivityPostCreated options;
    private final DataType data;
    private final onActivityPostResumed<DataType> encoder;

    public waitForLoader(onActivityPostResumed<DataType> encoder, DataType data, onActivityPostCreated options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public final boolean write(File file) {
        return this.encoder.encode(this.data, file, this.options);
    }
}
