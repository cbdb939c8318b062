package app;

public final class SessionReleaser implements Runnable {
    private DefaultDrmSessionManager.PreacquiredSessionReference holder;

    public SessionReleaser(DefaultDrmSessionManager.PreacquiredSessionReference reference) {
        this.holder = reference;
    }

    @Override
    public final void run() {
        DefaultDrmSessionManager.PreacquiredSessionReference reference = this.holder;
        // The isReleased flag makes this run once. Later runs do nothing
        // because the flag is set only after release and removal.
        if (!reference.isReleased) {
            DrmSession drmSession = reference.session;
            if (drmSession != null) {
                drmSession.release(reference.eventDispatcher);
            }
            reference.manager.preacquiredSessionReferences.remove(reference);
            reference.isReleased = true;
        }
    }
}
