package o;

/**
 * The step that EndGapFixer is given; not in the first commit.
 */
public interface Step {
}
