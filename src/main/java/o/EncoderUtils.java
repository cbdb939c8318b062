package o;

/**
 * The encodation choice and the character check of Data Matrix's high-level encoder for
 * o.CharacterEncoder (X12), which ZXing keeps package-private.
 */
final class EncoderUtils {
    private static final int ASCII_ENCODATION = 0;
    private static final int X12_ENCODATION = 3;

    private EncoderUtils() {
    }

    /**
     * The encodation for the text from [startPosition] on: the current one at the message's end;
     * X12 while the next three characters are all X12's (CR, '*', '>', space, digits, capitals);
     * else ASCII.
     */
    static int lookAhead(String message, int startPosition, int currentMode) {
        if (startPosition >= message.length()) {
            return currentMode;
        }
        int end = Math.min(message.length(), startPosition + 3);
        if (currentMode != X12_ENCODATION || end - startPosition < 3) {
            return ASCII_ENCODATION;
        }
        for (int i = startPosition; i < end; i++) {
            if (!isX12(message.charAt(i))) {
                return ASCII_ENCODATION;
            }
        }
        return X12_ENCODATION;
    }

    /** Throws IllegalArgumentException for a character that the encodation can't hold. */
    static void illegalCharacter(char c) {
        throw new IllegalArgumentException(String.format("Illegal character: %c (0x%04x)", c, (int) c));
    }

    private static boolean isX12(char c) {
        return c == '\r' || c == '*' || c == '>' || c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }
}
