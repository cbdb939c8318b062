/*
 * Runnable that captures a dispatcher and a report and, when run, passes the report to the
 * dispatcher's listener through onReport.
 */
package app;

public final class DispatchReportRunnable implements Runnable {

    private EventListener.Dispatcher dispatcher;
    private EventReport report;

    @Override
    public final void run() {
        EventListener.Dispatcher dispatcher = this.dispatcher;
        EventReport report = this.report;
        dispatcher.listener.onReport(report);
    }

    public DispatchReportRunnable(EventListener.Dispatcher dispatcher, EventReport report) {
        this.dispatcher = dispatcher;
        this.report = report;
    }
}
