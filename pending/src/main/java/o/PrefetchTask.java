package o;

final class PrefetchTask extends TextOutputBuffer {
    private final OutputBufferBase.Owner<TextOutputBuffer> callback;

    public PrefetchTask(OutputBufferBase.Owner<TextOutputBuffer> owner) {
        this.callback = owner;
    }

    /**
     * Hands the buffer back to its owner for reuse.
     */
    @Override
    public final void release() {
        this.callback.releaseOutputBuffer(this);
    }
}
