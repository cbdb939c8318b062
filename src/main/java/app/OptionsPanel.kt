package app

/**
 * A panel of options whose state the activation pages keep (app.ActivationView's no-op callback
 * implements its callback); the first commit holds nothing more of it.
 */
class OptionsPanel {
    interface Callback {
        fun onCreate()
        fun onDestroy()
        fun onSave()
        fun onRestore(savedFragmentState: OptionsPanel)
        fun onSave(savedFragmentState: OptionsPanel)
    }
}
