package app;

/** A part that a CompositeFactory joins. */
public interface Component {
}
