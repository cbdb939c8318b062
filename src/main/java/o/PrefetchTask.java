/*
 * Subclass of OffsetPositionDelegate whose release() hands itself back to the owner given at
 * construction, through that owner's releaseOutputBuffer method.
 */
package o;

import com.google.android.exoplayer2.decoder.OutputBuffer;

final class PrefetchTask extends OffsetPositionDelegate {
    private final OutputBuffer.Owner<OffsetPositionDelegate> callback;

    public PrefetchTask(OutputBuffer.Owner<OffsetPositionDelegate> owner) {
        this.callback = owner;
    }

    @Override
    public final void release() {
        this.callback.releaseOutputBuffer(this);
    }
}
