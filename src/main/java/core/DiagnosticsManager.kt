package core

/** Whether the diagnostics password was entered in this process; every DiagnosticsGestureLayout shares it. */
object DiagnosticsManager {
    var isSignedIn: Boolean = false
}
