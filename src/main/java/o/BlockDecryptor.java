/*
 * Decrypts a two-char block in place with four key chars over 16 rounds, each round undoing the
 * second char before the first; compound char assignments keep every result modulo 65536.
 */
package o;

public final class BlockDecryptor {
    public static void decrypt(char[] block, char key0, char key1, char key2, char key3) {
        char sub = 0xe370;
        char delta = (char) 0x9e37;
        for (int i = 0; i < 16; i++) {
            block[1] -= (((block[0] << 4) + key2) ^ (block[0] + sub) ^ ((block[0] >>> 5) + key3));
            block[0] -= (((block[1] << 4) + key0) ^ (block[1] + sub) ^ ((block[1] >>> 5) + key1));
            sub -= delta;
        }
    }
}
