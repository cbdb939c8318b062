/*
 * Draws a label with an optional tinted icon and a colored divider line, inflating its layout and
 * styling it from XML attributes in the three-argument constructor, which the other two
 * constructors delegate to. The color, text and icon fields hold the current values: they start at
 * built-in defaults and are overwritten by any attributes that are present. Each public setter
 * updates both its stored field and the matching child view, so a value set in code replaces the
 * one that came from XML.
 */
package o

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.prirero.gocab17.R

class TextIconDividerView : FrameLayout {
    private var textColor: Int = -570425344
    private var iconColor: Int = -11908534
    private var dividerColor: Int = -1644826
    private var textValue: String? = null
    private var iconRes: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        FrameLayout.inflate(context, 2131624011, this)

        this.text = findViewById<View>(R.id.text) as TextView
        this.iconView = findViewById<View>(R.id.icon) as ImageView
        this.divider = findViewById(R.id.divider)

        // Attribute indices: 0 icon, 1 icon color, 2 divider color, 3 text, 4 text color
        var styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.TextIconDividerView, 0, 0)
        try {
            textValue = styledAttributes.getString(3)
            iconRes = styledAttributes.getResourceId(0, 0)
            // getColor returns the given default when the attribute is absent, so an omitted color
            // keeps the field's initial value.
            textColor = styledAttributes.getColor(4, -570425344)
            iconColor = styledAttributes.getColor(1, -11908534)
            dividerColor = styledAttributes.getColor(2, -1644826)
        } finally {
            styledAttributes.recycle()
        }

        this.text.text = textValue
        this.text.setTextColor(textColor)
        // An icon resource of 0 means no icon, so the icon view is removed from layout with GONE
        // instead of loading a resource.
        if (iconRes != 0) {
            this.iconView.visibility = View.VISIBLE
            this.iconView.setImageResource(iconRes)
            this.iconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            this.iconView.visibility = View.GONE
        }
        divider!!.setBackgroundColor(dividerColor)
    }

    fun setText(text: String) {
        textValue = text
        this.text!!.text = text
    }

    fun setIconRes(iconRes: Int) {
        this.iconRes = iconRes
        if (iconRes != 0) {
            iconView!!.visibility = View.VISIBLE
            iconView.setImageResource(iconRes)
        } else {
            iconView!!.visibility = View.GONE
        }
    }

    fun setTextColor(color: Int) {
        textColor = color
        text!!.setTextColor(color)
    }

    /**
     * SRC_ATOP keeps the icon's own alpha shape and replaces only its color with the tint.
     */
    fun setIconColor(color: Int) {
        iconColor = color
        iconView!!.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    fun setDividerColor(color: Int) {
        dividerColor = color
        divider!!.setBackgroundColor(color)
    }

    private val text: TextView?
    private val iconView: ImageView?
    private val divider: View?
}
