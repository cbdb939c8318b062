/*
 * Runnable that, when run, passes its stored time to the holder's dispatcher, cast to Dispatcher.
 */
package o;

public final class DispatchTask implements Runnable
{
    private Dispatcher.Holder holder;
    private long time;
    
    @Override
    public final void run() {
        ((Dispatcher) this.holder.dispatcher).dispatch(this.time);
    }
    
    public DispatchTask(final Dispatcher.Holder holder, final long time) {
        this.holder = holder;
        this.time = time;
    }
}
