package o;

/**
 * The base of Data Matrix's triplet encodations (C40, text, X12; o.CharacterEncoder is X12), which
 * ZXing keeps package-private: three values of 0..39 are packed into two codewords.
 */
abstract class TripletEncoder {
    /** The encodation's number (X12 is 3). */
    public abstract int getEncodingMode();

    /** Appends the values of [c] to [sb]; returns how many were appended. */
    abstract int encodeChar(char c, StringBuilder sb);

    /** Encodes the context's message from its position until the encodation changes or the message ends. */
    public abstract void encode(EncoderContext context);

    /** Writes what is left in [sb] when the message ends. */
    abstract void handleEnd(EncoderContext context, StringBuilder sb);

    /** Writes the first three values of [sb] as two codewords (1600 * a + 40 * b + c + 1) and drops them from [sb]. */
    static void writeTriplet(EncoderContext context, StringBuilder sb) {
        int packed = 1600 * sb.charAt(0) + 40 * sb.charAt(1) + sb.charAt(2) + 1;
        context.codewords.append((char) (packed / 256));
        context.codewords.append((char) (packed % 256));
        sb.delete(0, 3);
    }
}
