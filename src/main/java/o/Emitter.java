package o;

/**
 * Receiver of the terminal signals of a source that can report whether it was disposed.
 */
public interface Emitter {

    /**
     * Signal a terminal exception.
     * @param t the exception
     */
    void onError(Throwable t);

    /**
     * Signal completion.
     */
    void onComplete();

    /**
     * Reports whether the source was disposed and signals should stop.
     */
    boolean isDisposed();
}
