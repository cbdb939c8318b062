package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.prirero.android.databinding.ViewHighlightedQuestionCardBinding;
import com.prirero.android.ui.virtualsessions.model.Question;

import common.ServiceLocator;

/**
 * The view that the layouts name QuestionCardView: the live stream's highlighted question, a card
 * with the participant's name and the question's text (view_highlighted_question_card).
 */
public class QuestionCardView extends FrameLayout {
  public final ViewHighlightedQuestionCardBinding binding;

  public QuestionCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    binding = ViewHighlightedQuestionCardBinding.inflate(LayoutInflater.from(context), this, true);
  }

  /** Shows the question; one without a participant is shown as anonymous. */
  public void setQuestion(Question question) {
    String participant = question.getParticipant();
    binding.participantName.setText(participant != null ? participant
        : ServiceLocator.localizer().translate("qna.input.anonymous"));
    binding.questionText.setText(question.getQuestion());
  }
}
