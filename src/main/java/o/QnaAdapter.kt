/*
 * Renders questions in a RecyclerView list using the row_qna layout through view binding, with
 * diffing delegated to QuestionDiffCallback. Each row shows an AvatarHelper avatar and the
 * participant name, or a localized anonymous label when there is none. It also shows the question
 * text and the sent time in the default locale's date-time format. Contrast-mode colours are
 * applied when the appearance is not Default.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowQnaBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.ui.virtualsessions.model.Question
import common.ServiceLocator.localizer
import java.text.DateFormat
import java.util.Date

class QnaAdapter : ListAdapter<Question, QnaAdapter.ViewHolder>(QuestionDiffCallback()) {

    /**
     * The formatter is created once and shared by every row.
     */
    private val timeFormat = DateFormat.getDateTimeInstance()
    private val contrastMode : ContrastModeHelper = Injection.contrastModeHelper

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val question = getItem(position)

        with(holder.binding) {

            participantImage.background = AvatarHelper.avatarFor(question)

            participantName.text = question.participant
                ?: localizer().translate("qna.input.anonymous")

            questionText.text = question.question
            // sent is taken as seconds and scaled to the milliseconds Date expects; for example,
            // 90 becomes 90000. 1000L makes the product a Long.
            questionTime.text = timeFormat.format( Date(question.sent*1000L) )

            if (contrastMode.appearance !== ContrastModeHelper.Appearance.Default) {

                holder.itemView.setBackgroundColor( contrastMode.getColor(ContrastModeColor.Background2) )

                participantName.setTextColor( contrastMode.getColor(ContrastModeColor.Foreground1) )
                questionText.setTextColor( contrastMode.getColor(ContrastModeColor.Foreground1) )
                questionTime.setTextColor( contrastMode.getColor(ContrastModeColor.Foreground2) )

            }

        }
    }

    /**
     * The id comes from the question id's hash, so two different ids can map to the same value.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_qna, parent, false))

    /**
     * The binding is created once per holder and reused on every rebind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: RowQnaBinding = RowQnaBinding.bind(itemView)
    }

}
