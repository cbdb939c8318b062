/*
 * Fills a meeting block's views from its content: title, location, date and time rows, a status
 * badge, and a row of participant avatars. setupBlockView runs the parent setup first, then binds
 * each text row through bindTextOrHide. It maps the content's status string to a MeetingStatusType
 * to pick the badge tint and icon, and builds a new participants row that replaces whatever the
 * container held. Participants without an image URL get initials at once, while those with one are
 * added by AvatarLoadListener only when their image loads, so the row can keep filling after setup
 * returns. themeBlockView then colours the title and background from the block directives.
 */
package com.prirero.android.modules.meeting

import android.content.res.ColorStateList
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.modules.meeting.data.MeetingContent
import com.prirero.android.modules.meeting.data.MeetingParticipant
import com.prirero.gocab17.R

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import app.AppContextStore
import views.AvatarImageView
import o.ImageLoader
import o.ImageHelper as ImageUtils
import o.InitialsAvatarLayout as ParticipantsRowView

import org.joda.time.DateTime

class MeetingBlockCreator : NewBlockCreator<MeetingContent, MeetingBlockCreator.MeetingViewHolder>() {
    override fun setupBlockView(): MeetingBlockCreator {
        super.setupBlockView()
        val context = AppContextStore.getInstance().context

        viewHolder.title.text = blockContent.title
        // Only the badge background is set here; its tint and icon come afterwards from
        // updateStatusImage.
        viewHolder.statusImage!!.background = context.resources.getDrawable(2131230847, null)

        // A row with null or empty text becomes INVISIBLE, so it keeps its space; a startTime of
        // zero hides both the date and the time rows.
        MeetingViewHolder.bindTextOrHide(blockContent.location, viewHolder.blockViewGroup.findViewById(R.id.locationLinearLayout), R.id.locationTextView)
        MeetingViewHolder.bindTextOrHide(getDateFormatted(blockContent), viewHolder.blockViewGroup.findViewById(R.id.dateLinearLayout), R.id.dateTextView)
        MeetingViewHolder.bindTextOrHide(getStartAndEndTimeFormatted(blockContent), viewHolder.blockViewGroup.findViewById(R.id.timeLinearLayout), R.id.timeTextView)

        // Match the status case-insensitively, falling back to UNKNOWN
        val status = blockContent.status
        // For example "MAYBE" selects MAYBE, while null or "tentative" matches no entry and
        // selects UNKNOWN.
        updateStatusImage(MeetingStatusType.values().firstOrNull {
            it.value.equals(status, true)
        } ?: MeetingStatusType.UNKNOWN)

        // A fresh row is built on every setup and swapped in for the previous one by
        // updateParticipantsContainerLayout.
        addParticipantsAvatar(ParticipantsRowView(context), blockContent.participants)
        return this
    }

    // Colour and icon resource ids per status
    fun updateStatusImage(meetingStatusType: MeetingStatusType) {
        // MAYBE and UNKNOWN share one tint and icon pair, so an unrecognised status looks the same
        // as maybe.
        when (meetingStatusType) {
            MeetingStatusType.YES -> setBackgroundTintAndImageDrawable(2131099799, 2131231028)
            MeetingStatusType.NO -> setBackgroundTintAndImageDrawable(2131100027, 2131231038)
            MeetingStatusType.MAYBE -> setBackgroundTintAndImageDrawable(2131099797, 2131231090)
            else -> setBackgroundTintAndImageDrawable(2131099797, 2131231090)
        }
    }

    /**
     * Both arguments are resource ids: a colour used as the badge's background tint and a drawable
     * shown as its image; when statusImage is null both steps are skipped.
     */
    fun setBackgroundTintAndImageDrawable(backgroundColor: Int, drawableRes: Int) {
        val context = AppContextStore.getInstance().context
        viewHolder.statusImage
                ?.backgroundTintList = ColorStateList.valueOf(context.resources.getColor(backgroundColor))
        viewHolder.statusImage
                ?.setImageDrawable(context.resources.getDrawable(drawableRes, null))
    }

    fun getStartAndEndTimeFormatted(blockContent: MeetingContent): String? {
        // Times are in seconds and both must be positive, or null is returned and the time row
        // hides; start 9:05 and end 10:30 in the default zone give "09:05 - 10:30".
        return blockContent.takeIf { it.startTime > 0 && it.endTime > 0 }
                ?.let {
                    val startTime = DateTime(TimeUnit.SECONDS.toMillis(it.startTime))
                    val endTime = DateTime(TimeUnit.SECONDS.toMillis(it.endTime))
                    return formatTime(startTime.hourOfDay, startTime.minuteOfHour) +
                            " - " +
                            formatTime(endTime.hourOfDay, endTime.minuteOfHour)
                }
    }

