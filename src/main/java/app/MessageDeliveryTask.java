/*
 * Delivers one PlayerMessage when run, by calling MessageDispatcher.deliverMessage statically.
 */
package app;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlayerMessage;

import o.Logger;

public final class MessageDeliveryTask implements Runnable {
    private PlayerMessage message;
    private MessageDispatcher dispatcher;

    public MessageDeliveryTask(MessageDispatcher dispatcher, PlayerMessage message) {
        this.dispatcher = dispatcher;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            MessageDispatcher.deliverMessage(this.message);
        } catch (ExoPlaybackException e) {
            Logger.error("Unexpected error delivering message on external thread.", e);
            throw new RuntimeException(e);
        }
    }
}
