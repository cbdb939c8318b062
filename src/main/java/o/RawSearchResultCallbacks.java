/*
 * A presenter contract that binds a `SearchResultsView` and saves or restores its state in a
 * `Bundle`.
 */
package o;

import android.os.Bundle;

public interface RawSearchResultCallbacks extends BasePresenter {
    void unbindView();

    void bindView(SearchResultsView view);

    void onRestoreInstanceState(Bundle bundle);

    void onSaveInstanceState(Bundle bundle);
}
