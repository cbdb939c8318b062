/*
 * Carries an error report so it can run later: run passes the stored event's source and details,
 * together with the exception, to the listener's onError.
 */
package app;

public final class ErrorDispatchRunnable implements Runnable {
    private Exception exception;
    private ErrorListener.EventInfo eventInfo;
    private ErrorListener listener;

    public ErrorDispatchRunnable(ErrorListener.EventInfo eventInfo, ErrorListener listener, Exception exception) {
        this.eventInfo = eventInfo;
        this.listener = listener;
        this.exception = exception;
    }

    @Override
    public final void run() {
        ErrorListener.EventInfo eventInfo = this.eventInfo;
        this.listener.onError(eventInfo.source, eventInfo.details, this.exception);
    }
}
