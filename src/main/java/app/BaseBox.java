package app;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * An MP4 box (app.ContainerBox): its size and its bytes. Its content is the child boxes in
 * {@link #boxes}, written one after another.
 */
public abstract class BaseBox {
    protected final List<BaseBox> boxes = new ArrayList<>();

    public abstract long getSize();

    public abstract void writeTo(WritableByteChannel channel) throws IOException;

    protected long getContentSize() {
        long size = 0;
        for (BaseBox box : boxes) {
            size += box.getSize();
        }
        return size;
    }

    protected void writeContent(WritableByteChannel channel) throws IOException {
        for (BaseBox box : boxes) {
            box.writeTo(channel);
        }
    }
}
