/*
 * Provides a compound input field: a FrameLayout that inflates an AutoCompleteTextView with an
 * optional tinted icon, a divider, a progress bar and a container. The init block reads styled
 * attributes over the defaults declared in the fields, then pushes them to the child views. The
 * text given by the attribute or by setText is kept as a baseline, and a TextWatcher compares each
 * edit with it. It flips TextState and calls the listener only on transitions: onModified when the
 * text first differs, onReverted when it matches again. The setters store each value and apply it
 * to the matching child.
 */
package com.prirero.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.prirero.gocab17.R

class PrireRoEditText(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : FrameLayout(context, attrs, defStyle) {
    // UI references
    val editText: AutoCompleteTextView
    private val icon: ImageView
    private val divider: View
    val container: LinearLayout
    private val progressBar: ProgressBar

    // Custom fields
    private var text: String? = null
    private var hint: String? = null
    private var iconRes = 0
    /**
     * Hex literals above Int.MAX_VALUE are Long in Kotlin; toInt keeps the ARGB bit pattern.
     */
    @ColorInt
    private var textColor = 0xDE000000.toInt()
    @ColorInt
    private var hintColor = 0xFF9B9B9B.toInt()
    @ColorInt
    private var iconColor = 0xFF4A4A4A.toInt()
    @ColorInt
    private var dividerColor = 0xFFE6E6E6.toInt()
    @ColorInt
    private var progressColor = 0xFFFB4F15.toInt()

    private var maxLines = 1

    private var isFocusableInTouchMode = true
    private var imeOptions = 268435462
    private var inputType = 1
    /**
     * Mode is used only at init, where PICKER makes the container visible.
     */
    private var mode = Mode.EDIT_TEXT

    private var listener: TextStateListener? = null
    /**
     * Starts UNCHANGED because the initial text is set before the watcher is added.
     */
    private var textState = TextState.UNCHANGED

    /**
     * The one-argument form serves creation from code, and the two-argument form serves XML
     * inflation; both pass defStyle 0.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The fields above are already set when this runs, so they act as fallbacks for each attribute
     * read.
     */
    init {
        // Inflating with this as root attaches the layout's children, so the findViewById calls
        // below resolve.
        View.inflate(context, R.layout.view_prirero_edit_text, this)
        editText = findViewById(R.id.edit_text)
        icon = findViewById(R.id.icon)
        divider = findViewById(R.id.divider)
        container = findViewById(R.id.container)
        progressBar = findViewById(R.id.progressBar)

        // Get defaults from attributes
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.PrireRoEditText, 0, 0)
        try {
            // Attributes are read by index into the styleable array; text and hint become null
            // when absent, and the other getters keep the current defaults.
            text = typedArray.getString(10)
            hint = typedArray.getString(3)
            iconRes = typedArray.getResourceId(5, 0)
            textColor = typedArray.getColor(11, textColor)
            hintColor = typedArray.getColor(4, hintColor)
            iconColor = typedArray.getColor(6, iconColor)
            dividerColor = typedArray.getColor(9, dividerColor)
            maxLines = typedArray.getInt(7, maxLines)
            isFocusableInTouchMode = typedArray.getBoolean(2, isFocusableInTouchMode)
            imeOptions = typedArray.getInt(1, imeOptions)
            inputType = typedArray.getInt(0, inputType)
            // The hasValue check keeps EDIT_TEXT when the attribute is unset; firstOrNull also
            // ignores unknown values, so a value of 5 leaves the mode unchanged.
            if (typedArray.hasValue(8)) {
                val value = typedArray.getInt(8, 0)
                Mode.values().firstOrNull { it.value == value }?.let {
                    mode = it
                }
            }
        } finally {
            // The finally block makes sure the TypedArray is recycled even if a read throws.
            typedArray.recycle()
        }

        // Initialise UI
        editText.setText(text)
        editText.setHint(hint)
        editText.setTextColor(textColor)
        editText.setHintTextColor(hintColor)
        editText.setMaxLines(maxLines)
        editText.isFocusableInTouchMode = isFocusableInTouchMode

        editText.imeOptions = imeOptions
        editText.inputType = inputType

        if (iconRes != 0) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(iconRes)
            // Override the icon colour
            icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            icon.visibility = View.GONE
        }

        // Override the divider colour
        divider.setBackgroundColor(dividerColor)

        // Text state changed listener
        editText.addTextChangedListener(object : TextWatcher {
            // With the baseline "abc", typing "abcd" moves to MODIFIED and calls onModified, and
            // deleting the "d" restores "abc", moving back to UNCHANGED with onReverted. Further
            // edits while MODIFIED fire nothing.
            override fun afterTextChanged(current: Editable) {
                when (textState) {
                    TextState.UNCHANGED -> {
                        if (current.toString() != text) {
                            textState = TextState.MODIFIED
                            listener?.onModified()
                        }
                    }
                    TextState.MODIFIED ->
                        if (current.toString() == text) {
                            textState = TextState.UNCHANGED
                            listener?.onReverted()
                        }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        progressBar.indeterminateTintList = ColorStateList.valueOf(progressColor)

        // Other modes keep the container visibility set in the layout; setContainerVisibility can
        // change it later.
        if (mode == Mode.PICKER) {
            container.visibility = View.VISIBLE
        }
    }

    /**
     * The baseline is assigned before editText.setText, so the watcher compares the new text
     * against the new baseline. The state is then forced to UNCHANGED, and onReverted is called
     * either way.
     */
    fun setText(text: String?) {
        this.text = text
        editText.setText(text)
        textState = TextState.UNCHANGED
        listener?.onReverted()
    }

    fun setHint(hint: String?) {
        this.hint = hint
        editText.setHint(hint)
    }

    fun setMaxLines(lines: Int) {
        this.maxLines = lines
        editText.setMaxLines(lines)
    }

    fun setIconRes(@DrawableRes resId: Int) {
        this.iconRes = resId
        // Same rule as at init: resource 0 hides the icon; otherwise the image is set and tinted
        // with the current icon colour.
        if (iconRes != 0) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(iconRes)
            icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            icon.visibility = View.GONE
        }
    }

    fun setTextColor(@ColorInt color: Int) {
        this.textColor = color
        editText.setTextColor(color)
    }

    fun setHintColor(@ColorInt color: Int) {
        this.hintColor = color
        editText.setHintTextColor(color)
    }

    fun setIconColor(@ColorInt color: Int) {
        this.iconColor = color
        // The filter is applied even while the icon is hidden; setIconRes reapplies iconColor in
        // any case.
        icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
    }

    fun setDividerColor(@ColorInt color: Int) {
        this.dividerColor = color
        divider.setBackgroundColor(dividerColor)
    }

    fun setProgressBarColor(@ColorInt color: Int) {
        this.progressColor = color
        progressBar.indeterminateTintList = ColorStateList.valueOf(progressColor)
    }

    fun setTextStateListener(listener: TextStateListener) {
        // Holds a single listener; setting a new one replaces the previous one.
        this.listener = listener
    }

    fun setDropDownAnchor(@IdRes anchor: Int) {
        editText.setDropDownAnchor(anchor)
    }

    fun setAdapter(adapter: ArrayAdapter<out Any>?) {
        editText.setAdapter(adapter)
    }

    fun setThreshold(threshold: Int) {
        // This is the number of typed characters needed before the suggestion dropdown shows.
        editText.threshold = threshold
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        editText.onItemClickListener = listener
    }

    fun setContentDescription(description: String) {
        // The description goes on the inner edit text rather than on this frame.
        editText.contentDescription = description
    }

    fun setContainerVisibility(visibility: Int) {
        container.visibility = visibility
    }

    /**
     * Each value is the integer matched against the styled attribute in init.
     */
    enum class Mode(val value: Int) {
        EDIT_TEXT(0), SUGGESTIONS(1), PICKER(2)
    }

    enum class TextState {
        MODIFIED, UNCHANGED
    }

    /**
     * Called only on state transitions, never on every keystroke.
     */
    interface TextStateListener {
        fun onModified()

        fun onReverted()
    }
}
