package internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a PDF library internal: splits a search query into its terms (by white space, or
 * the whole query when whole-phrase matching is asked), as com.pspdfkit.framework.QueryTextWatcher
 * calls it.
 */
public final class QueryParser {
    private QueryParser() {
    }

    public static List<String> parse(String query, boolean wholePhrase) {
        List<String> terms = new ArrayList<>();
        String trimmed = query.trim();
        if (trimmed.isEmpty()) {
            return terms;
        }
        if (wholePhrase) {
            terms.add(trimmed);
            return terms;
        }
        for (String term : trimmed.split("\\s+")) {
            terms.add(term);
        }
        return terms;
    }
}
