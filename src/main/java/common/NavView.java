/*
 * Shows a themed loading screen inside a fragment, with a splash background, a title, a sponsor
 * image slot and progress indicators, all looked up once by the view holder. Construction sets the
 * translated loading title, starts the background load and applies the theme. onResume loads the
 * background again. Each theme pass reads the instantiation_nav section, styles the views, places
 * the loading view from the display height and only then shows it. A finished background load runs
 * that pass again and shows the horizontal progress bar.
 */
package common;

import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.gocab17.R;

import o.CoreFragmentView;
import o.DeviceUtils;
import o.Translator;
import views.HorizontalProgressBar;
import views.SplashView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class NavView extends CoreFragmentView {
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Captured once, but sizeLoadingView reads the current size from it on each call, so later
     * theme passes use the display as it is then.
     */
    private Display display = getFragment().getActivity().getWindowManager().getDefaultDisplay();
    public ViewHolder holder;

    /**
     * Finds each child view once by id, so the theme code here and the sponsor loader can reach
     * the views without searching again.
     */
    public final class ViewHolder extends CoreFragmentView.ViewHolder {
        protected final LinearLayout loadingView;

        protected final ProgressBar progressBar;
        public final SplashView splash;
        public final ImageView sponsors;
        protected final TextView titleText;

        protected final HorizontalProgressBar progressView;

        public ViewHolder(View view) {
            super(view);
            this.loadingView = (LinearLayout) view.findViewById(R.id.loading_view);
            this.splash = (SplashView) view.findViewById(R.id.splash);
            this.sponsors = (ImageView) view.findViewById(R.id.sponsors);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_loading);
            this.titleText = (TextView) view.findViewById(R.id.text_loading);
            this.progressView = (HorizontalProgressBar) view.findViewById(R.id.activation_horizontal_progress);
        }
    }

    public NavView(CoreFragment fragment, View view) {
        super(fragment, view);
        // The holder is created before the steps below, because setting the title, loading the
        // background and applying the theme all dereference it.
        if (this.holder == null) {
            this.holder = new ViewHolder(this.rootView);
        }

        this.holder.titleText.setText(Translator.translate(translator, "general.loading_data", null, 2, null));
        loadBackground();
        applyTheme();
    }

    @Override
    public final void showProgress() {
        this.holder.progressView.setVisibility(View.VISIBLE);
    }

    public final void setTitle(String text) {
        this.holder.titleText.setText(text);
    }

    @Override
    public final void applyTheme() {
        JsonNode nav = getThemeHelper().getTheme().getNav("instantiation_nav");
        // The splash's rendered flag is reset on every theme pass, including the pass that follows
        // each background load.
        this.holder.splash.setAlreadyRendered(false);
        Themer.themeText("title", this.holder.titleText, nav, null);
        Themer.INSTANCE.applyProgress("progress_view", this.holder.progressView, nav);
        Themer.INSTANCE.applyViewStyle("loading_view", this.holder.loadingView, nav, null);
        Themer.INSTANCE.applyProgress("activity_indicator", this.holder.progressBar, nav);
        // Sizing happens before the view is made visible, so the loading view never shows at its
        // unthemed place.
        sizeLoadingView();
        this.holder.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading here means that returning to the fragment repeats the image load and, through
        // its callback, a full theme pass.
        loadBackground();
    }

    private void loadBackground() {
        // Tablets and phones get separate background images, chosen by file name.
        String background = DeviceUtils.isTablet() ? "background_tablet.png" : "background_phone.png";
        this.holder.splash.setTag(R.id.animate_image, Integer.valueOf(200));
        ThemeHelper helper = getThemeHelper();
        SplashView splash = this.holder.splash;

        // The callback runs later and may find the fragment without an activity, in which case it
        // does nothing. Otherwise it reruns the theme pass and shows the horizontal progress bar,
        // as showProgress does.
        helper.loadImage(background, null, splash, helper.theme, () -> {
            if (getFragment().getActivity() == null) {
                return;
            }
            applyTheme();
            holder.progressView.setVisibility(View.VISIBLE);
        });
    }

    /**
     * The loading view is placed down the screen by its themed margin_top, a fraction of the display height in pixels, size.y.
     */
    private void sizeLoadingView() {
        JsonNode sectionStyles = getThemeHelper().getTheme().getNav("instantiation_nav");
        Point size = new Point();
        // getSize reflects the current rotation, so size.y is the longer side in portrait and the
        // shorter side in landscape.
        this.display.getSize(size);
        Themer.INSTANCE.applyMarginTop("loading_view", this.holder.loadingView, sectionStyles, size.y);
    }
}
