/*
 * A FrameLayout that inflates a layout holding a text field and an image button, and forwards
 * button clicks to an optional Listener's onSubmit. A TextWatcher recolors the button on each
 * edit: a highlight color while the field holds text, the primary-text color when it is empty.
 * applyContrastMode recolors the root background and the text only for non-default appearances.
 * The other setters pass values straight to the inner views.
 */
package o

import android.content.Context
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.gocab17.R

class ActionEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val button: ImageView

    val editText: EditText
    private var listener: Listener? = null
    /**
     * Read inside the watcher on every edit, so the appearance at that moment picks the tint.
     * applyContrastMode uses the helper passed to it instead.
     */
    private val contrastModeHelper = Injection.contrastModeHelper


    init {
        // Inflation attaches the layout's children to this view, so it must run before the
        // findViewById lookups below.
        inflate(context, R.layout.action_edit_text, this)

        editText = findViewById(R.id.edit_text)
        button = findViewById(R.id.button)

        button.setOnClickListener {
            // With no listener set, a click does nothing.
            listener?.onSubmit()
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // The button is tinted as active while the field has text
                if (editable != null && editable.isNotEmpty()) {
                    // Default appearance uses the fixed blue resource; any other appearance, such
                    // as a high-contrast one, uses the helper's Foreground1 color.
                    val filledColor = if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) ContextCompat.getColor(context, R.color.sm_bottom_navigation_button_selected_blue) else contrastModeHelper.getColor(ContrastModeColor.Foreground1)
                    button.setColorFilter(filledColor, PorterDuff.Mode.SRC_ATOP)
                } else {
                    // A null or empty editable falls back to the primary-text color, so clearing
                    // the field undoes the highlight.
                    button.setColorFilter(ContextCompat.getColor(context, R.color.sm_primary_text), PorterDuff.Mode.SRC_ATOP)
                }
            }
        })
    }

    interface Listener {
        fun onSubmit()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun applyContrastMode(contrastModeHelper: ContrastModeHelper) {
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            // With the default appearance nothing here changes, and the layout keeps its own
            // colors.
            val constraintLayout = findViewById<View>(R.id.rootCL)

            constraintLayout.background.setTint(contrastModeHelper.getColor(ContrastModeColor.Background2))
            editText.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
        }
    }

    fun setButtonEnabled(enabled: Boolean) {
        // GONE also removes the button from layout, and turning off clickability stops clicks from
        // reaching the listener.
        button.visibility = if (enabled) View.VISIBLE else View.GONE
        button.isClickable = enabled
    }

    fun setHint(hint: String?) {
        editText.hint = hint
    }

    fun setText(text: String?) {
        // setText fires the TextWatcher, so the button tint follows programmatic changes as well.
        editText.setText(text)
    }

    fun setEditTextContentDescription(contentDescription: String) {
        editText.contentDescription = contentDescription
    }

    fun setButtonContentDescription(contentDescription: String) {
        button.contentDescription = contentDescription
    }
}
