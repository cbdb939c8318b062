/*
 * Forwards each filter completion to the static search-complete handler, passing the fragment
 * captured at construction; the result count that the filter reports is ignored.
 */
package o;

import android.widget.Filter;

import com.prirero.android.fragments.conversation.NewMessageNavFragment;
import com.prirero.android.fragments.conversation.NewMessageNavFragment$performSearchOnServer$1;

public final class NavFragmentFilterListener implements Filter.FilterListener {

    private NewMessageNavFragment fragment;

    public NavFragmentFilterListener(NewMessageNavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFilterComplete(int count) {
        NewMessageNavFragment$performSearchOnServer$1.onSearchFilterComplete(fragment);
    }

}
