/*
 * Provides view and camera orientation helpers. A scale animation shows or hides a view and
 * applies the visibility when the animation ends. Converters map an orientation index or a degree
 * value to degrees or EXIF constants. An abstract sensor listener snaps raw angles into four
 * buckets and reports only when the bucket changes.
 */
package common

import android.content.Context
import android.hardware.SensorManager
import android.media.ExifInterface
import android.view.OrientationEventListener
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

internal object OrientationUtils {

    /**
     * For VISIBLE, the view grows from 0 to 1; for any other visibility it shrinks from 1 to 0.
     * Both scale about the view's centre over 300 ms.
     */
    fun createScaleAnimation(view: View, visibility: Int): Animation {
        val startScale = (if (visibility == View.VISIBLE) 0f else 1f)
        val endScale = (if (visibility == View.VISIBLE) 1f else 0f)
        val scaleAnimation = ScaleAnimation(startScale, endScale,
                startScale, endScale,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f)
        scaleAnimation.duration = 300
        scaleAnimation.interpolator = AccelerateDecelerateInterpolator()
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Visibility is set only after the animation ends, so a view being hidden stays
                // drawn while it shrinks.
                view.visibility = visibility
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        return scaleAnimation
    }

    /**
     * Index 1 gives 90, 2 gives 180 and 3 gives 270; 0 and any other value give 0.
     */
    fun orientationIndexToDegrees(reqOrientation: Int) = when (reqOrientation) {
        2 -> 180
        1 -> 90
        3 -> 270
        else -> 0
    }

    fun degreesToExifOrientation(degrees: Int): Int {
        val orientation: Int
        // Adding 360 before the modulo folds a negative angle such as -90 into 270. An input like
        // -450 still yields -90 and reaches the throwing branch.
        val rightAngleDegrees = (degrees + 360) % 360
        orientation = when (rightAngleDegrees) {
            0 -> ExifInterface.ORIENTATION_NORMAL
            90 -> ExifInterface.ORIENTATION_ROTATE_90
            180 -> ExifInterface.ORIENTATION_ROTATE_180
            270 -> ExifInterface.ORIENTATION_ROTATE_270
            else -> throw RuntimeException("The peasant broke physics as we all know it. ($rightAngleDegrees) is not a valid degree")
        }
        return orientation
    }

    internal abstract class OrientationListener(context: Context) : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {

        @JvmField
        var lastRotation: Int = 0
        @JvmField
        var rotation = 0

        override fun onOrientationChanged(orientation: Int) {
            // ORIENTATION_UNKNOWN arrives when the device lies flat, so it is ignored and the last
            // bucket is kept.
            if ((orientation == OrientationEventListener.ORIENTATION_UNKNOWN)) {
                return
            }
            // lastRotation starts at 0, so early readings in the 0 bucket never trigger
            // onRotationChanged.
            if (lastRotation != quantize(orientation)) {
                lastRotation = quantize(orientation)
                onRotationChanged(lastRotation)
            }
        }

        abstract fun onRotationChanged(degrees: Int)

        companion object {
            // Boundaries are inclusive on the upper side. For example, 45 gives 0, 46 gives 90,
            // 200 gives 180, 316 gives 0 and 350 gives 0.
            private fun quantize(orientation: Int): Int {
                var orientation = orientation
                if (orientation > 315 || orientation <= 45) {
                    orientation = 0
                } else if (46 <= orientation && orientation <= 135) {
                    orientation = 90
                } else if (136 <= orientation && orientation <= 225) {
                    orientation = 180
                } else if (226 <= orientation && orientation <= 315) {
                    orientation = 270
                }
                return orientation
            }
        }
    }
}
