package app;

/** The value that a file-writing callable gives back. */
public final class CallResult<T> {
    public final T value;

    private CallResult(T value) {
        this.value = value;
    }

    public static <T> CallResult<T> of(T value) {
        return new CallResult<>(value);
    }
}
