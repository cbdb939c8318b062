package o;

/**
 * What an ItemHolder.Owner keeps.
 */
public interface LeakCleaner {
}
