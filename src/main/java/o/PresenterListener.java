package o;

/**
 * The listener that an InspectorPresenter is given.
 */
public interface PresenterListener {
}
