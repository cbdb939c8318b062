package app;

import android.os.Handler;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

/**
 * A media source as app.RequestTracker drives its children: listeners for its loads and sessions,
 * and the prepare, enable, disable and release steps that each caller takes it through.
 */
public interface Source {
    /** Told of the source's new timeline. */
    interface Caller {
        void onSourceInfoRefreshed(Source source, Timeline info);
    }

    /** Identifies one period of a source; events without one are window-level. */
    final class PeriodId {
    }

    void addLoadListener(Handler handler, LoadEventListener listener);

    void removeLoadListener(LoadEventListener listener);

    void addSessionListener(Handler handler, SessionEventListener listener);

    void removeSessionListener(SessionEventListener listener);

    void prepare(Caller caller, TransferListener transferListener);

    void enable(Caller caller);

    void disable(Caller caller);

    void release(Caller caller);

    void throwPendingError() throws IOException;
}
