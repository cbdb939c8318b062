package o;

/**
 * The S-box table of o.BlockCipher, the block cipher of the app's hidden strings. The table is not
 * in the sources, and hidden strings stay hidden: its four boxes hold no entries, so a round of
 * the cipher stops at its first lookup.
 */
public final class SBoxSet {
    public static final SBoxSet instance = new SBoxSet();

    public final int[][] boxes = new int[4][0];

    private SBoxSet() {
    }
}
