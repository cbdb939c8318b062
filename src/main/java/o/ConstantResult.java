package o;

/** Always resolves to the same value. */
public final class ConstantResult implements ValueSource {

    private final Object value;

    public ConstantResult(Object value) {
        this.value = value;
    }

    /**
     * ctx is ignored; every call returns the object given to the constructor.
     */
    @Override
    public Object resolve(ResolveContext ctx) {
        return value;
    }
}
