package o;

import java.util.Arrays;

/**
 * The mode tables of Aztec's high-level encoding (o.CodePath), which ZXing keeps package-private.
 * Modes: 0 upper, 1 lower, 2 digit, 3 mixed, 4 punctuation; digit codes take 4 bits, the others 5.
 */
final class EncoderTables {
    static final String[] MODE_NAMES = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

    /**
     * The cheapest way from one mode (row) into another (column) for good: the bit count in the high
     * 16 bits, the codes (sent high bits first) in the low 16.
     */
    static final int[][] LATCH_TABLE = {
            {0, latch(5, 28), latch(5, 30), latch(5, 29), latch(10, (29 << 5) | 30)},
            {latch(9, (30 << 4) | 14), 0, latch(5, 30), latch(5, 29), latch(10, (29 << 5) | 30)},
            {latch(4, 14), latch(9, (14 << 5) | 28), 0, latch(9, (14 << 5) | 29), latch(14, (14 << 10) | (29 << 5) | 30)},
            {latch(5, 29), latch(5, 28), latch(10, (29 << 5) | 30), 0, latch(5, 30)},
            {latch(5, 31), latch(10, (31 << 5) | 28), latch(10, (31 << 5) | 30), latch(10, (31 << 5) | 29), 0},
    };

    /**
     * The code that shifts from one mode (row) into another (column) for one character, -1 where
     * no shift exists: every mode but punctuation shifts to punctuation with 0, lower to upper with
     * 28, digit to upper with 15.
     */
    static final int[][] SHIFT_TABLE = new int[6][6];

    static {
        for (int[] row : SHIFT_TABLE) {
            Arrays.fill(row, -1);
        }
        for (int mode = 0; mode <= 3; mode++) {
            SHIFT_TABLE[mode][4] = 0;
        }
        SHIFT_TABLE[1][0] = 28;
        SHIFT_TABLE[2][0] = 15;
    }

    private EncoderTables() {
    }

    private static int latch(int bitCount, int codes) {
        return (bitCount << 16) | codes;
    }
}
