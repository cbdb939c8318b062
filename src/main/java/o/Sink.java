package o;

/** Where a Producer writes what it fills. */
public interface Sink {
}
