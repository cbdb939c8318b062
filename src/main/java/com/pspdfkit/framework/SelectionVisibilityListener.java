package com.pspdfkit.framework;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows or hides the search options view whenever the adapter selection changes.
 */
class SelectionVisibilityListener implements AdapterView.OnItemSelectedListener {
    final SearchController panel;

    SelectionVisibilityListener(SearchController searchController) {
        this.panel = searchController;
    }

    /**
     * Showing resets visibility to VISIBLE. Hiding only disables and fades to transparent, so
     * the options view keeps its layout space.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        SearchController.access$5400(this.panel);
        if (this.panel.shouldShowOptions()) {
            this.panel.optionsView.setVisibility(View.VISIBLE);
            this.panel.optionsView.setEnabled(true);
            this.panel.optionsView.animate().alpha(1.0f);
            return;
        }
        this.panel.optionsView.setEnabled(false);
        this.panel.optionsView.animate().alpha(0.0f);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
