package o;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.prirero.android.bottombar.BottomNavigationNavFragment;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

/**
 * Base for views owned by a CoreFragment. After detach() the fragment is null, so showSnackbar and
 * the fragment-manager getters must not be called.
 */
public abstract class CoreFragmentView {
    protected static final String TAG = "CoreFragmentView";
    public final ThemeHelper themeHelper = ThemeHelper.getInstance();
    protected final AppTypeFactory typeFactory = AppTypeFactoryProvider.get();
    protected CoreFragment fragment;
    public View rootView;

    public CoreFragmentView(CoreFragment coreFragment, View view) {
        this.fragment = coreFragment;
        this.rootView = view;
        // A clickable root consumes touches, so they do not fall through to views beneath it.
        if (view != null) {
            view.setClickable(true);
        }
    }

    public final void showSnackbar(String text, int duration) {
        showMessage(text, duration, null);
    }

    // Prefers the bottom navigation's snackbar when it is shown, else shows one on the root view.
    private void showMessage(String text, int duration,
                             BaseTransientBottomBar.BaseCallback<AppSnackbar> behavior) {
        // Nothing is shown while the fragment is not visible; the message is dropped.
        if (this.fragment.isVisible()) {
            // The bottom navigation bar is skipped when bottom navigation is disabled or the
            // fragment is a fullscreen NavFragment.
            if (!NavigationSettings.instance.isBottomNavigationDisabled()
                    && (!(getFragment() instanceof NavFragment)
                    || !((NavFragment) getFragment()).getNavDoc().isFullscreen())) {
                BottomNavigationNavFragment bottomNavigation = (BottomNavigationNavFragment) getFragment().getActivityFragmentManager().findFragmentByTag("bottom_navigation");
                // If the bottom navigation fragment is missing or hidden, this falls through to a
                // snackbar on rootView.
                if (bottomNavigation != null && bottomNavigation.isVisible()) {
                    bottomNavigation.displaySnackbar(text, duration, behavior);
                    return;
                }
            }
            BaseTransientBottomBar bar = AppSnackbar.make(this.rootView, text, duration);
            if (behavior != null) {
                bar.RemoteActionCompatParcelizer(behavior);
            }
            bar.IconCompatParcelizer();
        }
    }

    /**
     * Events run in list order. A failure in one event is logged with its target, and the
     * remaining events still run.
     */
    protected final void executeNavEvents(List<NavEvent> events, RenderValues variables) {
        for (NavEvent event : events) {
            try {
                NavActionParser.parse(NavTargetResolver.resolve(event.getTarget(), variables)).createAction().execute(this.fragment);
            } catch (Exception e) {
                AppLogger.log(TAG, "Unable to execute nav event: " + event.getTarget(), e);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }

    public final ThemeHelper getThemeHelper() {
        return this.themeHelper;
    }

    public final AppTypeFactory getTypeFactory() {
        return this.typeFactory;
    }

    public final View getView() {
        return this.rootView;
    }

    public CoreFragment getFragment() {
        return this.fragment;
    }

    protected final FragmentManager getParentFragmentManager() {
        return this.fragment.getParentFragmentManager();
    }

    protected final FragmentManager getChildFragmentManager() {
        return this.fragment.getChildFragmentManager();
    }

    /**
     * Drops references to the fragment and view. Later calls that reach fragment throw
     * NullPointerException.
     */
    public void detach() {
        this.fragment = null;
        this.rootView = null;
    }

    protected void onAttach() {}

    public void onStart() {}

    public void onStop() {}
}
