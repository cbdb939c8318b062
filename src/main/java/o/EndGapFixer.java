/*
 * A callback ignoring its holder and step arguments and every result.
 */
package o;

public final class EndGapFixer implements Callbacks.Callback {

    public EndGapFixer(Holders.Holder latest, final Step step) {
    }

    @Override
    public final void onResult(Object o) {

    }
}
