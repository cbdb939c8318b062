/*
 * Shows a row of three floating color buttons that lets the user pick one of three theme ink
 * colors for a signature. All buttons share the same bounds in onLayout, so the row spreads only
 * by animating translationX. A click while collapsed slides the buttons out; a click while
 * expanded makes the clicked button the selection, notifies the listener with its color and slides
 * all buttons back. After collapsing, only the selected button stays opaque. The expanded flag,
 * selectedButton and buttonColors are shared by onClick and setCurrentlySelectedColor, so both
 * must keep selectedButton pointing at one of the three buttons.
 */
package com.pspdfkit.framework.ui.dialog.signatures;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.ColorInt;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pspdfkit.framework.ViewerUtils;
import com.prirero.gocab17.R;

import io.reactivex.subjects.CompletableSubject;

import java.util.HashMap;
import java.util.Map;

import androidx.core.view.ViewCompat;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;

public class SignatureControllerView extends ViewGroup implements View.OnClickListener {

    /** Interface that will be notified when a signature color is selected. */
    public interface OnColorSelectedListener {
        /** Called when the user selects a new signature color. */
        void onColorSelected(@ColorInt int color);
    }

    /**
     * Default style attribute passed to obtainStyledAttributes in init; the three-argument
     * constructor's parameter of the same name only reaches super and does not replace this value.
     */
    private static final int defStyleAttr = 2130969605;
    private static final int defStyleRes = R.style.PSPDFKit_SignatureLayout;
    private static final int[] styleAttributes = R.styleable.pspdf__SignatureLayout;

    /**
     * Package-private and cleared in onDetachedFromWindow, so a view that is attached again stays
     * silent until setListener is called again.
     */
    OnColorSelectedListener listener;

    private FloatingActionButton firstButton;
    private FloatingActionButton secondButton;
    private FloatingActionButton thirdButton;
    /**
     * Always one of the three buttons; because every button has identical bounds, this is the one
     * brought to the front and left opaque while collapsed.
     */
    FloatingActionButton selectedButton;
    /**
     * Each button mapped to the tint color it was created with; onClick reports the clicked
     * button's value and setCurrentlySelectedColor searches the values.
     */
    private Map<FloatingActionButton, Integer> buttonColors = new HashMap<>(3);

    /**
     * False means only the selected button shows; onClick flips it before starting animations, so
     * a second click during an animation already takes the other branch.
     */
    private boolean expanded = false;

    private int padding;
    private int buttonSize;
    private int spacing;

    public SignatureControllerView(Context context) {
        super(context);
        init(context);
    }

    public SignatureControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SignatureControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Some settings for the control view.
        padding = (int) getResources().getDimension(2131165777);
        spacing = (int) getResources().getDimension(2131165773);
        buttonSize = (int) getResources().getDimension(2131165774);

        // Get the theme sensitive colors for the buttons.
        TypedArray a = context.getTheme().obtainStyledAttributes(null, styleAttributes, defStyleAttr, defStyleRes);

        @ColorInt int primaryColor = a.getColor(R.styleable.pspdf__SignatureLayout_pspdf__signatureInkColorPrimary, Color.BLACK);
        @ColorInt int secondaryColor = a.getColor(R.styleable.pspdf__SignatureLayout_pspdf__signatureInkColorSecondary, Color.RED);
        @ColorInt int tertiaryColor = a.getColor(R.styleable.pspdf__SignatureLayout_pspdf__signatureInkColorTertiary, Color.BLUE);
        a.recycle();

        // Create the three action buttons.
        firstButton = new FloatingActionButton(context);
        firstButton.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
        firstButton.setOnClickListener(this);
        buttonColors.put(firstButton, primaryColor);
        addView(firstButton);

        secondButton = new FloatingActionButton(context);
        secondButton.setBackgroundTintList(ColorStateList.valueOf(secondaryColor));
        secondButton.setOnClickListener(this);
        buttonColors.put(secondButton, secondaryColor);
        addView(secondButton);

        thirdButton = new FloatingActionButton(context);
        thirdButton.setBackgroundTintList(ColorStateList.valueOf(tertiaryColor));
        thirdButton.setOnClickListener(this);
        buttonColors.put(thirdButton, tertiaryColor);
        addView(thirdButton);

        // Starts out with the primary color; bringing it to the front puts it on top of the other
        // two, which share its exact bounds.
        selectedButton = firstButton;
        selectedButton.bringToFront();

