package o;

/**
 * Hears a change (o.ChangeListener implements it).
 */
public interface ChangeObserver {
    void onChanged(Object value);
}
