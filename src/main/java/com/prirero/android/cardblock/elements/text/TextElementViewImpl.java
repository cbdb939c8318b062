/*
 * Builds the Android widgets for a text card element. setupView stores the parent and lets the
 * presenter push config values through the setters, which only store them in fields. The first
 * getView call builds a vertical LinearLayout with the stored margins and, when text is enabled, a
 * styled TextView, then keeps the container. Later calls return that same container after
 * detaching it from its old parent, so setter changes after the first build are not shown.
 * setupView must come before the first getView, because the margin, style and alignment fields are
 * null until the presenter sets them.
 */
package com.prirero.android.cardblock.elements.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.gocab17.R;

import util.DisplayUtils;

public class TextElementViewImpl extends CardElementImpl<TextElementConfig> implements TextElementContract.TextElementView {

    /**
     * Stays false unless enableText is called, and then getView returns an empty container with no
     * TextView.
     */
    private boolean isTextEnabled;
    private String text;
    /**
     * Stored in sp, which is the unit TextView.setTextSize(float) assumes.
     */
    private int textSizeSp;
    private int textColor;
    /**
     * Applied to the container when it is built; the int default of 0 is a fully transparent
     * color.
     */
    private int backgroundColor;
    private CardElementPosition textPosition;
    private TextElementStyleType textElementStyleType;
    /**
     * Zero, the default, means no line limit, because addTextEventually applies only positive
     * values.
     */
    private int maxNumOfLines;
    private CardElementMargin cardElementMargin;
    private LinearLayout mainContainer;
    private ThemeHelper themeHelper;
    /**
     * Created in the constructor with this view, so each view has its own presenter.
     */
    private TextElementPresenterImpl textPresenter;

    public TextElementViewImpl() {
        super();
        themeHelper = ThemeHelper.getInstance();
        textPresenter = new TextElementPresenterImpl(this);
    }

    @Override
    public void setupView(View parentView) {
        // The parent must be stored first, because initContainer and addTextEventually take their
        // Context from it.
        setParent(parentView);
        textPresenter.setup(getCardElementConfig());
    }


    @Override
    public View getView() {
        // An Android view can have only one parent, and adding a view that is still attached
        // throws IllegalStateException, so the cached container is detached before it is returned
        // for reuse.
        if( mainContainer != null ) {
            removeViewFromParentEventually();
        } else {
            initContainer();
            setContainerMarginEventually();
            addTextEventually();
        }

        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        if( mainContainer.getParent() != null ) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    /**
     * The fixed id lets code find the container as R.id.cb_text_container.
     */
    public void initContainer() {
        Context context = parent.getContext();
        mainContainer = new LinearLayout(context);
        mainContainer.setId(R.id.cb_text_container);
        mainContainer.setOrientation(LinearLayout.VERTICAL);
        mainContainer.setBackgroundColor(backgroundColor);
    }

    public void setContainerMarginEventually() {
        // The container fills the parent's width and wraps the text's height. The margin must have
        // all four sides set, which setupTextMargin in the presenter guarantees.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.setMargins(DisplayUtils.dpToPx(cardElementMargin.getLeftMargin()), DisplayUtils.dpToPx(cardElementMargin.getTopMargin()),
                DisplayUtils.dpToPx(cardElementMargin.getRightMargin()), DisplayUtils.dpToPx(cardElementMargin.getBottomMargin()));
        mainContainer.setLayoutParams(containerParams);
    }

    public void addTextEventually() {
        Context context = parent.getContext();
        // When text is disabled the container is left empty but still takes up its margins.
        if( isTextEnabled ) {
            TextView textView = new TextView(context);
            textView.setId(R.id.cb_text_text);
            ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(imageParams);
            textView.setText(text);
            textView.setTextSize(textSizeSp);
            textView.setTextColor(textColor);

            // An ellipsis is used only with a positive limit. With 2, for example, the text is cut
            // after its second line, which ends in an ellipsis; with 0 it is never cut.
            int numOfLines = maxNumOfLines;
            if( numOfLines > 0 ) {
                textView.setMaxLines(numOfLines);
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }

            // The presenter always sets a style, NORMAL when none is configured; a null style here
            // would make the switch throw.
            switch (textElementStyleType) {
                case BOLD:
                    textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;
                case ITALIC:
                    textView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    break;
                case BOLD_ITALIC:
                    textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    break;
                default:
                    textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;
            }

            // LEFT and RIGHT map to START and END, so they follow layout direction and swap sides
            // in right-to-left locales. Any other position falls back to START.
            switch (textPosition) {
                case LEFT:
                    textView.setGravity(Gravity.START);
                    break;
                case CENTER:
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    break;
                case RIGHT:
                    textView.setGravity(Gravity.END);
                    break;
                default:
                    textView.setGravity(Gravity.START);

            }

            mainContainer.addView(textView);
        }
    }


    /**
     * These setters only store values, so they affect the widgets only if they are called before
     * the first getView.
     */
    @Override
    public void enableText() {
        isTextEnabled = true;
    }

    @Override
    public void disableText() {
        isTextEnabled = false;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setAlignment(CardElementPosition cardElementPosition) {
        this.textPosition = cardElementPosition;
    }

    @Override
    public void setSize(int size) {
        this.textSizeSp = size;
    }

    @Override
    public void setColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void setStyle(TextElementStyleType textElementStyleType) {
        this.textElementStyleType = textElementStyleType;
    }

    @Override
    public void setMaxNumOfLines(int maxNumOfLines) {
        this.maxNumOfLines = maxNumOfLines;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setMargin(CardElementMargin cardElementMargin) {
        this.cardElementMargin = cardElementMargin;
    }
}
