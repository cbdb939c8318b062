package com.prirero.android.di

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Tells the screens that may sit in picture-in-picture when they are to close: a screen that
 * starts playing names the others, and each of them closes when its own key comes by.
 */
object PictureInPictureTracker {

    private val keys = MutableSharedFlow<PictureInPictureActivities>(extraBufferCapacity = 16)

    @JvmStatic
    val events: SharedFlow<PictureInPictureActivities>
        get() = keys

    @JvmStatic
    fun publish(key: PictureInPictureActivities) {
        keys.tryEmit(key)
    }

    /** The screens to close; setting them publishes each key. */
    @JvmStatic
    var activities: Array<PictureInPictureActivities> = emptyArray()
        set(value) {
            field = value
            value.forEach { publish(it) }
        }

    /** Closes the given screens. */
    @JvmStatic
    fun finishActivities(keys: Array<PictureInPictureActivities>) {
        activities = keys
    }
}
