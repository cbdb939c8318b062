package o;

/**
 * The base of o.SegmentNavigator; not in the first commit.
 */
public interface SubmitButtonToggle {
}
