package shared;

import com.prirero.android.adapters.recyclerviews.ListRecyclerAdapter;
import com.prirero.android.fragments.ListNavFragment;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

import o.ListNavPresenter;

/**
 * A tap on a row of a list nav: the fragment runs the nav doc's events with the row's values.
 */
public final class ListItemClickListener implements ListRecyclerAdapter.OnItemClickListener {
    private final ListNavPresenter navView;

    public ListItemClickListener(ListNavPresenter navView) {
        this.navView = navView;
    }

    @Override
    public void onItemClick(BaseRowInfo info) {
        ListNavFragment fragment = navView.getFragment();
        if (fragment != null && info != null) {
            fragment.executeEvents(fragment.getNavDoc().getNavEventSpecs(), info.renderValues);
        }
    }
}
