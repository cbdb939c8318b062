/*
 * A frame layout that inflates its content into itself and holds direct references to the image,
 * overlay and progress bar child views for callers.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import com.prirero.gocab17.R

class Video @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : FrameLayout(context, attrs, defStyle) {
    @JvmField
    val image: ImageView
    @JvmField
    val overlay: View
    @JvmField
    val progressBar: ProgressBar

    init {
        // inflate attaches the layout to this view, so the lookups below can find its children.
        inflate(context, 2131624207, this)
        image = findViewById(R.id.image)
        overlay = findViewById(R.id.overlay)
        progressBar = findViewById(R.id.progressBar)
    }
}
