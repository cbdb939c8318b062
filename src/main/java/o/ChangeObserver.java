package o;

/**
 * Hears a change (o.ChangeListener implements it); not in the first commit.
 */
public interface ChangeObserver {
    void onChanged(Object value);
}
