package o

/** What a completed focus request hands its caller (CameraFocusController.focusCompleter). */
class FocusResult
