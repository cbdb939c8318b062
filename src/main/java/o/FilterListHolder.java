/*
 * Wraps a filter screen's views: an inner holder looks up the expandable list and the progress bar
 * by id, and showLoading swaps them so only the progress bar shows.
 */
package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.gocab17.R;

public class FilterListHolder {
    /**
     * Resolved from Injection when each holder is created, before the constructor body runs.
     */
    public final ContrastModeHelper contrastModeHelper = Injection.INSTANCE.getContrastModeHelper();
    public final FilterListViewHolder views;

    /**
     * Inner, not static, so each instance is tied to the FilterListHolder that builds it in the
     * constructor.
     */
    public final class FilterListViewHolder extends HolderBase.ViewGroupHolder {
        public final ExpandableListView filtersList;
        protected final View progressBar;

        public FilterListViewHolder(ViewGroup viewGroup) {
            super(viewGroup);
            this.filtersList = (ExpandableListView) viewGroup.findViewById(R.id.filters_list);
            // The layout passed in must contain both ids, because showLoading uses both views
            // without null checks.
            this.progressBar = viewGroup.findViewById(R.id.loading_progressBar);
        }
    }

    static {
        // Reading the static field makes sure ListDefaults is initialized together with this class.
        ListDefaults defaults = ListDefaults.INSTANCE;
    }

    public FilterListHolder(ViewGroup viewGroup) {
        this.views = new FilterListViewHolder(viewGroup);
    }

    public final void showLoading() {
        // The list is GONE, so it takes no space while loading.
        this.views.progressBar.setVisibility(View.VISIBLE);
        this.views.filtersList.setVisibility(View.GONE);
    }
}
