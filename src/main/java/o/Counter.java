package o;

/** The source that a Producer fills from. */
public interface Counter {
}
