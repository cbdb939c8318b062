/*
 * Callback that is handed a content payload and returns a ContentPayload.
 */
package o;

public interface ContentReceiver {
    ContentPayload onReceiveContent(ContentPayload payload);
}
