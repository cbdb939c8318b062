/*
 * Binds sponsor rows: it builds a holder with title, image and level label, fills and colors the
 * level badge from the row info, and loads the sponsor image with rounded corners. bindViewHolder
 * and applyTheme each run the base behaviour first and then adjust the level label. Both expect
 * the SponsorViewHolder built by createViewHolder and a SponsorRowInfo; any other type fails their
 * casts.
 */
package o

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo
import com.prirero.gocab17.R

class SponsorRowInflater : AbstractRowBinder<AbstractRowBinder.RowViewHolder, BaseRowInfo>() {

    override fun loadImage(sponsorImage: String?, imageView: ImageView?, info: BaseRowInfo?,
                                  openPlayerAction: String?) {
        // The image is cleared only when the image and the fallback are both empty; if either is
        // set, loading goes ahead.
        if (TextUtils.isEmpty(sponsorImage) && TextUtils.isEmpty(openPlayerAction)) {
            imageView?.setImageBitmap(null)
            return
        }

        imageView?.let {
            it.visibility = View.VISIBLE

            // With a no_placeholder tag, the view is left visible but blank and nothing is loaded.
            if (it.getTag(R.id.no_placeholder) != null) {
                // No placeholder should set no image at all NOW
                it.setImageBitmap(null)
                return
            }

            // openPlayerAction is shown if loading fails. The corner radius is 8 dp in pixels at
            // the system density, e.g. 8 × 2.0 = 16 px.
            ImageLoader.loadImage(sponsorImage, it, imageUriToDisplayWhenError = openPlayerAction,
                imageCornerRadius = (8 * Resources.getSystem().displayMetrics.density).toInt())
        }
    }

    override fun createViewHolder(view: View): RowViewHolder = SponsorViewHolder(view).apply {
        title = view.findViewById(R.id.title)
        image = view.findViewById(R.id.image_sender)
        level = view.findViewById(R.id.label)
    }

    override fun bindViewHolder(viewHolder: RowViewHolder?, info: BaseRowInfo?) {
        viewHolder as SponsorViewHolder
        info as SponsorRowInfo

        super.bindViewHolder(viewHolder, info)

        if (!TextUtils.isEmpty(info.levelText)) {
            viewHolder.level.text = info.levelText
            // The spoken description joins the prefix and the level with one space, e.g. "Level" +
            // " " + "Gold".
            viewHolder.level.contentDescription = info.prefix + " " + info.levelText
            viewHolder.level.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the label's space in the row, so the layout stays aligned when there
            // is no level.
            viewHolder.level.visibility = View.INVISIBLE
        }

        // hide_img from the nav document's templates is read as a boolean that defaults to false.
        // This method never sets the image visible again, but loadImage does when it has something
        // to load.
        if (CouchTyper.asBoolean(navDoc?.mustacheTemplates?.get("hide_img") ?: false, false)) {
            viewHolder.image?.visibility = View.GONE
        }
    }

    override fun applyTheme(viewHolder: RowViewHolder?, info: BaseRowInfo?) {
        viewHolder as SponsorViewHolder
        info as SponsorRowInfo

        // The cast assumes the label's background is a GradientDrawable; levelColor fills it.
        super.applyTheme(viewHolder, info)
        (viewHolder.level.background as GradientDrawable).setColor(ColorStateList.valueOf(info.levelColor))
        viewHolder.level.setTextColor(ColorStateList.valueOf(info.textColor))
    }

    /**
     * Adds the level label to the base holder's title and image.
     */
    class SponsorViewHolder(rowView: View) : RowViewHolder(rowView) {
        lateinit var level: TextView
    }
}
