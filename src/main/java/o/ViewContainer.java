/*
 * An abstract base that declares view lookup by id and a presence check, plus a static helper that
 * forwards to Fragment.instantiate.
 */
package o;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class ViewContainer {
    public ViewContainer() {
    }

    @Deprecated
    public static Fragment instantiate(Context context, String className, Bundle arguments) {
        // Deprecated along with the Fragment method it calls.
        return Fragment.instantiate(context, className, arguments);
    }

    public abstract boolean hasView();

    public abstract View findView(int id);
}
