package o;

import android.content.Context;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.prirero.android.bottombar.BottomNavigationNavFragment;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import common.ServiceLocator;
import core.TemplateRenderer;

import java.util.List;

/**
 * Base for views owned by a CoreFragment. After detach() the fragment is null, so showSnackbar and
 * the fragment-manager getters must not be called.
 */
public abstract class CoreFragmentView {
    protected static final String TAG = "CoreFragmentView";
    public final ThemeHelper themeHelper = ThemeHelper.getInstance();
    protected final TypeFactory typeFactory = Injection.INSTANCE.getTypeFactory();
    /**
     * The translator that nav views translate their keys with.
     */
    protected final Translator translator = ServiceLocator.translator();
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
                             BaseTransientBottomBar.BaseCallback<Snackbar> behavior) {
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
            Snackbar bar = Snackbar.make(this.rootView, text, duration);
            if (behavior != null) {
                bar.addCallback(behavior);
            }
            bar.show();
        }
    }

    /**
     * Events run in list order. A failure in one event is logged with its target, and the
     * remaining events still run.
     */
    protected final void executeNavEvents(List<NavEvent> events, RenderValues variables) {
        for (NavEvent event : events) {
            try {
                PrireRoUri.parseUri(TemplateRenderer.render(event.getTarget(), variables)).toFunction().execute(this.fragment);
            } catch (Exception e) {
                Logger.write(TAG, "Unable to execute nav event: " + event.getTarget(), e);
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

    public final TypeFactory getTypeFactory() {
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

    /**
     * Themes the views; subclasses theme their own views after calling super.
     */
    public void applyTheme() {}

    /**
     * Called when the fragment starts navigating away; nav views show their progress.
     */
    public void onStartNavigation() {}

    /**
     * Called on a broadcast that asks the fragment's view to refresh (NavFragment's receiver);
     * subclasses redraw what they show.
     */
    public void refresh() {}

    /**
     * Called when the theme changes (NavFragment's themeView); applies it again.
     */
    public void refreshTheme() {
        applyTheme();
    }

    public void onStart() {}

    public void onResume() {}

    public void onStop() {}

    /** Shows that the screen is working; the splash screen shows its progress view. */
    public void showProgress() {}

    protected final Context getContext() {
        return fragment.getContext();
    }
}
