package app;

/** Plain stand-in: bytes read from a position (CodecConfig). */
public final class ByteReader {
    public byte[] data;
    public int position;

    public ByteReader(byte[] data) {
        this.data = data;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
