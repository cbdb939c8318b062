package o

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.navigation.Navigation
import com.prirero.android.PrireRoActivity
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.di.PictureInPictureTracker
import com.prirero.android.fragments.feed.FullscreenImageFragment
import com.prirero.android.ui.player.PlayerFragment
import com.prirero.gocab17.R

class MediaClickListener @Suppress("unused") constructor(
    private val isVideo: Boolean,
    private val mediaUrl: String?,
    private val drawable: Drawable?
) : View.OnClickListener {
    /**
     * Clicks whose context yields no PrireRoActivity are ignored. Videos open the player, and
     * anything else goes to the fullscreen image screen.
     */
    override fun onClick(view: View) {
        val context = view.context
        val activity = if (context == null) null else ViewHelper.findActivity(context)
        if (activity == null) {
            return
        }
        if (isVideo) {
            open(activity)
        } else {
            showImage(view)
        }
    }

    /**
     * Closes picture-in-picture for every PictureInPictureActivities value before navigating. The
     * player is then given mediaUrl, null and true.
     */
    private fun open(activity: PrireRoActivity) {
        PictureInPictureTracker.activities = PictureInPictureActivities.values()
        activity.navController.navigate(
            R.id.to_fragment_player,
            PlayerFragment.playerArgs(mediaUrl, null, true),
            null,
            null
        )
    }

    private fun showImage(view: View) {
        val bitmap = drawable!!.toBitmap()
        Navigation.findNavController(view).navigate(
            R.id.to_fragment_fullscreen_image,
            FullscreenImageFragment.fullscreenArgs(bitmap),
            null,
            null
        )
    }
}
