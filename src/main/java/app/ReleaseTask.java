package app;

/**
 * Releases app.ProcessingSurface once its termination future completes.
 */
final class ReleaseTask implements Runnable {
    private final ProcessingSurface surface;

    ReleaseTask(ProcessingSurface surface) {
        this.surface = surface;
    }

    @Override
    public void run() {
        ProcessingSurface.release(surface);
    }
}
