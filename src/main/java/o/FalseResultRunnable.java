package o;

/**
 * When run, passes a fixed false to the callback. The constructor's flag has no effect on the
 * result.
 */
final class FalseResultRunnable implements Runnable {
    private final BooleanCallback callback;
    private final boolean value;

    FalseResultRunnable(BooleanCallback callback, boolean value) {
        this.callback = callback;
        // The argument is ignored; the callback always receives false.
        this.value = false;
    }

    @Override
    public final void run() {
        this.callback.onValue(this.value);
    }
}
