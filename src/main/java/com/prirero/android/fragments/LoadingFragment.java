/*
 * Full-screen dialog that shows loading progress with a cancel button. Callers build its arguments
 * with loadingArgs, which isIndeterminate and getLoadingTitle read back while onCreateView sets up
 * a LoadingScreen. The indeterminate mode shows the progress bar; otherwise the circular progress
 * is shown. cancellationTracker is a flag that requestDownloadingCancellation sets and that the
 * saved instance state carries across recreation. removeSelf dismisses the dialog and reports any
 * failure instead of throwing it.
 */
package com.prirero.android.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.prirero.android.NavDirectionsType;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.gocab17.R;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.atomic.AtomicBoolean;

import common.ServiceLocator;
import o.CancelDownloadClickListener;
import o.ErrorReporter;
import o.LoadingScreen;
import o.Translator;

public class LoadingFragment extends DialogFragment {

    private static final String INDETERMINATE_KEY = "indeterminate";
    private static final String LOADING_TITLE = "loading_title";

    private LoadingScreen view;
    /**
     * On restore, onCreate replaces this with the object saved under "cancellation_tracker".
     */
    private AtomicBoolean cancellationTracker = new AtomicBoolean();

    public LoadingFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No frame plus a full-screen theme; onCreateDialog then removes the title and sizes the
        // window to match its parent.
        setStyle(
                DialogFragment.STYLE_NO_FRAME,

                R.style.Theme_PrireRo_Fullscreen);

        if (savedInstanceState != null) {
            cancellationTracker =
                    (AtomicBoolean) savedInstanceState.getSerializable("cancellation_tracker");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Inflated from a fixed layout resource without attaching it to the container, which the
        // dialog machinery attaches later.
        final ViewGroup fragmentContainer =
                (ViewGroup) inflater.inflate(2131624118, container, false);

        // LoadingScreen reads the mode and title back through this fragment, so the arguments must
        // be set before the fragment is shown.
        view = new LoadingScreen(this, getNavDoc(), fragmentContainer);
        // Only one of the two indicators is ever visible: the bar for indeterminate loading, the
        // circle otherwise.
        if (view.fragment.isIndeterminate()) {
            view.hideCircleProgress();
            view.showProgressBar();
        } else {
            view.hideProgressBar();
            view.showCircleProgress();
        }

        view.views.title.setText(view.fragment.getLoadingTitle());
        view.views.cancelButton.setText(Translator.translate(ServiceLocator.translator(), "general.cancel", null, 2, null));
        // The listener is given the LoadingScreen rather than this fragment, which it can reach
        // again through view.fragment.
        view.views.cancelButton.setOnClickListener(new CancelDownloadClickListener(view));

        return fragmentContainer;
    }

    @Override
    public void onSaveInstanceState(@NonNull @NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cancellation_tracker", cancellationTracker);
    }

    public NavDoc getNavDoc() {
        // Each call returns a new LoadingNavDoc, whose only override reports the LoadingNav type.
        return new LoadingFragment.LoadingNavDoc();
    }

    public void removeSelf() {
        try {
            // Android can reject dismiss in some fragment states; that exception is passed to
            // ErrorReporter instead of being thrown to the caller.
            dismiss();
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }
    }

    public void requestDownloadingCancellation() {
        // Flags the download for cancellation.
        cancellationTracker.set(true);
    }

    public static Bundle loadingArgs(boolean indeterminate) {
        // Leaves the title null, so the title view gets null text.
        return loadingArgs(indeterminate, null);
    }

    public static Bundle loadingArgs(boolean indeterminate, String title) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(INDETERMINATE_KEY, indeterminate);
        bundle.putString(LOADING_TITLE, title);
        return bundle;
    }

    public boolean isIndeterminate() {
        // Requires arguments built by loadingArgs; without them, getArguments() returns null and
        // both getters throw.
        return getArguments().getBoolean(INDETERMINATE_KEY);
    }

    public String getLoadingTitle() {
        return getArguments().getString(LOADING_TITLE);
    }

    static class LoadingNavDoc extends NavDoc {

        private static final long serialVersionUID = 2639269733428217284L;

        public LoadingNavDoc() {
            super();
        }

        @Override
        public NavDirectionsType getNavType() {
            return NavDirectionsType.LoadingNav;
        }
    }
}
