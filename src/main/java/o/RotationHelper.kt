package o

import android.view.Surface
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.exifinterface.media.ExifInterface

/**
 * Turns between the display's rotation, degrees and EXIF orientations, and fades views in and out
 * as the camera screen switches its buttons.
 */
object RotationHelper {

    /** Surface.ROTATION_90 gives 90, and so on; an unknown value counts as 0. */
    @JvmStatic
    fun surfaceRotationToDegrees(rotation: Int): Int = when (rotation) {
        Surface.ROTATION_90 -> 90
        Surface.ROTATION_180 -> 180
        Surface.ROTATION_270 -> 270
        else -> 0
    }

    /** The EXIF orientation of a picture turned by the given degrees (multiples of 90). */
    @JvmStatic
    fun exifOrientation(degrees: Int): Int = when ((degrees % 360 + 360) % 360) {
        90 -> ExifInterface.ORIENTATION_ROTATE_90
        180 -> ExifInterface.ORIENTATION_ROTATE_180
        270 -> ExifInterface.ORIENTATION_ROTATE_270
        else -> ExifInterface.ORIENTATION_NORMAL
    }

    /** A short fade to the given visibility, which the view takes when the fade ends. */
    @JvmStatic
    fun visibilityAnimation(view: View, visibility: Int): Animation {
        val show = visibility == View.VISIBLE
        return AlphaAnimation(if (show) 0f else 1f, if (show) 1f else 0f).apply {
            duration = 200
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    if (show) view.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    view.visibility = visibility
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }
}
