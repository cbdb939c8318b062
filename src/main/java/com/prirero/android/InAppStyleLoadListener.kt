/*
 * Shows an in-app notification in the given style when an image load finishes: with the loaded
 * image converted to a bitmap on success, or with no image on failure.
 */
package com.prirero.android

import android.graphics.drawable.Drawable

import com.prirero.android.notification.inapp.data.InAppNotificationStyle

import o.ImageHelper
import o.ImageLoader
import o.InAppNotifications
import o.Logger

internal class InAppStyleLoadListener constructor(
    private val factory: InAppNotifications.Factory,
    private val style: InAppNotificationStyle
) : ImageLoader.ImageLoadingListener() {

    override fun onLoadingFailed(failReason: Exception?) {
        super.onLoadingFailed(failReason)

        // Errors from building or showing the notification are logged rather than thrown, so they
        // never leave the loader's callback.
        try {
            factory.create(null, style).show()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun onLoadingComplete(loadedImage: Drawable?) {
        super.onLoadingComplete(loadedImage)

        try {
            factory.create(
                ImageHelper.createBitmapFromDrawable(loadedImage),
                style
            ).show()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
