package o;

/**
 * The listener that an InspectorPresenter is given; not in the first commit.
 */
public interface PresenterListener {
}
