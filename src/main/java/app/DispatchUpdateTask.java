package app;

/**
 * Runnable that, when run, calls the dispatcher's dispatch with the stored update's target and
 * value, reading both fields at run time.
 */
public final class DispatchUpdateTask implements Runnable {
    private UpdateDispatcher.Update info;
    private UpdateDispatcher dispatcher;

    public DispatchUpdateTask(UpdateDispatcher.Update update, UpdateDispatcher dispatcher) {
        this.info = update;
        this.dispatcher = dispatcher;
    }

    public final void run() {
        UpdateDispatcher.Update update = this.info;
        this.dispatcher.dispatch(update.target, update.value);
    }
}
