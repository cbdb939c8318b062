/*
 * Receiver whose constructor and receive method are empty, so it stores and does nothing.
 */
package internal;

public final class ExtraLayoutSpace implements Callbacks.Receiver {
    public ExtraLayoutSpace(LayoutOptions.Direction readingDirection, final float previousHeight) {
    }

    @Override
    public final void receive(final Object obj) {
    }
}
