/*
 * Builds lookup tables once, at class load: the byte substitution table, its inverse, four rotated
 * 32-bit tables and the round constants. It then uses them to turn a 16-byte key into a round-key
 * schedule. expandKey derives the forward schedule and passes it to transformKeys, whose reordered
 * decryption schedule is what it returns. splitToBits works on its own and cuts an int into 2-bit
 * fields.
 */
package o;

// S-box, inverse S-box, round tables and round constants for a 128-bit AES key schedule
public final class CipherTables {
    static final byte[] INV_SBOX;

    private static byte[] SBOX;

    static final int[] TE0;
    static final int[] TE1;
    static final int[] TE2;
    static final int[] TE3;

    private static int[] RCON;

    static {
        SBOX = new byte[256];
        INV_SBOX = new byte[256];
        TE0 = new int[256];
        TE1 = new int[256];
        TE2 = new int[256];
        TE3 = new int[256];
        RCON = new int[10];
        int i;
        // Each pass multiplies p by 3 in the byte field and divides q by 3, so q stays the inverse
        // of p; the loop visits every nonzero byte and stops when p returns to 1.
        for (byte p = 1, q = 1; ; ) {
            p = (byte) ((p << 1) ^ p ^ ((p & 0x80) != 0 ? 0x1B : 0));
            q ^= (byte) (q << 1);
            q ^= (byte) (q << 2);
            q ^= (byte) (q << 4);
            q ^= (byte) (((q & 0x80) != 0 ? 0x09 : 0));
            // Applies the affine step (byte rotations of q plus 0x63) to the inverse.
            SBOX[p & 255] = (byte) (q ^ 0x63 ^ (q << 1 | (q & 255) >> 7) ^ (q << 2 | (q & 255) >> 6) ^
                    (q << 3 | (q & 255) >> 5) ^ (q << 4 | (q & 255) >> 4));
            if ((p & 255) == 1) {
                break;
            }
        }
        // Zero has no inverse, so its entry is set directly.
        SBOX[0] = 0x63;

        for (i = 0; i < 256; i++) {
            int w = SBOX[i] & 255;
            INV_SBOX[w] = (byte) i;
            // w2, w4 and w8 are i times 2, 4 and 8 in the field; a value reaching 256 is xored
            // with 0x011B to bring it back below 256.
            int w2 = i << 1;
            w2 ^= (w2 >= 256) ? 0x011B : 0;
            int w4 = w2 << 1;
            w4 ^= (w4 >= 256) ? 0x011B : 0;
            int w8 = w4 << 1;
            w8 ^= (w8 >= 256) ? 0x011B : 0;
            // TE0 is indexed by SBOX[i], so TE0[SBOX[x]] holds x times 14, 9, 13 and 11 from high
            // byte to low; transformKeys relies on this.
            TE0[w] = (w2 ^ w4 ^ w8) << 24 |
                    (w8 ^ i) << 16 | (w8 ^ i ^ w4) << 8 |
                    (w8 ^ i ^ w2);
            // TE1 to TE3 are TE0 rotated right by 8, 16 and 24 bits.
            TE1[w] = TE0[w] >>> 8 | TE0[w] << 24;
            TE2[w] = TE0[w] >>> 16 | TE0[w] << 16;
            TE3[w] = TE0[w] << 8 | TE0[w] >>> 24;

        }

        RCON[0] = 0x1000000;

        // RCON holds successive doublings in the top byte: 0x01, 0x02 up to 0x80, then 0x1B and
        // 0x36.
        int r = 1;
        for (i = 1; i < 10; i++) {
            r <<= 1;
            if (r >= 256) {
                r ^= 0x011B;
            }
            RCON[i] = r << 24;
        }
    }