    fun formatTime(hours: Int, minutes: Int): String {
        return String.format("%02d:%02d", hours, minutes)
    }

    fun getDateFormatted(blockContent: MeetingContent): String? {
        // Only startTime is checked and only its day is shown, in the default locale's long date
        // style.
        return blockContent.takeIf { it.startTime > 0 }
                ?.let { SimpleDateFormat.getDateInstance(DateFormat.LONG).format(Date(TimeUnit.SECONDS.toMillis(blockContent.startTime))) }
    }

    fun addParticipantsAvatar(participantsRowView: ParticipantsRowView, participants: List<MeetingParticipant>) {
        // Initials are added synchronously, while image avatars arrive later in load-completion
        // order, so the row's order can differ from the participants list.
        participants.forEach {
            if (it.imageUrl.isBlank()) {
                participantsRowView.addInitials(getNameAndLastNameInitials(it))
            } else {
                val imageUrl = it.imageUrl
                ImageLoader.fetchImage(imageUrl, participantsRowView.context, Int.MIN_VALUE, Int.MIN_VALUE, AvatarLoadListener(participantsRowView, it))
            }
        }
        // The row goes into the container immediately; image loads that finish later add their
        // avatars to this same row.
        updateParticipantsContainerLayout(participantsRowView)
    }

    fun updateParticipantsContainerLayout(participantsRowView: ParticipantsRowView) {
        viewHolder.participantsContainer?.removeAllViews()
        viewHolder.participantsContainer?.addView(participantsRowView)
    }

    fun getNameAndLastNameInitials(participant: MeetingParticipant): String {
        // Initials need both name and lastName: "ada" and "lovelace" give "AL", a blank lastName
        // with fullName "ada l" gives "A", and all blank gives "?".
        if (participant.name.isBlank() || participant.lastName.isBlank()) {
            if (participant.fullName.isNotBlank()) {
                return "${Character.toUpperCase(participant.fullName[0])}"
            } else {
                return "?"
            }
        }
        return "${Character.toUpperCase(participant.name[0])}${Character.toUpperCase(participant.lastName[0])}"
    }

    override fun themeBlockView(): MeetingBlockCreator {
        Themer.themeText("title", viewHolder.title, blockDirectives, ContrastModeColor.Foreground1)
        Themer.themeBackground(viewHolder.blockView, blockDirectives, ContrastModeColor.Background3)
        return this
    }

    private class AvatarLoadListener(
        private val row: ParticipantsRowView,
        private val participant: MeetingParticipant
    ) : ImageLoader.ImageLoadingListener() {
        public override fun onLoadingFailed(e: Exception?) {
            // Uses the first character of name as it is, without upper-casing, or "?" when name is
            // empty.
            row.addInitials(participant.name.firstOrNull()?.toString() ?: "?")
        }

        public override fun onLoadingComplete(resource: Drawable?) {
            val bitmap = ImageUtils.createBitmapFromDrawable(resource)
            // Once count passes four, each further loaded image only updates the overflow badge
            // instead of adding another avatar.
            ++row.count
            if (row.count > 4) {
                row.updateOverflowBadge()
            } else {
                val avatar = AvatarImageView(row.ctx)
                avatar.id = View.generateViewId()
                avatar.scaleType = ImageView.ScaleType.CENTER_CROP
                avatar.layoutParams = row.avatarLayoutParams()
                avatar.cornerRadius = 30f
                avatar.borderWidth = 2f
                avatar.borderColor = -1
                // Mutate the background only once
                if (!avatar.backgroundMutated) {
                    avatar.backgroundMutated = true
                    avatar.updateBackgroundAttributes(true)
                    avatar.invalidate()
                }
                avatar.tileModeX = Shader.TileMode.CLAMP
                avatar.tileModeY = Shader.TileMode.CLAMP
                avatar.setOval(true)
                row.lastViewId = avatar.id
                avatar.setImageBitmap(bitmap)
                row.addView(avatar)
            }
        }
    }

    /**
     * Views are looked up once from the block; statusImage and participantsContainer stay
     * nullable, so callers reach them through ?. or !!.
     */
    class MeetingViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {

        var blockViewGroup: ViewGroup = blockView
        var title: TextView = blockView.findViewById(R.id.titleTextView)
        var statusImage: ImageView? = blockView.findViewById(R.id.statusImageView)
        var participantsContainer: LinearLayout? = blockView.findViewById(R.id.participantsLinearLayout)

        companion object {
            // Shows the text in the TextView with the given id, or makes the layout invisible when there is none
            fun bindTextOrHide(text: String?, layout: LinearLayout, id: Int) {
                text?.takeIf { it.isNotEmpty() }
                        ?.also { layout.findViewById<TextView>(id).text = it }
                        .let {
                            layout.visibility = if (it == null) View.INVISIBLE else View.VISIBLE
                        }
            }
        }
    }
}
