package o

import android.view.View
import android.widget.TextView
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.TextRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.gocab17.R

class TextRowBinder : RowBinder() {

    /**
     * Only the body view is bound, as the title. Subtitle and footer views are left to the base
     * holder.
     */
    override fun createHolder(contentView: View): RowHolder {
        val holder = TextRowHolder(contentView)

        holder.titleView = contentView.findViewById(R.id.body)
        return holder
    }

    /**
     * Each view is hidden when its text is null or empty, so rows without a subtitle or footer
     * collapse.
     */
    override fun bind(holder: RowHolder, rowInfo: BaseRowInfo) {
        holder as TextRowHolder
        val info = rowInfo as TextRowInfo
        super.bind(holder, info)

        holder.titleView?.text = info.title
        holder.subtitleView?.setVisible(!info.subtitle.isNullOrEmpty())
        holder.footerView?.setVisible(!info.footer.isNullOrEmpty())
        holder.titleView?.setVisible(!info.title.isNullOrEmpty())
    }

    override fun applyTheme(holder: RowHolder, rowInfo: BaseRowInfo) {
        holder as TextRowHolder
        val info = rowInfo as TextRowInfo
        super.applyTheme(holder, info)

        // Theming is skipped when the holder has no title view.
        holder.titleView?.let { view ->
            Themer.apply("title", view, themeKey(), ThemeAttributes.forRowType(RowRenderType.TextRow)["title"] as ContrastModeColor?)
            Themer.apply("subtitle", view, themeKey(), ThemeAttributes.forRowType(RowRenderType.TextRow)["subtitle"] as ContrastModeColor?)
        }
    }

    class TextRowHolder(rowView: View) : RowHolder(rowView) {
        var titleView: TextView? = null
    }
}
