/*
 * Runnable that delivers one stored PlaybackEvent to the listener of a given EventDispatcher when
 * it runs, so delivery can be queued as a task.
 */
package o;

public final class DeferredWrite implements Runnable {
    private PlaybackListener.EventDispatcher owner;
    private PlaybackEvent payload;

    @Override
    public final void run() {
        this.owner.listener.onEvent(this.payload);
    }

    public DeferredWrite(PlaybackListener.EventDispatcher dispatcher, PlaybackEvent payload) {
        this.owner = dispatcher;
        this.payload = payload;
    }
}
