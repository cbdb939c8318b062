package o;

/**
 * A view holder's contract, with the listener its holder keeps.
 */
public interface HolderContract {
    interface Listener {
    }
}
