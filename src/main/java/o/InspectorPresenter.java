/*
 * Presenter contract: listener registration, showing against a view, exposing its view.
 */
package o;

import android.view.View;

public interface InspectorPresenter {
    void setListener(PresenterListener listener);

    void show(View view, String str, boolean z);

    View getView();
}
