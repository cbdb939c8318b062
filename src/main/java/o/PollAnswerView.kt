package o

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.prirero.android.ui.virtualsessions.model.PollAnswer
import kotlin.math.roundToInt

/**
 * One answer row of a poll dialog: a tap picks the answer, and once results are out the row shows
 * its share of the votes. The user's own answer is shown bold.
 */
class PollAnswerView(context: Context) : AppCompatTextView(context) {

    /** Told which answer the user tapped. */
    interface Listener {
        fun onAnswerSelected(id: String)
    }

    private var answer: PollAnswer? = null
    private var listener: Listener? = null

    fun setupAnswer(answer: PollAnswer) {
        this.answer = answer
        gravity = Gravity.CENTER
        text = answer.text
        setOnClickListener { listener?.onAnswerSelected(answer.id) }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** percent is 0..100, e.g. 33.3 shows "33 %" after the answer. */
    fun setResult(percent: Double) {
        text = "${answer?.text.orEmpty()}  ${percent.roundToInt()} %"
    }

    fun setIsUserAnswer() {
        isSelected = true
        setTypeface(typeface, Typeface.BOLD)
    }
}
