/*
 * Shows the progress and then the outcome of a signature validation inside a themed frame. The
 * constructor inflates the layout, puts a title view at the top of the content container, and
 * routes the positive button to the confirm listener. Callers first call showInProgress, which
 * shows the throbber and a gray in-progress title. Next they fill in the result with setStatus and
 * setSummary, then call showResult, which fades the throbber out and reveals the summary. All of
 * these methods act on the same four child views that the constructor captures.
 */
package com.pspdfkit.framework.ui.dialog.signatures;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pspdfkit.framework.DialogTitleView;
import com.pspdfkit.framework.ResourceUtils;
import com.pspdfkit.signatures.ValidationStatus;
import com.prirero.gocab17.R;

import androidx.core.content.ContextCompat;
import android.view.ContextThemeWrapper;

public class SignatureInfoView extends FrameLayout {

    public static final int themeAttrRes = 2130969600;
    public static final int themeStyleRes = R.style.PSPDFKit_SharingDialog;

    /**
     * Called when the positive button is clicked. It receives this view rather than the clicked
     * button.
     */
    public interface OnConfirmListener {
        void onConfirm(SignatureInfoView dialog);
    }

    private final View rootView;
    private final ViewGroup contentView;
    private final View throbberView;
    private final TextView summaryView;
    private final DialogTitleView titleView;

    public SignatureInfoView(Context context, final OnConfirmListener onConfirmListener) {
        // The superclass gets the given context wrapped in a theme that MiscUtils picks from
        // themeAttrRes and themeStyleRes. getContext() returns this wrapper, so the color lookups
        // in showInProgress and setStatus resolve against that theme.
        super(new ContextThemeWrapper(context, com.pspdfkit.framework.MiscUtils.getThemeResourceId(context, themeAttrRes, themeStyleRes)));

        rootView = LayoutInflater.from(context).inflate(2131624303, this, true);

        contentView = (ViewGroup)rootView.findViewById(R.id.pspdf__signature_info_content);

        throbberView = rootView.findViewById(R.id.pspdf__signature_info_throbber);

        summaryView = (TextView)rootView.findViewById(R.id.pspdf__signature_info_summary);

        titleView = new DialogTitleView(context, null);
        // Index 0 places the title above every child the layout already put in the content
        // container.
        contentView.addView(titleView, 0);

        rootView.findViewById(R.id.pspdf__positive_button)
                .setOnClickListener((View v) -> onConfirmClicked(onConfirmListener, v));
    }

    /**
     * The clicked view is ignored. The listener is called directly, so a null listener passed to
     * the constructor only fails when the button is clicked.
     */
    private void onConfirmClicked(final OnConfirmListener onConfirmListener, final View v) {
        onConfirmListener.onConfirm(this);
    }

    /**
     * Runs as the end action of the throbber fade in showResult. INVISIBLE keeps the throbber's
     * layout space, so the content does not shift.
     */
    private void hideThrobber() {
        throbberView.setVisibility(INVISIBLE);
    }

    private void hideThrobberOnEnd() {
        throbberView.setVisibility(INVISIBLE);
    }

    public void showInProgress() {
        throbberView.setVisibility(VISIBLE);
        throbberView.animate().alpha(1.f);
        titleView.setTitleColor(ContextCompat.getColor(getContext(), R.color.pspdf__color_gray_dark));
        titleView.setTitleTextColor(Color.WHITE);
        titleView.setTitle(2132017507);
        contentView.setVisibility(VISIBLE);
        // Alpha is reset to 0 before the fade, so the content fades in again on every call, even
        // if it was already visible.
        contentView.setAlpha(0.f);
        // The summary stays hidden until showResult, so a summary set early does not appear while
        // work is in progress.
        summaryView.setVisibility(GONE);
        contentView.animate().alpha(1.f);
    }

    public void setStatus(final ValidationStatus status) {
        // Maps ordinals 0, 1 and 2 to a background color, a text color and a title built as a
        // symbol prefix, a space and a string resource. For example, ordinal 1 gives black text on
        // its own color. Any other ordinal leaves the in-progress title unchanged, and a null
        // status throws.
        switch (status.ordinal()) {
            case 0:
                titleView.setTitleColor(ContextCompat.getColor(getContext(), 2131099946));
                titleView.setTitleTextColor(Color.WHITE);
                titleView.setTitle(String.format("\u2714 %s", ResourceUtils.getString(getContext(), 2132017531)));
                break;
            case 1:
                titleView.setTitleColor(ContextCompat.getColor(getContext(), 2131099948));
                titleView.setTitleTextColor(Color.BLACK);
                titleView.setTitle(String.format("%s %s", "\u26a0\ufe0e", ResourceUtils.getString(getContext(), 2132017532)));
                break;
            case 2:
                titleView.setTitleColor(ContextCompat.getColor(getContext(), 2131099947));
                titleView.setTitleTextColor(Color.WHITE);
                titleView.setTitle(String.format("\u2718 %s", ResourceUtils.getString(getContext(), 2132017519)));
                break;
        }
    }

    public void setSummary(CharSequence summary) {
        summaryView.setText(summary);
    }

    public void showResult() {
        // The throbber becomes INVISIBLE only after its fade ends. Meanwhile the summary is shown
        // at once and the content fades from 0 to 1.
        throbberView.animate().alpha(0.f).withEndAction(() -> hideThrobber());
        summaryView.setVisibility(VISIBLE);
        contentView.setVisibility(VISIBLE);
        contentView.setAlpha(0.f);
        contentView.animate().alpha(1.f);
    }

}
