package com.prirero.android.models.agenda

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.google.android.flexbox.FlexboxLayout
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.RowAgendaRegularBinding
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.EventTheme
import java.io.Serializable
import com.amulyakhare.textdrawable.ColorGenerator
import o.ImageLoader
import o.RegisteredCheckDrawable
import com.amulyakhare.textdrawable.TextDrawable.builder
import o.dp
import o.gone
import o.visible

/**
 * Regular agenda row that can show tags, inline images and a registration check mark.
 */
class RegularAgendaRowInfo : BaseAgendaRowInfo() {

    @JsonProperty("registered")
    protected var isRegistered: Boolean = false

    @JsonProperty("tags")
    protected var tags: List<Tag>? = null

    @JsonProperty("inline_images")
    protected var inlineImages: List<InlineImage>? = null

    override fun bindToViewHolder(
        holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder,
        position: Int
    ) {
        // Holders of any other type are left untouched.
        if (holder is AgendaDayRecyclerAdapter.RegularAgendaViewHolder) {
            val binding = holder.binding

            binding.startTime.text = start
            binding.endTime.text = end
            binding.title.text = title
            if (TextUtils.isEmpty(subtitle)) {
                binding.subtitle.gone()
            } else {
                binding.subtitle.text = subtitle
                binding.subtitle.visible()
            }

            // Holders are recycled, so views added for an earlier row are removed before this
            // row's tags and images are added.
            binding.tagsLayout.removeAllViews()
            binding.imagesLayout.removeAllViews()

            val context: Context = binding.tagsLayout.context
            binding.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

            val tags = this.tags
            if (!tags.isNullOrEmpty()) {
                // Right and bottom margins only, so tags that wrap onto a new line stay spaced
                // apart.
                val tagMargin = 4.dp
                for (tag in tags) {
                    val label = TextView(context)
                    val p = FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    p.setMargins(0, 0, tagMargin, tagMargin)
                    label.layoutParams = p
                    val tagBkg = context.resources.getDrawable(R.drawable.agenda_tag_round_corners)
                    // Each tag needs background_color and font_color; if either is null, the !!
                    // throws.
                    tagBkg.setColorFilter(ThemeHelper.getInstance().parseColor(tag.backgroundColor!!, Themer.getColorPrimary()), PorterDuff.Mode.SRC_ATOP)
                    label.background = tagBkg
                    label.text = tag.label
                    label.setTextColor(ThemeHelper.getInstance().parseColor(tag.fontColor!!, Color.WHITE))
                    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    // Tag labels are kept out of accessibility navigation.
                    label.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    label.contentDescription = null
                    binding.tagsLayout.addView(label)
                }
                binding.tagsLayout.visible()
            } else {
                binding.tagsLayout.gone()
            }

            val inlineImages = this.inlineImages
            if (!inlineImages.isNullOrEmpty()) {
                // Inline images are 42dp squares with 6dp right and bottom spacing.
                val size = 42.dp
                val margin = 6.dp
                for (im in inlineImages) {
                    binding.imagesLayout.addView(getInlineImage(context, im, size, margin))
                }
                binding.imagesLayout.visible()
            } else {
                binding.imagesLayout.gone()
            }
            // Must run after both layouts' visibility is set. Padding is 4dp below tags or images
            // and 8dp when both are hidden.
            val bottomMargin = if (binding.tagsLayout.visibility == View.VISIBLE
                || binding.imagesLayout.visibility == View.VISIBLE) {
                4.dp
            } else {
                8.dp
            }
            // registeredImage is a single drawable shared by every row.
            showOrHideRegistrationCheckMark(binding, isRegistered, registeredImage)
            themeRegistrationCheckMarkIconEventually(binding, isRegistered)
            binding.root.setPadding(0, 0, 0, bottomMargin)
        }
    }

    fun showOrHideRegistrationCheckMark(
        binding: RowAgendaRegularBinding,
        isRegistered: Boolean,
        registeredImage: RegisteredCheckDrawable?
    ) {
        if (isRegistered) {
            binding.registeredCheck.setImageDrawable(registeredImage)
            binding.registeredCheck.visible()
        } else {
            binding.registeredCheck.gone()
        }
    }

