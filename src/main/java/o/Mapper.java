package o;

/** Maps an A to a B (AutoCloser.execute). */
public interface Mapper<A, B> {
    B map(A value);
}
