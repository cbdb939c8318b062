/*
 * Turns a divider's configuration into concrete values on its view. setup checks the config, then
 * resolves color, thickness and margin in that order, and pushes each value to the view through
 * its setter. Missing or unusable values fall back to the constants below, and the color and
 * thickness fallbacks also log a warning through ErrorReporter. DividerElementViewImpl only stores
 * what it receives, so setup must run before that view builds its divider.
 */
package com.prirero.android.cardblock.elements.divider;

import android.graphics.Color;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.helpers.ThemeHelper;

import o.ErrorReporter;

public class DividerElementPresenterImpl implements DividerElementContract.DividerPresenter {
    private DividerElementContract.DividerElementView dividerElementView;
    private ThemeHelper themeHelper;

    public static final String DIVIDER_DEFAULT_COLOR = "#808080";

    public static final int DIVIDER_DEFAULT_THICKNESS = 1;

    public static final int DIVIDER_MARGIN_LEFT_DP = 8;
    public static final int DIVIDER_MARGIN_TOP_DP = 8;
    public static final int DIVIDER_MARGIN_RIGHT_DP = 8;
    public static final int DIVIDER_MARGIN_BOTTOM_DP = 8;

    public DividerElementPresenterImpl(DividerElementContract.DividerElementView dividerElementView) {
        this.themeHelper = ThemeHelper.getInstance();
        this.dividerElementView = dividerElementView;
    }

    @Override
    public void setup(DividerElementConfig dividerConfig) {
        // A null config fails fast with an unchecked exception instead of defaulting every field.
        if (dividerConfig == null) {
            throw new RuntimeException("Divider config is NULL!");
        }

        setDividerColor(dividerConfig);
        setDividerThickness(dividerConfig);
        setDividerMargin(dividerConfig);
    }

    public void setDividerColor(DividerElementConfig dividerConfig) {
        String dividerColor = dividerConfig.getColor();

        // A null or empty color means default grey, which Color.parseColor turns into opaque
        // 0xFF808080. A non-empty string goes through colorOrDefault with the same grey as
        // fallback, and that path logs no warning.
        if (dividerColor == null || dividerColor.isEmpty()) {
            dividerElementView.setBackgroundColor(Color.parseColor(DIVIDER_DEFAULT_COLOR));
            showWarningLog("Block-Card: Divider color configuration is missing, set default value");
            return;
        }

        dividerElementView.setBackgroundColor(themeHelper.colorOrDefault(dividerColor, Color.parseColor(DIVIDER_DEFAULT_COLOR)));
    }

    public void setDividerThickness(DividerElementConfig dividerConfig) {
        Integer dividerThickness = dividerConfig.getThickness();

        // Zero and negative thickness are treated like a missing value: a config thickness of 0 or
        // -3 yields 1, plus a warning.
        if (dividerThickness == null || dividerThickness <= 0) {
            dividerElementView.setThickness(DIVIDER_DEFAULT_THICKNESS);
            showWarningLog("Block-Card: Divider thickness configuration is missing, set default value");
            return;
        }

        dividerElementView.setThickness(dividerThickness);
    }

    public void setDividerMargin(DividerElementConfig dividerConfig) {
        CardElementMargin margin = dividerConfig.getCardElementMargin();

        // Each missing side of a supplied margin gets 8 on its own, so a margin with only left set
        // to 16 becomes 16, 8, 8, 8. The object returned by the config is filled in place, and no
        // warning is logged on either branch.
        if (margin != null) {
            if (margin.getLeftMargin() == null ) margin.setLeftMargin(DIVIDER_MARGIN_LEFT_DP);
            if (margin.getTopMargin() == null) margin.setTopMargin(DIVIDER_MARGIN_TOP_DP);
            if (margin.getRightMargin() == null) margin.setRightMargin(DIVIDER_MARGIN_RIGHT_DP);
            if (margin.getBottomMargin() == null) margin.setBottomMargin(DIVIDER_MARGIN_BOTTOM_DP);

        } else {
            margin = new CardElementMargin();
            margin.setLeftMargin(DIVIDER_MARGIN_LEFT_DP);
            margin.setTopMargin(DIVIDER_MARGIN_TOP_DP);
            margin.setRightMargin(DIVIDER_MARGIN_RIGHT_DP);
            margin.setBottomMargin(DIVIDER_MARGIN_BOTTOM_DP);
        }

        dividerElementView.setMargin(margin);
    }

    public void showWarningLog(String logData) {
        ErrorReporter.logWarning(logData);
    }

    /**
     * Replaces the helper taken from ThemeHelper.getInstance in the constructor; it only affects
     * the color lookup if called before setup.
     */
    public void setThemeHelper(ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }
}