    fun themeRegistrationCheckMarkIconEventually(
        binding: RowAgendaRegularBinding,
        isRegistered: Boolean
    ) {
        if (!isRegistered) return
        val theme = eventTheme
        val nav = theme.getNav("sessionslist_nav")
        // Theming applies only when the theme defines sessionslist_nav with a list_row entry.
        if (null != nav && null != nav.get("list_row")) {
            val directives = theme.getNav("sessionslist_nav").get("list_row")
            themeCheckMarkRight(binding.registeredCheck, directives)
        }
    }

    fun themeCheckMarkRight(registeredCheck: ImageView?, themeDirectives: JsonNode?) {
        Themer.applyRegistrationTheme(registeredCheck, themeDirectives)
    }

    val eventTheme: EventTheme
        get() = ThemeHelper.getInstance().getTheme()

    private fun getInlineImage(
        context: Context,
        imageData: InlineImage,
        size: Int,
        margin: Int
    ): ImageView {
        val imageView = ImageView(context)
        val p = FlexboxLayout.LayoutParams(size, size)
        p.setMargins(0, 0, margin, margin)
        imageView.layoutParams = p
        val url = imageData.url
        // With no url, the generated drawable is set at once and nothing is loaded.
        if (null != url) {
            ImageLoader.loadImage(url, imageView,
                object : ImageLoader.ImageLoadingListener() {

                    // A failed load and a null drawable both fall back to the generated drawable.
                    override fun onLoadingFailed(cause: Exception?) {
                        imageView.setImageDrawable(buildInlineRoundImageDrawable(imageData))
                    }

                    override fun onLoadingComplete(drawable: Drawable?) {
                        if (null != drawable) {
                            imageView.setImageDrawable(drawable)
                        } else {
                            imageView.setImageDrawable(buildInlineRoundImageDrawable(imageData))
                        }
                    }
                },
                R.color.transparent
            )
        } else {
            imageView.setImageDrawable(buildInlineRoundImageDrawable(imageData))
        }
        return imageView
    }

    fun buildInlineRoundImageDrawable(imageData: InlineImage): Drawable {
        val url = imageData.url
        val title = imageData.title
        val color = getMaterialColor(title)
        // A letter badge is built only when url is empty. In that case title must be non-null, or
        // the !! throws. For example, a title of "Keynote" with no url gives a round "K". Any
        // other case gives an oval tinted with the title's colour.
        if (TextUtils.isEmpty(url) && title!!.length >= 1) {
            val first = title.substring(0, 1)
            return getRoundTextDrawable(first, color)
        }
        val shapeDrawable = getOvalShapeDrawable()
        shapeDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        return shapeDrawable
    }

    fun getMaterialColor(key: Any?): Int {
        return ColorGenerator.MATERIAL.getColor(key)
    }

    fun getRoundTextDrawable(text: String, color: Int): Drawable {
        return builder()
            .buildRound(text, color)
    }

    fun getOvalShapeDrawable(): ShapeDrawable {
        return ShapeDrawable(OvalShape())
    }

    class Tag : Serializable {

        @JsonProperty("label")
        var label: String? = null
            private set

        @JsonProperty("background_color")
        var backgroundColor: String? = null
            private set

        @JsonProperty("font_color")
        var fontColor: String? = null
            private set

        override fun toString(): String {
            return "Tag{" +
                    "label='" + label + '\'' +
                    ", font_color='" + fontColor + '\'' +
                    ", backgroundColor='" + backgroundColor + '\'' +
                    '}'.toString()
        }

        companion object {
            /**
             * A fixed id keeps earlier serialized tags readable.
             */
            private const val serialVersionUID = 962804084259878542L
        }
    }

    class InlineImage : Serializable {
        @JsonProperty("title")
        var title: String? = null
            private set

        @JsonProperty("url")
        var url: String? = null
            private set

        override fun toString(): String {
            return "InlineImage{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    '}'.toString()
        }

        companion object {
            /**
             * A fixed id keeps earlier serialized images readable.
             */
            private const val serialVersionUID = 7130477987343384108L
        }
    }

    companion object {
        private const val serialVersionUID = -3845899632905316365L
        /**
         * Created once and reused for every row's check mark.
         */
        private val registeredImage = RegisteredCheckDrawable()
    }
}
