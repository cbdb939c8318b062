package o;

/**
 * What an ItemHolder.Owner keeps; not in the first commit.
 */
public interface LeakCleaner {
}
