package o;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.prirero.android.fragments.CoreFragment;

/**
 * The base of the diagnostics screen's view presenter (written from DiagnosticsPresenter's calls):
 * the fragment that shows the screen and the root view of its layout.
 */
public abstract class BaseDiagnosticsPresenter {
    protected static final String TAG = "Diagnostics";

    protected final CoreFragment fragment;
    private final View root;

    protected BaseDiagnosticsPresenter(CoreFragment fragment, View root) {
        this.fragment = fragment;
        this.root = root;
    }

    public final CoreFragment getFragment() {
        return fragment;
    }

    public final View getView() {
        return root;
    }

    protected final FragmentManager getManager() {
        return fragment.getParentFragmentManager();
    }

    /** Called where a screen that takes no theme is asked to apply one. */
    protected abstract void ensureNoTheming();

    /** The views of the layout that the presenter binds. */
    public static class BaseViews {
        protected final View root;

        public BaseViews(View root) {
            this.root = root;
        }
    }
}
