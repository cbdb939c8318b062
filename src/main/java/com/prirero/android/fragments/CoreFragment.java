/*
 * Base fragment that wraps a content layout in a themed toolbar, logs lifecycle callbacks, and
 * turns navigation events into functions it runs on itself. onCreate reads the toolbar and
 * nav-icon flags from saved state or from the arguments. onCreateView then passes the
 * constructor's layout id to inflateFragmentView. With a toolbar, that method builds a
 * CoordinatorLayout holding the toolbar and the content, and makes the toolbar the activity's
 * support action bar. onSaveInstanceState writes the two flags back so a recreated fragment keeps
 * the same chrome, and onDestroyView empties the menu and drops the toolbar reference.
 * onActivityCreated sends a screen_view analytics event built by createFirebaseAnalyticsBundle,
 * which subclasses may extend.
 */
package com.prirero.android.fragments;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;
import com.prirero.gocab17.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import android.util.Log;

import common.ServiceLocator;
import core.TemplateRenderer;
import o.Injection;
import o.Logger;
import o.PrireRoUri;
import o.RowEvents;
import o.Translator;

public abstract class CoreFragment extends Fragment {

    /**
     * Static and built from CoreFragment itself, so every subclass logs under the tag
     * "CoreFragment", not its own name.
     */
    protected static final String TAG = CoreFragment.class.getSimpleName();

    /**
     * Stays 0 with the no-argument constructor, so the default onCreateView then returns no view
     * and the subclass must inflate its own.
     */
    private int contentLayoutId;

    /**
     * Set only by inflateFragmentView when hasToolbar is true, and nulled again in onDestroyView;
     * inflateMenu and clearMenu do nothing while it is null.
     */
    public Toolbar toolbar;
    /**
     * Both default to true and are overwritten in onCreate from the "with_toolbar" and
     * "show_nav_back" keys, so they must be final before onCreateView reads them.
     */
    public boolean hasToolbar = true;
    public boolean hasNavIcon = true;

    /**
     * The title of this fragment.
     */
    public String title;

    /**
     * Subclasses set this to true to get a debug log line for each lifecycle callback below.
     */
    protected boolean logLifecycle = false;

    public CoreFragment() {
        super();
    }

    public CoreFragment(int contentLayoutId) {
        super();
        this.contentLayoutId = contentLayoutId;
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        logLifecycle("lifecycle onActivityCreated : ");

        // Subclasses overriding this must call super, or no screen_view event is sent for them.
        sendFirebaseAnalytics();
    }

    /**
     * Skipped when the fragment has no context yet or a subclass's createFirebaseAnalyticsBundle
     * returns null.
     */
    private void sendFirebaseAnalytics() {
        Context context = getContext();
        Bundle bundle = createFirebaseAnalyticsBundle();

        if (context != null && bundle != null) {
            AppMeasurementSdk.getInstance(context).logEvent("app", "screen_view", bundle);
        }
    }

    @CallSuper
    protected Bundle createFirebaseAnalyticsBundle() {
        Bundle bundle = new Bundle();

        bundle.putString("screen_name", getClass().getSimpleName());
        bundle.putString("screen_class", getClass().getSimpleName());

        return bundle;
    }

