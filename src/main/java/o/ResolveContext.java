package o;

/** The context a ValueSource resolves in. */
public interface ResolveContext {
}
