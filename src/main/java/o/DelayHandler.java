/*
 * Android Handler that, for any message it receives, calls onDelayFinished on a weakly held
 * DelayCallback; it also defines a five-second delay constant.
 */
package o;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

final class DelayHandler extends Handler {
    /**
     * Five seconds expressed in milliseconds, 5000.
     */
    protected static final long DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5L);


    /**
     * Holding the callback weakly means a queued message does not keep it alive; if it has been
     * collected, the message is ignored.
     */
    private WeakReference<DelayCallback> writerRef;

    public DelayHandler(DelayCallback callback) {
        this.writerRef = new WeakReference<>(callback);
    }

    @Override
    public final void handleMessage(Message message) {
        DelayCallback callback = this.writerRef.get();
        if (callback != null) {
            callback.onDelayFinished();
        }
    }

}
