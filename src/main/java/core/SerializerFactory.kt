package core

import io.reactivex.disposables.CompositeDisposable
import okhttp3.WebSocket

/**
 * What the app holds while it is in the foreground: its subscriptions, its socket, and the
 * operations queued (addCallback) to run when it goes to the background. di.ComponentManager
 * clears them and runs the operations at ON_STOP.
 */
class SerializerFactory private constructor() {
    val subscriptions = CompositeDisposable()
    var socket: WebSocket? = null
    val pendingOperations = mutableListOf<PendingOperation>()

    fun addCallback(operation: PendingOperation) {
        pendingOperations.add(operation)
    }

    /** An operation queued until the app goes to the background; false stops the ones after it. */
    fun interface PendingOperation {
        fun execute(): Boolean
    }

    companion object {
        private val instance = SerializerFactory()

        @JvmStatic
        fun getInstance(): SerializerFactory = instance
    }
}
