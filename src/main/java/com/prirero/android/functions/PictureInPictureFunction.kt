/*
 * Opens a live stream from its parameters in one of three ways. A stream id starts
 * VirtualSessionActivity. A URL that VideoPlayer.isStreamUrl accepts goes to the player fragment.
 * Any other URL goes to a custom tab. Every failure is reported rather than thrown.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.ui.player.PlayerFragment
import com.prirero.gocab17.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import o.ErrorReporter
import app.VirtualSessionActivity
import o.VideoPlayer
import common.UrlResolver

class PictureInPictureFunction : PrireRoFunction() {

    fun launchVirtualSession(fragment: Fragment, liveStreamId: String) {
        val intent = VirtualSessionActivity.buildIntent(fragment.requireActivity(), null, liveStreamId)
        fragment.requireActivity().startActivity(intent)
    }

    override fun execute(fragment: Fragment) {
        try {
            val parameters = parameters!!
            val liveStreamUrl = parameters["url"] as String?
            val liveStreamId = parameters[""] as? String

            // An id wins over a URL, so the URL is ignored whenever both are present.
            if (liveStreamId != null) {
                launchVirtualSession(fragment, liveStreamId)
                return
            }

            if (liveStreamUrl == null) {
                // With neither id nor URL, the parameters are recorded in an
                // IllegalArgumentException and no screen opens.
                FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("Impossible to launch picture in picture with these params: $parameters"))
                return
            }

            val external = try {
                VideoPlayer.isStreamUrl(liveStreamUrl)
            } catch (e: Exception) {
                ErrorReporter.report(e)
                // If the URL cannot be classified, the error is reported and nothing is opened.
                return
            }

            try {
                if (!external) {
                    val navController = NavHostFragment.findNavController(fragment)
                    navController.navigate(R.id.to_custom_tab, UrlResolver.instance.resolve(liveStreamUrl), null, null)
                } else {
                    val navController = NavHostFragment.findNavController(fragment)
                    navController.navigate(R.id.to_fragment_player, PlayerFragment.playerArgs(liveStreamUrl, null, false), null, null)
                }
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        } catch (e: Exception) {
            // Also catches a null parameters map and bad casts. These outer errors go to both
            // ErrorReporter and Crashlytics, while the inner catches use only ErrorReporter.
            ErrorReporter.report(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