    /**
     * w is the round count; the schedule has (w + 1) * 4 words, and the ten RCON entries cover w
     * up to 10, which gives 44 words.
     */
    static int[] expandKey(byte[] key, int w) throws IllegalArgumentException {
        if (key.length != 16)
            throw new IllegalArgumentException();
        int[] extenderKey = new int[(w + 1) * 4];
        int j = 0;
        int keyAddr = 0;
        for (int i = 0; i < 4; i++) {
            // Key bytes are read big-endian; the first byte needs no mask because the shift by 24
            // drops its sign bits.
            extenderKey[i] = key[keyAddr++] << 24 | (key[keyAddr++] & 255) << 16 | (key[keyAddr++] & 255) << 8 | (key[keyAddr++] & 255);
        }
        // sub4 starts at 0, so words 4, 8, 12 and so on take the special step.
        for (int i = 4, sub4 = 0; i < extenderKey.length; i++, sub4--) {
            int k = extenderKey[i - 1];
            if (sub4 == 0) {
                sub4 = 4;
                // Rotates k left by one byte while substituting each byte, then xors in the next
                // round constant.
                k = (SBOX[k >>> 16 & 255] & 255) << 24 | (SBOX[k >>> 8 & 255] & 255) << 16 | (SBOX[k & 255] & 255) << 8 | (SBOX[k >>> 24] & 255);
                k ^= RCON[j++];
            }
            extenderKey[i] = k ^ extenderKey[i - 4];
        }
        // Only the decryption schedule is returned; extenderKey is not kept.
        return transformKeys(key, extenderKey, w);
    }

    // Builds the decryption schedule: round keys in reverse order, inner ones passed through the tables
    private static int[] transformKeys(byte[] key, int[] extenderKey, int w) throws IllegalArgumentException {
        if (key.length != 16)
            throw new IllegalArgumentException();
        int[] invKey = new int[(w + 1) * 4];

        // The last round key, words w*4 to w*4+3, comes first; t -= 7 then points at the start of
        // the round before it.
        int t = w * 4;
        int ik = 0;
        invKey[ik++] = extenderKey[t++];
        invKey[ik++] = extenderKey[t++];
        invKey[ik++] = extenderKey[t++];
        invKey[ik++] = extenderKey[t];
        t -= 7;

        // Each inner word goes through SBOX and then TE0 to TE3, which applies the inverse column
        // mix to it; t -= 8 steps back one round after four reads.
        for (int round = 1; round < w; round++) {
            int k = extenderKey[t++];
            invKey[ik++] = TE0[SBOX[k >>> 24] & 255] ^
                    TE1[SBOX[k >>> 16 & 255] & 255] ^
                    TE2[SBOX[k >>> 8 & 255] & 255] ^
                    TE3[SBOX[k & 255] & 255];

            k = extenderKey[t++];
            invKey[ik++] = TE0[SBOX[k >>> 24] & 255] ^
                    TE1[SBOX[k >>> 16 & 255] & 255] ^
                    TE2[SBOX[k >>> 8 & 255] & 255] ^
                    TE3[SBOX[k & 255] & 255];

            k = extenderKey[t++];
            invKey[ik++] = TE0[SBOX[k >>> 24] & 255] ^
                    TE1[SBOX[k >>> 16 & 255] & 255] ^
                    TE2[SBOX[k >>> 8 & 255] & 255] ^
                    TE3[SBOX[k & 255] & 255];

            k = extenderKey[t++];
            invKey[ik++] = TE0[SBOX[k >>> 24] & 255] ^
                    TE1[SBOX[k >>> 16 & 255] & 255] ^
                    TE2[SBOX[k >>> 8 & 255] & 255] ^
                    TE3[SBOX[k & 255] & 255];
            t -= 8;
        }


        // After w - 1 rounds t is back at 0, so the original key words end the schedule; for w =
        // 10 the order is words 40-43, then 36-39 mixed, down to 4-7 mixed, then 0-3.
        invKey[ik++] = extenderKey[t++];
        invKey[ik++] = extenderKey[t++];
        invKey[ik++] = extenderKey[t++];
        invKey[ik] = extenderKey[t];
        return invKey;
    }

    /**
     * Byte i of word goes to res[i], lowest byte first, and is split into four 2-bit values from
     * the low bits up; a low byte of 0xE4 gives res[0] = {0, 1, 2, 3}.
     */
    public static byte[][] splitToBits(int word) {
        byte[][] res = new byte[4][];
        for (int i = 0; i < 4; i++) {
            int shifted = word >>> (i << 3);
            res[i] = (new byte[]{
                    (byte) (shifted & 0x03),
                    (byte) ((shifted >> 2) & 0x03),
                    (byte) ((shifted >> 4) & 0x03),
                    (byte) ((shifted >> 6) & 0x03)
            });
        }
        return res;
    }
}
