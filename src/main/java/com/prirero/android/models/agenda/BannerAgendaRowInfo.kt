/*
 * Agenda row that shows a banner image above an optional block holding the title and start and end
 * times, using a JSON-mapped image URL and the inherited title, start and end values. Binding acts
 * only on banner view holders: the image hides itself if loading fails, and the block's visibility
 * and the title's margin depend on which texts are non-empty.
 */
package com.prirero.android.models.agenda

import android.graphics.Typeface
import android.text.TextUtils
import android.widget.RelativeLayout

import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter

import android.view.View
import o.DeviceUtils
import o.ImageLoader

class BannerAgendaRowInfo : BaseAgendaRowInfo() {

    @JsonProperty("banner_url")
    private var bannerUrl: String? = null

    override fun bindToViewHolder(holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder,
                                  position: Int) {
        // Other holder types are left untouched, so a mismatched holder binds nothing.
        if (holder is AgendaDayRecyclerAdapter.BannerAgendaViewHolder) {

            val binding = holder.binding

            // Set back to visible first because a recycled holder may still be hidden from an
            // earlier failed load.
            binding.image.visibility = View.VISIBLE
            ImageLoader.loadImage(
                    bannerUrl,
                    binding.image,
                    object : ImageLoader.ImageLoadingListener() {
                        override fun onLoadingFailed(e: Exception?) {
                            val bindedImage = binding.image
                            bindedImage.visibility = View.GONE
                        }
                    })

            val bannerInfoLayout = binding.bannerInfoLayout
            // The block is hidden only when title, start and end are all null or empty.
            bannerInfoLayout.visibility = if (hasElements()) View.VISIBLE else View.GONE
            binding.title.text = title
            val params = binding.title.layoutParams as RelativeLayout.LayoutParams
            // Leave room for the time column when start or end time is shown
            val leftMargin = DeviceUtils.dpToPx(if (hasTimes()) 80f else 8f)
            // The pixel value is truncated, not rounded, when stored as an integer.
            params.leftMargin = leftMargin.toInt()
            binding.title.layoutParams = params
            binding.startTime.text = start
            binding.endTime.text = end
            binding.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

        }
    }

    private fun hasElements(): Boolean {
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(start) || !TextUtils.isEmpty(end)
    }

    private fun hasTimes(): Boolean {
        return !TextUtils.isEmpty(start) || !TextUtils.isEmpty(end)
    }

    companion object {
        private const val serialVersionUID = 7184085102234557863L
    }

}
