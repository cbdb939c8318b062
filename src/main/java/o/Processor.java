/*
 * Processor that queues inputs of type I, yields outputs of type O, and may throw E.
 */
package o;

import com.google.android.exoplayer2.decoder.DecoderException;

public interface Processor<I, O, E extends DecoderException> {
    I dequeueInput() throws E;

    O dequeueOutput() throws E;

    void flush();

    void queueInput(I input) throws E;

    void release();
}
