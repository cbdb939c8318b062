package com.pspdfkit.framework.views.page;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Stand-in for the PDF library's internals (not served): the view shown while a document loads:
 * the configured throbber drawable in the middle of the background colour (inverted or grey as the
 * configuration says), and a progress bar that showProgressBar() adds. It can show only while it
 * has not been hidden.
 */
public class PageLoadingView extends FrameLayout {
    private final ImageView throbber;
    private ProgressBar progressBar;
    private double loadingProgress;
    private boolean hidden;

    public PageLoadingView(Context context, Integer throbberResourceId, int backgroundColor, boolean invertColors,
            boolean toGrayscale) {
        super(context);
        setBackgroundColor(backgroundColor);
        throbber = new ImageView(context);
        if (throbberResourceId != null) {
            throbber.setImageResource(throbberResourceId);
        }
        if (invertColors || toGrayscale) {
            ColorMatrix matrix = new ColorMatrix();
            if (toGrayscale) {
                matrix.setSaturation(0f);
            }
            if (invertColors) {
                matrix.postConcat(new ColorMatrix(new float[] {
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0}));
            }
            throbber.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        addView(throbber, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public View getThrobber() {
        return throbber;
    }

    /** The progress bar, once showProgressBar() added it; null before. */
    public View getProgressBar() {
        return progressBar;
    }

    /** Adds the progress bar (once) at the bottom, showing the loading progress. */
    public void showProgressBar() {
        if (progressBar == null) {
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            progressBar.setProgress((int) Math.round(loadingProgress * 100));
            addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        progressBar.setVisibility(VISIBLE);
    }

    /** The loading progress, 0 to 1. */
    public double getLoadingProgress() {
        return loadingProgress;
    }

    public void setLoadingProgress(double progress) {
        loadingProgress = Math.max(0d, Math.min(1d, progress));
        if (progressBar != null) {
            progressBar.setProgress((int) Math.round(loadingProgress * 100));
        }
    }

    /** Whether the view may be shown: not once it has been hidden. */
    public boolean canShow() {
        return !hidden;
    }

    /** Hides the view for good (the document is shown). */
    public void hide() {
        hidden = true;
        setVisibility(GONE);
    }
}
