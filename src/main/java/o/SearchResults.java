package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows that a list's last search found; ListNavPresenter drops them when the list is searched
 * or filtered again.
 */
public final class SearchResults {
    public final List<BaseRowInfo> results = new ArrayList<>();
}
