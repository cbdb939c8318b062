/*
 * Binds a loading layout's views and styles them from the theme's navigation JSON for the given
 * NavDoc. The constructor collects the title, subtitle, cancel button and both progress bars
 * through LoadingViews, then applies themed container, text and button styles. The linear progress
 * bar is styled from the theme's default JSON only when the fragment reports indeterminate
 * progress. Afterwards the show and hide methods only toggle visibility: the linear bar may be
 * missing from the layout, while the circle bar has to exist.
 */
package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.prirero.android.fragments.LoadingFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.gocab17.R;

import common.ServiceLocator;

import java.text.NumberFormat;

public class LoadingScreen {

    public final LoadingViews views;
    public final LoadingFragment fragment;
    private final NavDoc doc;

    public LoadingScreen(LoadingFragment loadingFragment, NavDoc doc, ViewGroup parent) {
        ServiceLocator.translator().find("downloading_nav.downloaded");
        ServiceLocator.translator().find("downloading_nav.of");

        NumberFormat mNumberFormat = NumberFormat.getInstance();
        fragment = loadingFragment;
        this.doc = doc;
        mNumberFormat.setMaximumFractionDigits(1);
        mNumberFormat.setMinimumFractionDigits(1);
        views = new LoadingViews(parent);

        // The navigation JSON is chosen per document, so different NavDocs can give the same
        // layout different styling.
        JsonNode navJson = ThemeHelper.getInstance().getTheme().getNav(this.doc);
        Themer.INSTANCE.applyViewStyle("content_view", views.root, navJson, null);
        Themer.INSTANCE.applyText("title", views.title, navJson, null);
        Themer.INSTANCE.applyText("subtitle", views.subtitle, navJson, null);
        Themer.INSTANCE.applyMaterialButton("button", views.cancelButton, navJson);
        if (fragment.isIndeterminate()) {
            JsonNode themeJson = ThemeHelper.getInstance().getTheme().getDefault();
            Themer.INSTANCE.applyProgress("navigation_bar", views.progressBar, themeJson);
        }
    }

    public final void showProgressBar() {
        // The bar is checked for null because findViewById returns null when the layout has no
        // loading_progressBar. Hiding uses GONE, so the bar also gives up its layout space.
        if (views.progressBar != null) {
            views.progressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void hideProgressBar() {
        if (views.progressBar != null) {
            views.progressBar.setVisibility(View.GONE);
        }
    }

    public final void showCircleProgress() {
        // No null check is needed here because the constructor has already dereferenced the circle
        // bar.
        views.circleProgressBar.setVisibility(View.VISIBLE);
    }

    public final void hideCircleProgress() {
        views.circleProgressBar.setVisibility(View.GONE);
    }

    public final class LoadingViews {
        public final TextView title;
        final TextView subtitle;
        public final MaterialButton cancelButton;
        protected final ProgressBar progressBar;
        protected final ProgressBar circleProgressBar;
        protected final ViewGroup root;

        /**
         * Captures the children of the given parent. definite_circle_bar must exist, because its
         * progress is reset to 0 right away. The other lookups may return null.
         */
        public LoadingViews(ViewGroup viewGroup) {
            circleProgressBar = viewGroup.findViewById(R.id.definite_circle_bar);
            root = viewGroup;
            circleProgressBar.setProgress(0);
            title = viewGroup.findViewById(R.id.loading_title);
            subtitle = viewGroup.findViewById(R.id.progress_text);
            cancelButton = viewGroup.findViewById(R.id.cancel_button);
            progressBar = viewGroup.findViewById(R.id.loading_progressBar);
        }
    }
}
