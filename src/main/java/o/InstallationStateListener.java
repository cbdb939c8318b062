package o;

/**
 * Told of each new state of an app installation's registration, or of an error while it changed;
 * returns true once it has acted on it.
 */
public interface InstallationStateListener {
    boolean onStateReached(InstallationEntry entry);

    boolean onException(InstallationEntry entry, Exception exception);
}
