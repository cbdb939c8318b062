package o;

/** A size and its maximum, in bytes (DefaultSizeProvider). */
public interface SizeProvider {
    long getSize();

    long getMaxSize();
}