        // Hide the second and third buttons before animation starts.
        secondButton.setAlpha(0.0f);
        thirdButton.setAlpha(0.0f);
    }

    @Override
    public void onClick(View v) {
        // The view registers itself as click listener only on these three buttons in init, but the
        // identity check still keeps other views from toggling the state.
        if (v == firstButton || v == secondButton || v == thirdButton) {
            if (expanded) {
                // The cast holds because the check above matched one of the three buttons; the map
                // lookup below therefore always finds a color to unbox.
                selectedButton = (FloatingActionButton) v;
                if (listener != null) {
                    listener.onColorSelected(buttonColors.get(v));
                }
                expanded = false;
                // Every button slides back to translationX 0, and only the one that matches
                // selectedButton keeps alpha 1 while the others fade to 0.
                Completable firstAnimation = collapseButton(firstButton, firstButton == selectedButton);
                Completable secondAnimation = collapseButton(secondButton, secondButton == selectedButton);
                ObjectHelper.requireNonNull(secondAnimation, "other is null");
                Completable firstTwoAnimations = Completable.mergeArray(firstAnimation, secondAnimation);
                Completable thirdAnimation = collapseButton(thirdButton, thirdButton == selectedButton);
                ObjectHelper.requireNonNull(thirdAnimation, "other is null");
                // mergeArray runs the animations at the same time, and subscribing is what
                // triggers each doOnSubscribe hook that starts an animation; the returned
                // Disposable is not kept.
                Completable.mergeArray(firstTwoAnimations, thirdAnimation).subscribe();
            } else {
                expanded = true;
                Completable firstAnimation = expandButton(firstButton, 0);
                // Each button moves one slot of buttonSize + spacing further; with buttonSize 40
                // and spacing 8, the first stays at 0, the second moves 48 and the third moves 96
                // (the shift doubles 48).
                Completable secondAnimation = expandButton(secondButton, buttonSize + spacing);
                ObjectHelper.requireNonNull(secondAnimation, "other is null");
                Completable firstTwoAnimations = Completable.mergeArray(firstAnimation, secondAnimation);
                Completable thirdAnimation = expandButton(thirdButton, (buttonSize + spacing) << 1);
                ObjectHelper.requireNonNull(thirdAnimation, "other is null");
                Completable.mergeArray(firstTwoAnimations, thirdAnimation).subscribe();
            }
        }
        // Runs for any clicked view, so after a collapse the new selection is drawn over the
        // others that share its bounds.
        v.bringToFront();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        listener = null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every button gets the same bounds; spreading out is done only through translationX. When
        // ViewerUtils.k is true the stack sits padding away from the right edge, otherwise from the left.
        int startX;
        if (ViewerUtils.k(getContext())) {
            startX = getMeasuredWidth() - padding - buttonSize;
        } else {
            startX = padding;
        }
        int endX = startX + buttonSize;
        int startY = padding;
        int endY = startY + buttonSize;
        firstButton.layout(startX, startY, endX, endY);
        secondButton.layout(startX, startY, endX, endY);
        thirdButton.layout(startX, startY, endX, endY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Fits the fully expanded row: with three children, padding 16, buttonSize 40 and spacing
        // 8, the width is 16+96+8+40+16 = 176 = 16 + 2·8 + 3·40 + 16.
        final int width = (spacing << 1) + getChildCount() * buttonSize + (padding << 1);
        // A single button row high, plus padding above and below.
        final int height = (padding << 1) + buttonSize;
        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0), resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    private Completable expandButton(FloatingActionButton button, int translationX) {
        // Read when the Completable is built, so the direction is fixed even if the layout
        // direction changes before subscription.
        final boolean isRtl = ViewerUtils.k(getContext());
        // Stays pending until the animation's end action calls onComplete, so the merged
        // Completable in onClick finishes only after every button has stopped.
        CompletableSubject completableSubject = CompletableSubject.create();
        // Only the onSubscribe hook does work: it starts the animation (RxJava's doOnSubscribe is
        // its private doOnLifecycle with the other hooks as no-ops).
        return completableSubject
                .doOnSubscribe(
                    disposable ->
                        runTranslationStep(button, isRtl, translationX, completableSubject, disposable));
    }

    private static void runTranslationStep(
        FloatingActionButton button,
        boolean isRtl,
        int translationX,
        CompletableSubject completableSubject,
        Disposable disposable) throws Exception {
        // Animates from the button's current translation and alpha, so a click during a running
        // animation continues from wherever the button is; in RTL the offset is negated and the
        // row grows leftward.
        ViewCompat.animate(button)
                       .translationX(isRtl ? -translationX : translationX)
                       .alpha(1.0f)
                       .setDuration(300L)
                       .setInterpolator(new AccelerateDecelerateInterpolator())
                       .withEndAction(completableSubject::onComplete);
    }

    /**
     * isVisible is true only for the selected button, which decides whether it ends at alpha 1 or
     * fades to 0.
     */
    private Completable collapseButton(FloatingActionButton button, boolean isVisible) {
        CompletableSubject completableSubject = CompletableSubject.create();
        return completableSubject
                .doOnSubscribe(
                    disposable ->
                        runAlphaStep(button, isVisible, completableSubject, disposable));
    }

    private static void runAlphaStep(FloatingActionButton button, boolean isVisible, CompletableSubject completableSubject, Disposable disposable)
        throws Exception {
        ViewCompat.animate(button)
                       .translationX(0.0f)
                       .alpha(isVisible ? 1.0f : 0.0f)
                       .setDuration(300L)
                       .setInterpolator(new AccelerateDecelerateInterpolator())
                       .withEndAction(completableSubject::onComplete);

    }

    /** Selects the button with the given color and brings it to the front. */
    public void setCurrentlySelectedColor(@ColorInt int color) {
        // Integer is compared with an int, so unboxing makes this a value comparison. If several
        // buttons share the color, the last one in HashMap order wins. With no match the selection
        // is unchanged. While collapsed, only the new selection is left opaque; the expanded
        // state is not touched.
        for (Map.Entry<FloatingActionButton, Integer> entry : buttonColors.entrySet()) {
            if (entry.getValue() == color) {
                if (!expanded) {
                    selectedButton.setAlpha(0.0f);
                    entry.getKey().setAlpha(1.0f);
                }
                selectedButton = entry.getKey();
                selectedButton.bringToFront();
            }
        }
    }

    /** Set the listener that will be notified when a color button is clicked. */
    public void setListener(OnColorSelectedListener listener) {
        // A later call replaces the previous listener; null turns notifications off.
        this.listener = listener;
    }
}
