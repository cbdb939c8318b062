package o;

/**
 * Holds the Lookup type that finds an instance holder by its key.
 */
public final class HolderInfo {
    private HolderInfo() {
    }

    public interface Lookup {
        InstanceHolder find(int key);
    }
}
