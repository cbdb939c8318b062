/*
 * Binds and themes text rows. The holder finds its views on creation. Binding fills the title and
 * shows each of title, subtitle and footer only when its text is non-empty. Theming colours the
 * title and subtitle from the text row colour map. Both bind and theme call the base class first,
 * then add their own steps.
 */
package o

import android.view.View
import android.widget.TextView
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.TextRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.gocab17.R
import o.ViewHelper.Companion.setVisibleOrGone as setVisible

class TextRowBinder : RowBinder() {

    override fun createViewHolder(contentView: View): AbstractRowBinder.RowViewHolder {
        val holder = TextRowHolder(contentView)

        holder.titleView = contentView.findViewById(R.id.body)
        return holder
    }

    override fun bindViewHolder(holder: AbstractRowBinder.RowViewHolder?, rowInfo: BaseRowInfo?) {
        // Both casts throw on a null holder or row info, or on a different type.
        holder as TextRowHolder
        val info = rowInfo as TextRowInfo
        super.bindViewHolder(holder, info)

        holder.titleView?.text = info.title
        // The subtitle view comes from the base holder; for example, an empty footer string hides
        // the footer view.
        holder.subtitle?.setVisible(!info.subtitle.isNullOrEmpty())
        holder.footerView?.setVisible(!info.footer.isNullOrEmpty())
        holder.titleView?.setVisible(!info.title.isNullOrEmpty())
    }

    override fun applyTheme(holder: AbstractRowBinder.RowViewHolder?, rowInfo: BaseRowInfo?) {
        holder as TextRowHolder
        val info = rowInfo as TextRowInfo
        super.applyTheme(holder, info)

        // Title theming is skipped when the holder has no title view.
        holder.titleView?.let { view ->
            Themer.applyText("title", view, rowThemeNode(), RowColorMaps.colorsFor(RowRenderType.TextRow)["title"])
        }
        holder.subtitle?.let { view ->
            Themer.applyText("subtitle", view, rowThemeNode(), RowColorMaps.colorsFor(RowRenderType.TextRow)["subtitle"])
        }
    }

    class TextRowHolder(rowView: View) : AbstractRowBinder.RowViewHolder(rowView) {
        var titleView: TextView? = null
        val footerView: TextView? = rowView.findViewById(R.id.footer)
    }
}
