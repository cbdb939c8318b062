/*
 * Holds a map from AuthorState to lists of strings together with one chosen AuthorState; both
 * references are public, final and stored as given.
 */
package o;

import com.pspdfkit.annotations.note.AuthorState;

import java.util.List;
import java.util.Map;

public final class AuthorStateTexts {
    public final Map<AuthorState, List<String>> textsByState;
    public final AuthorState state;

    public AuthorStateTexts(Map<AuthorState, List<String>> textsByState, AuthorState state) {
        this.textsByState = textsByState;
        this.state = state;
    }
}
