package common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.prirero.android.databinding.NoteImageViewBinding

/**
 * An image of a note: the image, a highlight over it (shown while its menu is open) and a
 * progress bar while it loads. It takes focus so that a note's delete key can remove it.
 */
class NoteImageView(context: Context) : FrameLayout(context) {
    private val binding = NoteImageViewBinding.inflate(LayoutInflater.from(context), this, true)

    val image: ImageView get() = binding.image

    val container: View get() = binding.overlay

    val progress: ProgressBar get() = binding.progressBar

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        container.visibility = View.GONE
    }
}
