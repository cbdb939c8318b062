/*
 * A presenter contract that binds a `SearchView` and saves or restores its state in a `Bundle`.
 */
package o;

import android.os.Bundle;

public interface SearchResultCallbacks extends BasePresenter {
    void unbindView();

    void onSaveInstanceState(Bundle bundle);

    void onRestoreInstanceState(Bundle bundle);

    void bindView(SearchView view);
}
