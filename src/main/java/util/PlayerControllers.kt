package util

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import common.ServiceLocator
import o.VideoPlayer

/**
 * Hands the screens of one activity the same video player, so playback survives a rotation; the
 * player is released when the activity finishes.
 */
object PlayerControllers {

    @JvmStatic
    fun of(fragment: Fragment): VideoPlayer =
        ViewModelProvider(fragment.requireActivity())[Holder::class.java]
            .player(fragment.requireContext().applicationContext)

    class Holder : ViewModel() {
        private var player: VideoPlayer? = null

        fun player(context: Context): VideoPlayer =
            player ?: VideoPlayer(context, ServiceLocator.httpClient()).also { player = it }

        override fun onCleared() {
            player?.player?.release()
        }
    }
}
