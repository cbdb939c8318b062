package o;

/** A value resolved in a context (ConstantResult). */
public interface ValueSource {
    Object resolve(ResolveContext ctx);
}
