/*
 * Turns a TextElementConfig into setter calls on a TextElementView. setup rejects a null config
 * and then runs one setup step per property. Each step reads one config field, treats null, empty
 * or non-positive values as missing, and passes either the value or a fixed default to the view.
 * Colors go through the ThemeHelper from getInstance, which setThemeHelper can replace, with gray
 * as the fallback. Missing text disables the text widget and logs a warning, and missing margin
 * sides are filled with 8 dp.
 */
package com.prirero.android.cardblock.elements.text;

import android.graphics.Color;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.helpers.ThemeHelper;

import o.ErrorReporter;

public class TextElementPresenterImpl implements TextElementContract.TextElementPresenter {

    /**
     * Default margins in dp, used for every side the config leaves null; the view converts them to
     * pixels when it builds its layout.
     */
    public static final int CONTAINER_LEFT_MARGIN_DP = 8;
    public static final int CONTAINER_RIGHT_MARGIN_DP = 8;
    public static final int CONTAINER_TOP_MARGIN_DP = 8;
    public static final int CONTAINER_BOTTOM_MARGIN_DP = 8;
    private TextElementContract.TextElementView textElementView;
    private ThemeHelper themeHelper;
    /**
     * Gray fallback color, parsed with Color.parseColor both when no color is configured and as
     * the default handed to colorOrDefault.
     */
    public static final String TEXT_DEFAULT_GRAY_COLOR = "#808080";
    public static final CardElementPosition TEXT_DEFAULT_ALIGNMENT = CardElementPosition.LEFT;
    public static final int TEXT_DEFAULT_SIZE_SP = 14;

    /**
     * The presenter keeps this view and only ever calls its setters; the theme helper can be
     * swapped later through setThemeHelper.
     */
    public TextElementPresenterImpl(final TextElementContract.TextElementView textElementView) {
        themeHelper = ThemeHelper.getInstance();
        this.textElementView = textElementView;
    }

    @Override
    public void setup(TextElementConfig textElementConfig) {
        // A null config fails at once with an unchecked exception, instead of every step below
        // failing on a null dereference.
        if( textElementConfig == null ) {
            throw new RuntimeException("Text element config is NULL!");
        }

        // Each step reads one config field and writes one view property, so no step depends on
        // another one's result.
        setupText(textElementConfig);
        setupTextSize(textElementConfig);
        setupTextColor(textElementConfig);
        setupTextStyle(textElementConfig);
        setupTextMargin(textElementConfig);
        setupTextAlignment(textElementConfig);
        setupMaxLines(textElementConfig);
    }

    public void setupText(final TextElementConfig textElementConfig) {
        String elementText = textElementConfig.getText();

        // Null and "" both count as missing. The view is told not to create a TextView at all, and
        // the problem is logged, not thrown.
        if( elementText != null && !elementText.isEmpty() ) {
            textElementView.enableText();
            textElementView.setText(elementText);
        } else {
            textElementView.disableText();
            showWarningLog("Block-Card: Text element configuration is missing, disable it");
        }
    }

    public void setupTextSize(final TextElementConfig textElementConfig) {
        Integer textSize = textElementConfig.getSize();

        // Zero and negative sizes fall back to the default, so a size of -3 gives 14 sp while 18
        // stays 18.
        if( textSize != null && textSize > 0 ) {
            textElementView.setSize(textSize);
        } else {
            textElementView.setSize(TEXT_DEFAULT_SIZE_SP);
        }
    }

    public void setupTextColor(final TextElementConfig textElementConfig) {
        String textColor = textElementConfig.getColor();

        // Only a non-empty string reaches colorOrDefault, with gray as its fallback; null or ""
        // skips the helper and uses gray directly.
        if( textColor != null && !textColor.isEmpty() ) {
            textElementView.setColor(themeHelper.colorOrDefault(textColor, Color.parseColor(TEXT_DEFAULT_GRAY_COLOR)));
        } else {
            textElementView.setColor(Color.parseColor(TEXT_DEFAULT_GRAY_COLOR));
        }
    }

    public void setupTextStyle(final TextElementConfig textElementConfig) {
        String textStyle = textElementConfig.getStyle();

        // Only null and "" are mapped to NORMAL here; TextElementStyleType.fromString decides how
        // any other string is interpreted.
        if( textStyle != null && !textStyle.isEmpty() ) {
            textElementView.setStyle(TextElementStyleType.fromString(textStyle));
        } else {
            textElementView.setStyle(TextElementStyleType.NORMAL);
        }
    }

    public void setupTextMargin(final TextElementConfig textElementConfig) {
        CardElementMargin cardElementMargin = textElementConfig.getCardElementMargin();

        // The config's own margin object is changed in place, so later readers of the config see
        // the filled sides. For example, left=16 with the other sides null becomes 16/8/8/8.
        if( cardElementMargin != null ) {
            if( cardElementMargin.getLeftMargin() == null ) {
                cardElementMargin.setLeftMargin(CONTAINER_LEFT_MARGIN_DP);
            }

            if( cardElementMargin.getTopMargin() == null ) {
                cardElementMargin.setTopMargin(CONTAINER_TOP_MARGIN_DP);
            }

            if( cardElementMargin.getRightMargin() == null ) {
                cardElementMargin.setRightMargin(CONTAINER_RIGHT_MARGIN_DP);
            }

            if( cardElementMargin.getBottomMargin() == null ) {
                cardElementMargin.setBottomMargin(CONTAINER_BOTTOM_MARGIN_DP);
            }
        } else {
            // With no margin configured, a fresh margin with 8 dp on every side goes to the view,
            // and the config itself stays without one.
            cardElementMargin = new CardElementMargin();
            cardElementMargin.setLeftMargin(CONTAINER_LEFT_MARGIN_DP);
            cardElementMargin.setTopMargin(CONTAINER_TOP_MARGIN_DP);
            cardElementMargin.setRightMargin(CONTAINER_RIGHT_MARGIN_DP);
            cardElementMargin.setBottomMargin(CONTAINER_BOTTOM_MARGIN_DP);
        }

        // Both branches pass a margin with all four sides set, which the view's dp-to-pixel
        // conversion reads.
        textElementView.setMargin(cardElementMargin);
    }

    public void setupTextAlignment(final TextElementConfig textElementConfig) {
        String textAlignment = textElementConfig.getAlignment();

        // Uses the same null or empty rule as the other string fields, and
        // CardElementPosition.fromString interprets any other value.
        if( textAlignment != null && !textAlignment.isEmpty() ) {
            textElementView.setAlignment(CardElementPosition.fromString(textAlignment));
        } else {
            textElementView.setAlignment(TEXT_DEFAULT_ALIGNMENT);
        }
    }

    public void setupMaxLines(final TextElementConfig textElementConfig) {
        Integer maxNumOfLines = textElementConfig.getMaxNumOfLines();

        // There is no else branch, so for null, zero or negative values the view is never called
        // and keeps its current max-lines value.
        if( maxNumOfLines != null && maxNumOfLines > 0 ) {
            textElementView.setMaxNumOfLines(maxNumOfLines);
        }
    }

    /**
     * Sends warnings to ErrorReporter.logWarning; within this class, only the missing-text branch
     * of setupText calls it.
     */
    public void showWarningLog(final String message) {
        ErrorReporter.logWarning(message);
    }

    /**
     * Replaces the helper that setupTextColor uses, and takes effect from the next setup call.
     */
    public void setThemeHelper( final ThemeHelper themeHelper ) {
        this.themeHelper = themeHelper;
    }
}
