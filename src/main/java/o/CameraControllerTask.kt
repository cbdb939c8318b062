package o

/**
 * The timeout of the focus request [timestamp]: if it is still the controller's current one and not
 * completed, it ends unsuccessful.
 */
class CameraControllerTask(private val controller: CameraFocusController, private val timestamp: Long) : Runnable {
    override fun run() {
        if (controller.focusTimeoutId != timestamp || controller.isFocusCompleted) return
        controller.isFocusSuccessful = false
        controller.isFocusCompleted = true
        controller.focusCompleter?.set(FocusResult())
        controller.focusCompleter = null
    }
}
