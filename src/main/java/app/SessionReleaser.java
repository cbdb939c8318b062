package app;

public final class SessionReleaser implements Runnable {
    private DefaultDrmSessionManager.IconCompatParcelizer holder;

    public SessionReleaser(DefaultDrmSessionManager.IconCompatParcelizer reference) {
        this.holder = reference;
    }

    @Override
    public final void run() {
        DefaultDrmSessionManager.IconCompatParcelizer reference = this.holder;
        // The AudioAttributesCompatParcelizer flag makes this run once. Later runs do nothing
        // because the flag is set only after release and removal.
        if (!reference.AudioAttributesCompatParcelizer) {
            DrmSession drmSession = reference.write;
            if (drmSession != null) {
                drmSession.IconCompatParcelizer(reference.RemoteActionCompatParcelizer);
            }
            reference.this$0.AudioAttributesImplBaseParcelizer.remove(reference);
            reference.AudioAttributesCompatParcelizer = true;
        }
    }
}
