package o;

import app.ByteParser;

/**
 * Big-endian values read from a byte array between a position and a limit (o.PacketExtractor's tag
 * buffers); a buffer made without a length starts empty.
 */
public final class ParsableBuffer extends ByteParser {
    public ParsableBuffer() {
        this(0);
    }

    public ParsableBuffer(int length) {
        super(length);
    }

    public int readInt() {
        return (readUnsignedShort() << 16) | readUnsignedShort();
    }
}
