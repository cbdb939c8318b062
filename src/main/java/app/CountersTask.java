/*
 * Wraps a DecoderCounters value as a Runnable: running it hands that same object to the
 * dispatcher's listener through onCountersUpdated, without copying or checking it.
 */
package app;

import com.google.android.exoplayer2.decoder.DecoderCounters;

public final class CountersTask implements Runnable {
    private RendererEventListener.EventDispatcher dispatcher;
    private DecoderCounters counters;

    public CountersTask(RendererEventListener.EventDispatcher dispatcher, DecoderCounters counters) {
        this.dispatcher = dispatcher;
        this.counters = counters;
    }

    @Override
    public final void run() {
        this.dispatcher.listener.onCountersUpdated(this.counters);
    }
}
