package o;

/**
 * A loader that loads on request; positions named Us are in microseconds.
 */
public interface ContinuousLoader {
    long getBufferedPosition();

    long getNextLoadPosition();

    boolean continueLoading(long positionUs);

    boolean isLoading();

    void reevaluateBuffer(long positionUs);

    /**
     * Told when the loader asks to continue loading.
     */
    interface Callback<T extends ContinuousLoader> {
        void onContinueLoadingRequested(T source);
    }
}
