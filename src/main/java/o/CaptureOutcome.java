package o;

/**
 * The result of one completed capture.
 */
public class CaptureOutcome {
}
