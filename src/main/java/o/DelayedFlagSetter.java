/*
 * Runnable that passes the boolean captured at construction to setEnabled on the holder's target,
 * which must be a ToggleController or the cast fails.
 */
package o;

public final class DelayedFlagSetter implements Runnable {
    private boolean enabled;
    private ToggleController.Holder holder;

    @Override
    public final void run() {
        ToggleController.Holder holder = this.holder;
        boolean enabled = this.enabled;
        ((ToggleController) holder.target).setEnabled(enabled);
    }

    public DelayedFlagSetter(ToggleController.Holder holder, boolean enabled) {
        this.holder = holder;
        this.enabled = enabled;
    }
}
