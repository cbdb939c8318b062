package app;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlayerMessage;

/**
 * Delivers a player message to its target.
 */
public final class MessageDispatcher {
    private MessageDispatcher() {
    }

    /**
     * A cancelled message is only marked processed; any other is handled by its target first.
     */
    public static void deliverMessage(PlayerMessage message) throws ExoPlaybackException {
        if (message.isCanceled()) {
            return;
        }
        try {
            message.getTarget().handleMessage(message.getType(), message.getPayload());
        } finally {
            message.markAsProcessed(true);
        }
    }
}
