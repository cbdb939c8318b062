package o;

import android.os.Handler;

import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public interface ProgressReporter {
    long getDurationUs();

    void addListener(Handler eventHandler, Listener listener);

    void removeListener(Listener listener);

    TransferListener getStreamInfo();

    interface Listener {
        void onProgress(int state, long bytesDownloaded, long durationMs);

        /**
         * Copy-on-write list: each iteration walks a snapshot, so holders can be removed mid-loop
         * without ConcurrentModificationException.
         */
        final class ListenerList {
            final CopyOnWriteArrayList<ListenerHolder> holders = new CopyOnWriteArrayList<>();

            public final void removeListener(Listener listener) {
                Iterator it = holders.iterator();
                while (it.hasNext()) {
                    ListenerHolder holder = (ListenerHolder) it.next();
                    // Matching is by identity, and every matching holder is removed, so a listener
                    // added twice is fully unregistered.
                    if (holder.listener == listener) {
                        // Flagged before removal because iterators already holding a snapshot can
                        // still reach this holder.
                        holder.released = true;
                        holders.remove(holder);
                    }
                }
            }

            static final class ListenerHolder {
                boolean released;
                final Handler handler;
                final Listener listener;

                public ListenerHolder(Handler handler, Listener listener) {
                    this.handler = handler;
                    this.listener = listener;
                }
            }
        }
    }
}
