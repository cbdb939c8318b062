package o;

import com.google.zxing.common.BitArray;

/**
 * One step of an Aztec encoding path (o.CodePath), linked to the step before it: ZXing keeps its
 * token types package-private. A path's bits are its tokens' bits, oldest first.
 */
abstract class CodeToken {
    /** The start of every path: no bits. */
    static final CodeToken EMPTY = new SimpleCodeToken(null, 0, 0);

    final CodeToken previous;

    CodeToken(CodeToken previous) {
        this.previous = previous;
    }

    /** Appends this step's bits; [data] is the message, for steps that copy its bytes. */
    abstract void appendTo(BitArray bits, byte[] data);
}
