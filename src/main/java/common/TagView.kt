package common

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.widget.AppCompatTextView

/**
 * A filter tag: a rounded chip that shows its text in the default color while unselected, and in the selected
 * text color on its background color while selected.
 */
class TagView(context: Context?) : AppCompatTextView(context!!) {
    private var defaultTextColor = 0
    private var selectedTextColor = 0
    private var color = 0

    init {
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding * 3 / 2, padding / 2, padding * 3 / 2, padding / 2)
    }

    fun setDefaultTextColor(color: Int) {
        defaultTextColor = color
    }

    fun setSelectedTextColor(color: Int) {
        selectedTextColor = color
    }

    fun setColor(color: Int) {
        this.color = color
    }

    /** Selects or clears the tag and draws it in that state; the listener, when given, is told. */
    fun setTagSelected(selected: Boolean, listener: ((Boolean) -> Unit)?) {
        isSelected = selected
        setTextColor(if (selected) selectedTextColor else defaultTextColor)
        background = GradientDrawable().apply {
            cornerRadius = 16 * resources.displayMetrics.density
            if (selected) setColor(this@TagView.color) else setStroke((resources.displayMetrics.density).toInt().coerceAtLeast(1), this@TagView.color)
        }
        listener?.invoke(selected)
    }
}
