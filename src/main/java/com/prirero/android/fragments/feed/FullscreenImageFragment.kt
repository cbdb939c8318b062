/*
 * Shows a bitmap with the layout's toolbar as the activity's action bar, whose up button navigates
 * back. The bitmap is taken from saved state or, failing that, from arguments, and is saved again
 * so it survives recreation. While resumed it asks PrireRoActivity for fullscreen mode and turns
 * it off on pause; fullscreenArgs builds the argument bundle callers pass in.
 */
package com.prirero.android.fragments.feed

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.Navigation

import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.CoreFragment
import com.prirero.gocab17.R

import kotlin.jvm.JvmStatic

/**
 * Shows a bitmap full screen under a translucent toolbar.
 */
class FullscreenImageFragment : CoreFragment(R.layout.fragment_image_fullscreen) {

    private lateinit var imagePreview: ImageView
    private lateinit var translucentToolbar: Toolbar

    private var bitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments; if neither holds the key, bitmap stays null and the
        // image view shows nothing.
        bitmap = savedInstanceState?.getParcelable(ARGS_IMAGE_BITMAP)
            ?: arguments?.getParcelable(ARGS_IMAGE_BITMAP)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        translucentToolbar = view.findViewById(R.id.toolbar)
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(translucentToolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = " "
        }
        translucentToolbar.setNavigationOnClickListener { Navigation.findNavController(translucentToolbar).navigateUp() }

        imagePreview = view.findViewById(R.id.imagePreview)
        imagePreview.setImageBitmap(bitmap)
    }

    override fun onResume() {
        super.onResume()
        (activity as? PrireRoActivity)?.setFullscreen(true)
    }

    override fun onPause() {
        super.onPause()
        (activity as? PrireRoActivity)?.setFullscreen(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the click listener set in onViewCreated when the view is torn down.
        translucentToolbar.setNavigationOnClickListener(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skipped when bitmap is null, so a later restore falls back to the arguments.
        bitmap?.let { outState.putParcelable(ARGS_IMAGE_BITMAP, it) }
    }

    companion object {
        const val ARGS_IMAGE_BITMAP = "imageBitmap"
        const val BACKSTACK_TAG = "ExpandedImageDialog"

        /**
         * Only ARGS_IMAGE_BITMAP is read in this class, by onCreate; the fullscreen and
         * with_toolbar entries are not read here.
         */
        @JvmStatic
        fun fullscreenArgs(bitmap: Bitmap) = bundleOf(
            "fullscreen" to true,
            "with_toolbar" to false,
            ARGS_IMAGE_BITMAP to bitmap
        )
    }
}
