/*
 * Lazily created, process-wide holder of a mutable map from String keys to
 * HintEditTextBlockCreator.SuggestionData.
 */
package o;

import com.prirero.android.models.block.common.HintEditTextBlockCreator;

import java.util.HashMap;
import java.util.Map;

public final class SuggestionRegistry {
    private static SuggestionRegistry instance;
    private Map<String, HintEditTextBlockCreator.SuggestionData> suggestions = new HashMap();

    private SuggestionRegistry() {
    }

    public static SuggestionRegistry getInstance() {
        if (instance == null) {
            instance = new SuggestionRegistry();
        }
        return instance;
    }

    /**
     * Returns the live field rather than a copy, so entries one caller puts are visible to every
     * other caller.
     */
    public final Map<String, HintEditTextBlockCreator.SuggestionData> getSuggestions() {
        return this.suggestions;
    }
}
