package o;

/**
 * Stand-in for the PDF library's analytics client (not served): what subscribes to the viewer's
 * named events on PageEventBus; no member of it is called.
 */
public interface EventClient {
}
