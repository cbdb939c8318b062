package app;

/**
 * Reads big-endian values from a byte array between a position and a limit.
 */
public class ByteParser {
    public byte[] data;
    public int position;
    public int limit;

    public ByteParser(int length) {
        this.data = new byte[length];
        this.limit = length;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readUnsignedInt24() {
        return (readUnsignedShort() << 8) | readUnsignedByte();
    }

    /**
     * Four bytes of seven bits each, as ID3 tag sizes are written.
     */
    public int readSynchsafeInt() {
        int b1 = readUnsignedByte();
        int b2 = readUnsignedByte();
        int b3 = readUnsignedByte();
        int b4 = readUnsignedByte();
        return (b1 << 21) | (b2 << 14) | (b3 << 7) | b4;
    }
}
