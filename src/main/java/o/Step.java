package o;

/**
 * The step that {@link EndGapFixer} is built with; the fixer calls nothing on it.
 */
public interface Step {
}
