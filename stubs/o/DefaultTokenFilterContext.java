package o;

/**
 * Stand-in for the PDF library's default of {@link TokenFilterContext} (not served), which the
 * service registry creates when none is set.
 */
public class DefaultTokenFilterContext implements TokenFilterContext {
}
