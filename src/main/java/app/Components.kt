package app

import com.google.android.datatransport.runtime.TransportContext

/** A component and the factory it makes a value with for a transport context (PushTokenPreferences.Task). */
object Components {
    class Root(val factory: Factory)

    fun interface Factory {
        fun create(group: TransportContext): Any
    }
}
