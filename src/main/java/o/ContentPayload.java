package o;

/** Content that a ContentReceiver takes. */
public interface ContentPayload {
}
