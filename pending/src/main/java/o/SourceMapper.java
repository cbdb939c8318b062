package o;

/**
 * A withDefaultValue of R that keeps a withDefaultValue of T, set once in the constructor.
 */
public abstract class SourceMapper<T, R> extends withDefaultValue<R> {
    public final withDefaultValue<T> source;

    public SourceMapper(withDefaultValue<T> source) {
        this.source = getFilterProvider.AudioAttributesCompatParcelizer(source, "source is null");
    }
}
