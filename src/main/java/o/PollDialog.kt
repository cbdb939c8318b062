/*
 * Shows a live poll as a bottom-anchored dialog that cannot be cancelled, with its whole layout
 * built in code. The question text, one PollAnswerView per answer and a status text are chained
 * vertically in a ConstraintLayout. bind is called on each poll update, rebuilds the answer views
 * only when the execution id changes, and then reflects the user's existing answer and any
 * released vote results. Choosing an answer disables every answer, shows a loading text and
 * forwards the vote to the view model. clear detaches the listeners and dismisses the dialog.
 */
package o

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import common.ServiceLocator
import o.LiveStreamViewModel
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.ui.virtualsessions.model.Poll
import com.prirero.android.ui.virtualsessions.model.PollAnswer

class PollDialog @JvmOverloads constructor(context: Context) : Dialog(context, 0), PollAnswerView.Listener {

    private var viewModel: LiveStreamViewModel? = null
    private var currentPoll: Poll? = null

    /**
     * Keyed by answer id so results and the user's answer can find their view; the linked map
     * keeps insertion order.
     */
    private val answerViews = linkedMapOf<String, PollAnswerView>()

    /**
     * View ids in vertical chain order: the question first, then the answers, then the results
     * text last.
     */
    private val answerIds = arrayListOf<Int>()
    /**
     * Sixteen density-independent pixels converted with the system display density.
     */
    private val padding: Int = (Resources.getSystem().displayMetrics.density * 16).toInt()

    private lateinit var questionView : TextView
    private lateinit var resultsView  : TextView
    private lateinit var container : ConstraintLayout

    private val contrastMode : ContrastModeHelper = Injection.contrastModeHelper

    init {
        // Back presses and outside taps do not close the dialog; clear is the path that dismisses
        // it.
        setCancelable(false)

        questionView = TextView(context).apply {
            id = View.generateViewId()
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        resultsView = TextView(context).apply {
            id = View.generateViewId()
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            textSize = 12f
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(padding, padding, padding, padding)
            visibility = View.GONE
        }

        container = ConstraintLayout(context).apply {
            id = View.generateViewId()
            setPadding(padding, padding, padding, padding)
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(padding, padding, padding, padding)
            }
            addView(questionView)
            addView(resultsView)
        }

        // Contrast colours replace the default black text and the window background only when the
        // appearance is not Default.
        if (contrastMode.appearance !== ContrastModeHelper.Appearance.Default) {

            container.setBackgroundColor( contrastMode.getColor(ContrastModeColor.Background2) )

            questionView.setTextColor( contrastMode.getColor(ContrastModeColor.Foreground1) )
            resultsView.setTextColor( contrastMode.getColor(ContrastModeColor.Foreground1) )

        }

        setContentView(container)
    }

    /**
     * Stores the view model even when the poll has no execution, in which case nothing else
     * changes.
     */
    fun bind(viewModel: LiveStreamViewModel, poll: Poll) {
        this.viewModel = viewModel

        // correctly sync UI with poll and viewmodel states

        val execution = poll.pollExecution ?: return

        // new poll?
        if (currentPoll?.pollExecution?.id != execution.id) {
            // this is a new poll: set up its answers

            resultsView.visibility = View.GONE
            // The old poll's views are removed, and answerIds is rebuilt from scratch because
            // layoutAnswers chains exactly these ids in order.
            answerIds.clear()
            answerViews.values.forEach { container.removeView(it) }
            answerViews.clear()

            answerIds.add(questionView.id)
            questionView.text = execution.question

            execution.answers.forEach { answer ->
                addAnswerView(answer)
            }

            answerIds.add(resultsView.id)

            layoutAnswers()
            // currentPoll changes only here, so later binds of the same execution keep the
            // existing views and their disabled or result state.
            currentPoll = poll
        }

        // maybe we already answered this poll?
        poll.userAnswer?.let {
            // If the stored answer id matches no view, the answers are still disabled but none is
            // marked.
            disableAnswers()
            answerViews[it]?.setIsUserAnswer()
        }

        // are we showing the results to all?
        if (execution.resultsReleased) {
            // Answers whose votes are null are left out, so their views receive no result and do
            // not count toward the total.
            val results = execution.answers.filter {
                it.votes != null
            }.associate {
                it.id to it.votes!!
            }

            showResults(results)
        }
    }

    private fun addAnswerView(answer: PollAnswer) {

        val answerView = PollAnswerView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (Resources.getSystem().displayMetrics.density * 48).toInt()
                )
            setupAnswer(answer)
            setListener(this@PollDialog)
        }

        answerIds.add(answerView.id)
        answerViews[answer.id] = answerView

        container.addView(answerView)
    }

    /**
     * clone must run after the answer views are added, so that the set knows every child; the
     * packed chain then spans parent top to bottom.
     */
    private fun layoutAnswers() {
        ConstraintSet().also {
            it.clone(container)
            it.createVerticalChain(ConstraintSet.PARENT_ID, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
                answerIds.toIntArray(), null, ConstraintSet.CHAIN_PACKED)

            // Only answer views get the top margin; the question and results text keep none.
            answerViews.values.map(PollAnswerView::getId).forEach { id ->
                it.setMargin( id, ConstraintSet.TOP, padding )
            }

            it.applyTo(container)
        }
    }

    /**
     * Hides the loading text shown after voting. Percent is the share of the total: votes {a:3,
     * b:1} give 75.0 and 25.0, and a total of 0 gives 0.0 for each rather than dividing by zero.
     */
    private fun showResults( results: Map<String, Int> ) {
        resultsView.visibility = View.GONE

        val total = results.values.sum()

        results.keys.forEach { id ->
            val percent = if (total > 0) (results[id] ?: 0).toDouble() / total * 100 else 0.0
            answerViews[id]?.setResult(percent)
        }
    }

    /**
     * Called by a PollAnswerView. Answers are disabled before submitting so that no second vote
     * can be chosen; without a view model, the loading text still shows but no vote is sent.
     */
    override fun onAnswerSelected( id : String ) {
        disableAnswers()
        resultsView.text = ServiceLocator.localizer().translate("live-stream.polling.loading")
        resultsView.visibility = View.VISIBLE

        viewModel?.let {
            it.submitPollVote(id)
        }
    }

    private fun disableAnswers() {
        answerViews.forEach { (_, view) ->
            with(view) {
                setOnClickListener(null)
                isClickable = false
                isEnabled = false
            }
        }
    }

    /**
     * Window background, gravity and width are applied only when the dialog is not already
     * showing.
     */
    override fun show() {
        if (!isShowing) {
            window?.apply {

                setBackgroundDrawableResource( R.drawable.shape_poll_dialog_bkg )
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        super.show()
    }

    /**
     * Breaks the links from answer views back to this dialog and drops the view model before
     * dismissing.
     */
    fun clear() {
        answerViews.forEach { (_, view) ->
            with(view) {
                setListener(null)
                setOnClickListener(null)
            }
        }
        answerViews.clear()

        viewModel = null

        dismiss()
    }

}
