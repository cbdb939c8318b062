package o

import android.content.Context
import android.database.DataSetObservable

/**
 * The app's shared playback state: whether auto-play is held, which item plays and in which
 * target, and the observers told when that changes. Set up once with setup(context); getInstance
 * gives null until then.
 */
class PlaybackRepository private constructor(private val context: Context) {

    val deserializer = PlaybackState()

    /** The player that the feed's videos share, made when the first one plays. */
    val controller: VideoPlayer by lazy { VideoPlayer(context, common.ServiceLocator.httpClient()) }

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
        fun setup(context: Context) {
            instance = PlaybackRepository(context.applicationContext)
        }

        @JvmStatic
        fun getInstance(): PlaybackRepository? = instance
    }
}
