package o;

/**
 * Stand-in for the PDF library's public API (not served): the controller of
 * a sound annotation's recording, handed to the recording mode's listeners.
 */
public interface AudioRecordingController {
}
