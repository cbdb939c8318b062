package o;

import com.pspdfkit.annotations.note.AuthorState;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a PDF library internal: the review summary of an annotation that
 * com.pspdfkit.framework.SelectableItem gives as its style (the tree also names it
 * shared.ReviewSummary and o.ReviewInfo): the authors who set each review state, and the state
 * the current user set last (null when none).
 */
public final class AnnotationStyle {
    public final Map<AuthorState, List<String>> authorsByState;
    public final AuthorState currentState;

    public AnnotationStyle(Map<AuthorState, List<String>> authorsByState, AuthorState currentState) {
        this.authorsByState = Collections.unmodifiableMap(authorsByState.isEmpty()
                ? new EnumMap<>(AuthorState.class) : new EnumMap<>(authorsByState));
        this.currentState = currentState;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnnotationStyle)) {
            return false;
        }
        AnnotationStyle style = (AnnotationStyle) other;
        return authorsByState.equals(style.authorsByState) && currentState == style.currentState;
    }

    @Override
    public int hashCode() {
        return authorsByState.hashCode() * 31 + (currentState != null ? currentState.hashCode() : 0);
    }
}