    @CallSuper
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        logLifecycle("lifecycle onCreateOptionsMenu : ");
    }

    /**
     * Returns null for viewResource 0. With a toolbar, it builds a ToolbarLayout with the content
     * anchored to the toolbar, installs the toolbar as the activity's support action bar and
     * clears the title. It requires an attached AppCompatActivity.
     */
    protected View inflateFragmentView(LayoutInflater inflater, ViewGroup container, int viewResource) {
        if (viewResource == 0) {
            return null;
        }

        if (hasToolbar) {
            CoordinatorLayout fragmentContainer = new CoordinatorLayout(requireContext());
            fragmentContainer.setId(R.id.fragment_toolbar_layout_id);
            fragmentContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fragmentContainer.setTransitionGroup(true);
            // The toolbar comes from a fixed layout resource inflated with no parent, so its
            // layout params must be set by hand just below.
            toolbar = (Toolbar) inflater.inflate(2131624411, null);
            toolbar.setId(R.id.fragment_toolbar_id);
            CoordinatorLayout.LayoutParams toolbarParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            toolbarParams.gravity = Gravity.NO_GRAVITY;
            toolbar.setLayoutParams(toolbarParams);

            ThemeHelper themeHelper = ThemeHelper.getInstance();
            ContrastModeHelper contrastModeHelper = Injection.INSTANCE.getContrastModeHelper();

            // Any appearance other than Default counts as contrast mode, and colors then come from
            // the contrast helper instead of the theme's navigation_bar node.
            boolean isContrastModeEnabled = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default;
            // Jackson's path() returns a missing node instead of null, so absent theme keys do not
            // throw on the chained path() and asText() calls below.
            JsonNode navTheme = themeHelper.getTheme().getDefault().path("navigation_bar");

            @ColorInt int toolbarBackgroundColor = isContrastModeEnabled
                    ? contrastModeHelper.getColor(ContrastModeColor.Background3, Color.WHITE)
                    : themeHelper.parseColor(navTheme.path("background_color").asText(), Color.WHITE);
            toolbar.setBackgroundColor(toolbarBackgroundColor);

            // The fallbacks differ by mode: black title text in contrast mode, white when the
            // color comes from the theme.
            @ColorInt int titleTextColor = isContrastModeEnabled
                    ? contrastModeHelper.getColor(ContrastModeColor.Primary, Color.BLACK)
                    : themeHelper.parseColor(navTheme.path("title").path("font_color").asText(), Color.WHITE);

            toolbar.setTitleTextColor(titleTextColor);

            fragmentContainer.addView(toolbar);

            View fragmentContent = inflater.inflate(viewResource, null);
            // Fills the container below the toolbar's height, anchored to the toolbar's id. This
            // reads toolbar.getId(), so the setId above must come first.
            CoordinatorLayout.LayoutParams fragmentContentParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fragmentContentParams.topMargin = toolbar.getMinimumHeight();
            fragmentContentParams.setAnchorId(toolbar.getId());
            fragmentContentParams.anchorGravity = Gravity.NO_GRAVITY;
            fragmentContent.setLayoutParams(fragmentContentParams);

            // Marking the content as a transition group makes fragment transitions animate it as
            // one unit, as already done for the container.
            if (fragmentContent instanceof ViewGroup) {
                ((ViewGroup) fragmentContent).setTransitionGroup(true);
            }

            fragmentContainer.addView(fragmentContent);

            ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(hasNavIcon);

            // Runs after setDisplayHomeAsUpEnabled, which is what puts the up icon on the toolbar,
            // so the icon is there to tint.
            Themer.INSTANCE.tintNavigationIcon(toolbar);

            // Clears the action bar title to an empty string; subclasses call setTitle(String)
            // later with the real title.
            setTitle();
            return fragmentContainer;

        } else {
            // Otherwise just inflate the fragment.
            return inflater.inflate(viewResource, container, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        logLifecycle("lifecycle onAttach : ");
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifecycle("lifecycle onCreate : ");

        // Modify toolbar, if present.
        if (savedInstanceState != null) {
            // Saved state wins over the arguments, so a recreated fragment keeps the flags it had
            // when it was saved.
            hasToolbar = savedInstanceState.getBoolean("with_toolbar", true);
            hasNavIcon = savedInstanceState.getBoolean("show_nav_back", true);
        } else {
            if (getArguments() != null) {
                hasToolbar = getArguments().getBoolean("with_toolbar", true);
                hasNavIcon = getArguments().getBoolean("show_nav_back", true);
            }
        }
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        logLifecycle("lifecycle onCreateView : " + this);
        // A layout id of 0 makes inflateFragmentView return null, so this fragment then has no
        // view.
        return inflateFragmentView(inflater, container, contentLayoutId);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logLifecycle("lifecycle onViewCreated : " + this);
    }

    @Override
    public void onStart() {
        super.onStart();
        logLifecycle("lifecycle onStart : ");
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifecycle("lifecycle onResume : ");
    }

    @Override
    public void onPause() {
        super.onPause();
        logLifecycle("lifecycle onPause : ");
    }

    @Override
    public void onStop() {
        super.onStop();
        logLifecycle("lifecycle onStop : ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        logLifecycle("lifecycle onDestroyView : ");

        // The toolbar belonged to the view that is being destroyed; after this, inflateMenu
        // returns null until the next onCreateView builds a new one.
        if (toolbar != null) {
            clearMenu();

            toolbar.setOnClickListener(null);
            toolbar = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull @NotNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written under the same keys that onCreate reads, so hasToolbar and hasNavIcon survive
        // recreation.
        outState.putBoolean("with_toolbar", hasToolbar);
        outState.putBoolean("show_nav_back", hasNavIcon);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifecycle("lifecycle onDestroy : ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logLifecycle("lifecycle onDetach : ");
    }

    private void logLifecycle(String message) {
        if (logLifecycle) {
            // Appends this fragment's toString(), so each log line identifies the instance that
            // logged it.
            Log.d(TAG, String.format("%s%s", message, this));
        }
    }

    /**
     * @return the translator to use in this fragment.
     */
    public Translator getTrHelper() {
        return ServiceLocator.translator();
    }

    public ThemeHelper getThemeHelper() {
        return ThemeHelper.getInstance();
    }

    public void executeEvents(List<NavEvent> events, RenderValues renderVals) {
        // Passing a null type filter runs every event in the list.
        executeEvents(events, null, renderVals);
    }

    /** A tapped row's events (o.RowClickListener); a row built without them runs none. */
    public void executeEvents(RowEvents rowEvents) {
        if (rowEvents != null) {
            executeEvents(rowEvents.navEvents, null, rowEvents.renderValues);
        }
    }

    /**
     * Each event is handled on its own: a null event is skipped, and any exception is logged, so
     * one failing event does not stop the rest.
     */
    public void executeEvents(List<NavEvent> events, NavEvent.NavEventType typeFilter, RenderValues renderValues) {
        if (events == null) {
            return;
        }
        for (NavEvent event : events) {
            if (event != null) {
                try {
                    if (typeFilter == null || event.getType() == typeFilter) {
                        // The target is rendered as a template first; its scheme decides the path.
                        // A result like "scheme:path" has a scheme, while a bare word like
                        // "details" has none.
                        String renderedEventTarget = TemplateRenderer.render(event.getTarget(), renderValues);
                        String eventTargetScheme = Uri.parse(renderedEventTarget).getScheme();
                        // Pick fromUrl or fromMap depending on whether the event target contains a scheme.
                        if (eventTargetScheme != null) {
                            PrireRoUri.parseUri(renderedEventTarget).toFunction().execute(this);
                        } else {
                            // Without a scheme, the function is built from the "action" entry of
                            // the render values, which must be a Map; the rendered target itself
                            // is then not used.
                            PrireRoUri.fromMap((Map) renderValues.get("action")).toFunction().execute(this);
                        }
                    }
                } catch (Exception ex) {
                    Logger.error(TAG, "Unable to execute event!", ex);
                }
            }
        }
    }

    public void setTitle() {
        setTitle("");
    }

    public void setTitle(String title) {
        // requireActivity throws if the fragment is not attached; the title is set only in toolbar
        // mode and when the activity has a support action bar.
        ActionBar supportActionBar = ((AppCompatActivity) this.requireActivity()).getSupportActionBar();
        // if it has a toolbar, set the title in the toolbar.
        if (hasToolbar && supportActionBar != null) {
            supportActionBar.setTitle(title);
        }
    }

    // Inflates the layout with an inflater that uses the given theme.
    protected View inflateThemedView(
            ViewGroup parent, LayoutInflater inflater, int layout, int theme, boolean inflateAttachToRoot) {

        // Wrapping the activity in a ContextThemeWrapper makes the layout's attributes resolve
        // against the given theme, without changing the activity's own theme.
        LayoutInflater themedInflater =
                inflater.cloneInContext(new ContextThemeWrapper(getActivity(), theme));

        return themedInflater.inflate(layout, parent, inflateAttachToRoot);
    }

    /**
     * This is false if the fragment is detached, or not attached to the activity
     *
     * @return true if fragment is active
     */
    public boolean isActive() {
        return isAdded() && !isDetached();
    }

    protected JsonNode getNavThemeDirectives() {
        // Returns the whole default theme node, whereas inflateFragmentView reads only its
        // navigation_bar child.
        return ThemeHelper.getInstance().getTheme().getDefault();
    }

    protected void clearCustomActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null && actionBar.getCustomView() != null) {
                // The custom view is hidden, not removed, so it stays attached to the action bar.
                actionBar.getCustomView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * This is like getChildFragmentManager()
     * except this will return the fragment manager for the parent activity rather than the parent fragment
     *
     * @return FragmentManager for the activity
     */
    public FragmentManager getActivityFragmentManager() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        return activity.getSupportFragmentManager();
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    protected Menu inflateMenu(int menuRes) {
        // Returns null without a toolbar, which is the case when hasToolbar is false or after
        // onDestroyView.
        if (toolbar == null) {
            return null;
        }

        // Adds the items to whatever the menu already holds; clearMenu is what empties it.
        toolbar.inflateMenu(menuRes);
        return toolbar.getMenu();
    }

    public void clearMenu() {
        if (toolbar != null) {
            toolbar.getMenu().clear();
        }
    }

    // PiP

    private boolean isInPictureInPicture = false;

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        isInPictureInPicture = isInPictureInPictureMode;
    }

    public boolean getIsInPictureInPicture() {
        return isInPictureInPicture;
    }
}
