/*
 * A callback that ignores its holder, updater and listener, and every result.
 */
package o;

public final class StartGapFixer implements Callbacks.Callback {

    public StartGapFixer(Holders.Holder latest, final Updater updater, final Listener listener) {
    }

    @Override
    public final void onResult(Object o) {

    }
}
