package com.pspdfkit.framework;

import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a PDF library internal: the search panel's controller, with the members that its
 * watchers and listeners (QueryTextWatcher, NoteEditorTextWatcher, SelectionVisibilityListener)
 * use: the input and its styles, the options view, the query's terms. The stand-in engine searches
 * nothing, so updating the contents shows no result.
 */
class SearchController {
    final SearchOptions searchOptions = new SearchOptions();
    boolean queryOptions;
    TextView inputField;
    View indicatorView;
    View optionsView;
    int activeStyle;
    int inactiveStyle;
    int activeResource;
    int inactiveResource;

    static final class SearchOptions {
        List<String> searchTerms = new ArrayList<>();
    }

    boolean isInputActive() {
        return inputField != null && inputField.hasFocus();
    }

    boolean shouldShowOptions() {
        return !searchOptions.searchTerms.isEmpty();
    }

    void updateSearchContents() {
    }

    static void onInputChanged(SearchController controller) {
        controller.updateSearchContents();
    }

    /** The selection changed: the terms are read again from the input. */
    static void access$5400(SearchController controller) {
        if (controller.inputField != null) {
            controller.searchOptions.searchTerms = internal.QueryParser.parse(controller.inputField.getText().toString(), controller.queryOptions);
        }
    }
}
