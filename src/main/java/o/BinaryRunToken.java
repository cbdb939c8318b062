package o;

import com.google.zxing.common.BitArray;

/**
 * A run of message bytes sent in Aztec's binary shift: the shift code (31), the run's length, then
 * eight bits a byte. Runs of up to 62 bytes go as two short shifts (31 bytes, then the rest, each
 * with a 5-bit length); longer runs as one shift with an 11-bit length after five zero bits.
 */
final class BinaryRunToken extends CodeToken {
    private final int start;
    private final int byteCount;

    BinaryRunToken(CodeToken previous, int start, int byteCount) {
        super(previous);
        this.start = start;
        this.byteCount = byteCount;
    }

    @Override
    void appendTo(BitArray bits, byte[] data) {
        boolean longRun = byteCount > 62;
        for (int i = 0; i < byteCount; i++) {
            if (i == 0 || (i == 31 && !longRun)) {
                bits.appendBits(31, 5);
                if (longRun) {
                    bits.appendBits(byteCount - 31, 16);
                } else if (i == 0) {
                    bits.appendBits(Math.min(byteCount, 31), 5);
                } else {
                    bits.appendBits(byteCount - 31, 5);
                }
            }
            bits.appendBits(data[start + i], 8);
        }
    }
}
