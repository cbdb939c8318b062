/*
 * Runs one 64-bit block, held as four chars, through the keyed rounds: crypt packs the chars into
 * two ints, mixes them with key entries and roundFunction, then writes the result back into the
 * same char array and also returns it as two ints. The key array needs at least 18 entries. For
 * decryption crypt reverses the key in place and restores it before returning.
 */
package o;

public final class BlockCipher {
    // 16-round Feistel transform over a block of four 16-bit chars; the key order is reversed for the inverse direction
    public static int[] crypt(char[] plainStream, int[] key, boolean direct) {
        // Chars are non-negative, so the sum equals an OR; chars 0x0001 and 0x0002 give
        // 0x00010002.
        int left = (plainStream[0] << 16) + plainStream[1];
        int right = (plainStream[2] << 16) + plainStream[3];
        if (!direct)
            reverse(key);
        for (int i = 0; i < 16; i++) {
            left ^= key[i];
            int tl = roundFunction(left) ^ right;
            right = left;
            left = tl;
        }
        left = left ^ key[16];
        right = right ^ key[17];
        // Putting right first undoes the swap of halves made by the last round.
        int[] cryptStream = new int[]{right, left};
        plainStream[0] = (char) (cryptStream[0] >>> 16);
        plainStream[1] = (char) (cryptStream[0]);
        plainStream[2] = (char) (cryptStream[1] >>> 16);
        plainStream[3] = (char) (cryptStream[1]);
        // Restores the caller's key order, so the same array serves later calls in either
        // direction.
        if (!direct)
            reverse(key);
        return cryptStream;
    }

    public static void reverse(int[] array) {
        for (int i = 0; i < array.length / 2; i++) {
            int temp = array[i];
            array[i] = array[array.length - 1 - i];
            array[array.length - 1 - i] = temp;
        }
    }

    public static int roundFunction(int middle) {
        // Each byte of the input picks one entry from its own table in SBoxSet.instance.boxes, and
        // every index stays in 0..255.
        return ((SBoxSet.instance.boxes[0][middle >>> 24] + SBoxSet.instance.boxes[1][(middle >>> 16) & 255]) ^ SBoxSet.instance.boxes[2][(middle >>> 8) & 255]) + SBoxSet.instance.boxes[3][middle & 255];
    }
}
