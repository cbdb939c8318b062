/*
 * Each CodePath is immutable, and every step returns a new path that adds tokens to the chain.
 * Literal and shifted values, together with mode latches, add fixed bit costs. next() grows an
 * open binary run, and normalize() closes that run into one BinaryRunToken. isNotWorseThan
 * compares paths by bit count. decode walks the chain from the oldest token and writes each
 * token's bits.
 */
package o;

import com.google.zxing.common.BitArray;

import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;

// One candidate encoding: the token chain built so far, the current mode,
// the length of an open binary-shift run and the total bit count.
final class CodePath {
    static final CodePath EMPTY = new CodePath(CodeToken.EMPTY, 0, 0, 0);
    final int bits;
    final int bytes;
    private final CodeToken codec;
    final int mode;

    private CodePath(CodeToken token, int mode, int bytes, int bits) {
        this.codec = token;
        this.mode = mode;
        this.bytes = bytes;
        this.bits = bits;
    }

    final CodePath withLiteral(int newMode, int value) {
        int bitCount = this.bits;
        CodeToken token = this.codec;
        // A latch is added only when the mode changes; staying in the same mode costs no extra
        // bits.
        bitCount = newMode != this.mode ? bitCount + (EncoderTables.LATCH_TABLE[this.mode][newMode] >> 16) : bitCount;
        // A latch table entry holds the code in its low 16 bits and its bit length in the high bits.
        CodeToken latched = newMode != this.mode ? new SimpleCodeToken(token, EncoderTables.LATCH_TABLE[this.mode][newMode] & 65535, EncoderTables.LATCH_TABLE[this.mode][newMode] >> 16) : token;
        // A value takes 4 bits in mode 2 and 5 bits in every other mode. For example, staying in
        // mode 2 adds exactly 4 bits.
        int valueBits = newMode == 2 ? 4 : 5;
        // Adding a literal ends any open binary run, so bytes goes back to 0.
        return new CodePath(new SimpleCodeToken(latched, value, valueBits), newMode, 0, valueBits + bitCount);
    }

    /**
     * Adds a shift code, sized for the current mode, followed by a 5-bit value; the path's mode
     * stays the same. The total grows by 4 + 5 bits in mode 2, or 5 + 5 elsewhere.
     */
    final CodePath withMatch(int shiftMode, int value) {
        int modeBits = this.mode == 2 ? 4 : 5;
        return new CodePath(new SimpleCodeToken(new SimpleCodeToken(this.codec, EncoderTables.SHIFT_TABLE[this.mode][shiftMode], modeBits), value, 5), this.mode, 0, modeBits + this.bits + 5);
    }

    final CodePath next(int index) {
        CodeToken token = this.codec;
        int newMode = this.mode;
        int bitCount = this.bits;
        // Modes 2 and 4 latch to mode 0 before a binary-shift byte is added.
        if (newMode == 4 || newMode == 2) {
            int latch = EncoderTables.LATCH_TABLE[newMode][0];
            int latchBits = latch >> 16;
            token = new SimpleCodeToken(token, latch & 65535, latchBits);
            bitCount += latchBits;
            newMode = 0;
        }
        int byteCount = this.bytes;
        // The cost of one byte depends on the run length before it. The 1st byte costs 18 bits
        // (bytes 0), the 32nd costs 18 (bytes 31), the 63rd costs 9 (bytes 62), and every other
        // byte costs 8.
        int extraBits = byteCount != 0 && byteCount != 31 ? byteCount == 62 ? 9 : 8 : 18;
        CodePath codePath = new CodePath(token, newMode, this.bytes + 1, bitCount + extraBits);
        // A run stops at 2078 bytes. It is closed here so the next byte starts a new run, and
        // index + 1 marks where the run ends.
        return codePath.bytes == 2078 ? codePath.normalize(index + 1) : codePath;
    }

    /**
     * index is the position just past the run, so the run covers index - bytes up to index. For
     * example, index 10 with bytes 3 covers positions 7, 8 and 9.
     */
    final CodePath normalize(int index) {
        if (this.bytes == 0) {
            return this;
        }
        CodeToken token = this.codec;
        token = new BinaryRunToken(token, index - this.bytes, this.bytes);
        // Closing a run adds no bits, because each byte's cost was already counted in next().
        return new CodePath(token, this.mode, 0, this.bits);
    }

    final boolean isNotWorseThan(CodePath codePath) {
        // This path wins or ties when its bits, plus the latch cost to the other path's mode, are
        // no more than the other path's bits. If the other path has an open run and this one has
        // none or a longer run, 10 bits are added to this side.
        return (this.bits + (EncoderTables.LATCH_TABLE[this.mode][codePath.mode] >> 16) + ((codePath.bytes <= 0 || !(this.bytes == 0 || this.bytes > codePath.bytes)) ? 0 : 10)) <= codePath.bits;
    }

    final BitArray decode(byte[] data) {
        Deque linkedList = new LinkedList();
        // Any open run is closed first, at the end of the data, so its token is in the chain.
        CodePath normalize = normalize(data.length);
        CodeToken token = normalize.codec;
        while (token != null) {
            // Tokens are linked newest to oldest, so addFirst puts them back in order from oldest
            // to newest.
            linkedList.addFirst(token);
            token = token.previous;
        }
        BitArray bitBuffer = new BitArray();
        Iterator it = linkedList.iterator();
        while (it.hasNext()) {
            ((CodeToken) it.next()).appendTo(bitBuffer, data);
        }
        return bitBuffer;
    }

    @Override
    public final String toString() {
        return String.format("%s bits=%d bytes=%d", new Object[]{EncoderTables.MODE_NAMES[this.mode], Integer.valueOf(this.bits), Integer.valueOf(this.bytes)});
    }
}
