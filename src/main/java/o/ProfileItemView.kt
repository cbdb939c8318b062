/*
 * Shows one profile row by inflating a layout into this FrameLayout and caching its avatar, name,
 * description, divider and overflow child views, which callers then fill through the setters. The
 * views are assigned in the init block, which Kotlin runs during construction, so they are set
 * before any setter can be called. The visibility setters use INVISIBLE rather than GONE, so
 * hidden parts keep their space in the row.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import com.prirero.gocab17.R

class ProfileItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {
    val avatarView: ImageView
    val nameView: TextView
    val descriptionView: TextView
    private val divider: View
    val overflowView: ImageView
    fun setAvatar(avatar: Bitmap) {
        avatarView.setImageBitmap(avatar)
    }

    fun setName(name: String) {
        nameView.text = name
    }

    fun setDescription(description: String) {
        descriptionView.text = description
    }

    fun setDividerVisibility(visible: Boolean) {
        divider.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setOverflowVisibility(visible: Boolean) {
        overflowView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Forces the overflow icon visible and shows the given menu on every tap; hiding the icon
     * later with setOverflowVisibility leaves this listener in place.
     */
    fun setOverflowMenu(popupMenu: PopupMenu) {
        overflowView.visibility = View.VISIBLE
        overflowView.setOnClickListener { popupMenu.show() }
    }

    init {
        FrameLayout.inflate(context, 2131624225, this)
        avatarView = findViewById(R.id.avatar)
        nameView = findViewById(R.id.name)
        descriptionView = findViewById(R.id.description)
        divider = findViewById(R.id.divider)
        overflowView = findViewById(R.id.overflow)
    }
}
