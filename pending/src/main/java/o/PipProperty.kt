/*
 * Holds a duration, a PictureInPictureEvent state and optional analytics params, plus a Runnable
 * that turns an integer code into calls on the object reached through listener.`this$0`.
 */
package o

import com.prirero.android.utils.analytics.events.PictureInPictureEvent

data class PipProperty(var duration: Long, var state: PictureInPictureEvent.State, var analyticsParams: Map<String, Any>?) : AnalyticsProperty() {

    class StateRunnable(private val listener: onItemsChanged.read, private val state: Int) : Runnable {
        override fun run() {
            val areAllChunksAvailable = listener.`this$0`

            // Codes -3 and -2 share the tail below. Code -3 first needs
            // AudioAttributesCompatParcelizer to be non-null with write equal to 1; otherwise it
            // calls IconCompatParcelizer(3) and stops there.
            if (state == -3 || state == -2) {

                if (state != -2) {
                    val pausedEvent = areAllChunksAvailable.AudioAttributesCompatParcelizer
                    if (pausedEvent == null || pausedEvent.write != 1) {
                        areAllChunksAvailable.IconCompatParcelizer(3)
                        return
                    }
                }

                areAllChunksAvailable.IconCompatParcelizer?.IconCompatParcelizer(0)
                areAllChunksAvailable.IconCompatParcelizer(2)

            } else if (state == -1) {
                // Code -1 passes -1 to the nullable IconCompatParcelizer before calling write().
                // Any code other than -3, -2, -1 or 1 makes no call at all.
                areAllChunksAvailable.IconCompatParcelizer?.IconCompatParcelizer(-1)
                areAllChunksAvailable.write()
            } else if (state == 1) {
                areAllChunksAvailable.IconCompatParcelizer(1)
                areAllChunksAvailable.IconCompatParcelizer?.IconCompatParcelizer(1)
            }

        }
    }
}
