/*
 * A mapping function that returns the same reference it was given.
 */
package o;

public final class IdentityFunction implements MappingFunction {
    @Override // o.MappingFunction
    public final Object apply(Object value) {
        return value;
    }
}
