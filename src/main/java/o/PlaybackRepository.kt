package o

import android.content.Context
import android.database.DataSetObservable

/**
 * The app's shared playback state: whether auto-play is held, which item plays and in which
 * target, and the observers told when that changes. Set up once with setup(context); getInstance
 * gives null until then.
 */
class PlaybackRepository private constructor() {

    val deserializer = PlaybackState()

    class PlaybackState {
        /** While true, auto-play leaves the current playback as it is. */
        var enabled = false
        var idle = true
        var currentItem: Any? = null
        var currentTarget: Any? = null
        val changeNotifier = DataSetObservable()
    }

    companion object {
        private var instance: PlaybackRepository? = null

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun setup(context: Context) {
            instance = PlaybackRepository()
        }

        @JvmStatic
        fun getInstance(): PlaybackRepository? = instance
    }
}
