package o;

/** A cached container that ContainerCache clears. */
public interface CachedContainer {
    void clear();
}
