/*
 * Shows the loaded attachment drawable in the given image view as a bitmap, and removes that view
 * from the layout if loading fails.
 */
package com.prirero.android.modules.feed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import shared.DrawableUtils as BitmapConverter
import o.ImageLoader

class AttachmentImageListener(private val attachmentIcon: ImageView) : ImageLoader.ImageLoadingListener() {
    override fun onLoadingComplete(resource: Drawable?) {
        attachmentIcon.setImageBitmap(BitmapConverter.toBitmap(resource))
    }

    override fun onLoadingFailed(e: Exception?) {
        attachmentIcon.visibility = View.GONE
    }
}
