package o;

/**
 * Each run passes false to the same owner's reset.
 */
public final class OwnerReset implements Runnable {
    private shouldIgnore owner;
    
    public OwnerReset(final shouldIgnore owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.reset(false);
    }
}
