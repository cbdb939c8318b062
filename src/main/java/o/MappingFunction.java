package o;

/**
 * Maps a value of type A to one of type R.
 */
public interface MappingFunction<A, R> {
    R apply(A value);
}
