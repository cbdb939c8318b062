package o;

/**
 * Implemented by objects that can report modifications made since their last save.
 */
public interface DocumentChangeTracker {

    /**
     * Returns <code>true</code> if the object has changed since the last {@link #hasUnsavedChanges() save operation}.
     *
     * @return <code>true</code> if the object has changed since the last {@link #hasUnsavedChanges() save operation}.
     */
    public boolean hasUnsavedChanges();
}
