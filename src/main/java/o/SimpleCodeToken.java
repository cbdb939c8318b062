package o;

import com.google.zxing.common.BitArray;

/** A code of a fixed bit length (a character, a latch or a shift) in an Aztec encoding path. */
final class SimpleCodeToken extends CodeToken {
    private final int value;
    private final int bitCount;

    SimpleCodeToken(CodeToken previous, int value, int bitCount) {
        super(previous);
        this.value = value;
        this.bitCount = bitCount;
    }

    @Override
    void appendTo(BitArray bits, byte[] data) {
        bits.appendBits(value, bitCount);
    }
}
