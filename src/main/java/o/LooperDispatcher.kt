package o

import android.os.Handler

/**
 * Dispatches work through the given handler.
 */
class LooperDispatcher(val handler: Handler)
