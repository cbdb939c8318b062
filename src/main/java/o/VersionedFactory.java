package o;

/**
 * Single abstract method, so a lambda can implement this factory.
 */
public interface VersionedFactory {
    public Versioned create(VersionedSource str, int i);
}
