package o;

/**
 * The holder that EndGapFixer is given; not in the first commit.
 */
public interface Holders {
    interface Holder {
    }
}
