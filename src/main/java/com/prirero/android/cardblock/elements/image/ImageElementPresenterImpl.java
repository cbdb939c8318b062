/*
 * Maps an image element's configuration onto its view: the image source and box, an optional
 * overlay title and subtitle with their font settings, and a tinted overlay layer. setup rejects a
 * null config, then runs the image steps followed by the overlay steps, each reading one config
 * field and calling one or two view setters. Missing or non-positive values fall back to the
 * constants below, except max width and corner radius, which are simply left unset. Only an empty
 * image URL is logged as a warning; every other fallback is silent.
 */
package com.prirero.android.cardblock.elements.image;

import android.graphics.Color;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.helpers.ThemeHelper;

import androidx.core.graphics.ColorUtils;

import o.ErrorReporter;

public class ImageElementPresenterImpl implements ImageElementContract.ImageElementPresenter {
    private ImageElementContract.ImageElementView imageElementView;
    private ThemeHelper themeHelper;

    public static final int IMAGE_WIDTH_DEFAULT_DP = 100;
    public static final int IMAGE_HEIGHT_DEFAULT_DP = 100;

    public static final String IMAGE_OVERLAY_COLOR_DEFAULT = "#000000";
    /**
     * Fraction from 0 to 1 that convertFloatOpacityValueToAlphaIntValue turns into an alpha value;
     * 0.5 gives 127.
     */
    public static final float IMAGE_OVERLAY_OPACITY_DEFAULT = 0.5f;

    public static final int IMAGE_TITLE_DEFAULT_FONT_SIZE_SP = 24;
    public static final TextElementStyleType IMAGE_TITLE_DEFAULT_FONT_STYLE = TextElementStyleType.BOLD;
    public static final String IMAGE_TITLE_COLOR_DEFAULT = "#FFFFFF";
    public static final int IMAGE_TITLE_TEXT_MAX_LINES_DEFAULT = 0;

    public static final int IMAGE_SUBTITLE_DEFAULT_FONT_SIZE_SP = 14;
    public static final TextElementStyleType IMAGE_SUBTITLE_DEFAULT_FONT_STYLE = TextElementStyleType.NORMAL;
    public static final String IMAGE_SUBTITLE_COLOR_DEFAULT = "#FFFFFF";

    public static final int IMAGE_DEFAULT_LEFT_MARGIN_DP = 0;
    public static final int IMAGE_DEFAULT_TOP_MARGIN_DP = 8;
    public static final int IMAGE_DEFAULT_RIGHT_MARGIN_DP = 0;
    public static final int IMAGE_DEFAULT_BOTTOM_MARGIN_DP = 8;

    public ImageElementPresenterImpl(ImageElementContract.ImageElementView imageElementView) {
        this.themeHelper = ThemeHelper.getInstance();
        this.imageElementView = imageElementView;
    }

    @Override
    public void setup(ImageElementConfig imageElementConfig) {
        // A null config fails fast instead of disabling the whole element.
        if (imageElementConfig == null) throw new RuntimeException("Block-Card: Image configuration is NULL!");

        // No step reads what another one wrote, so this order only fixes the sequence of view
        // calls, with the image group first.
        setupImage(imageElementConfig);
        setupOverlayTitleText(imageElementConfig);
        setupOverlayTitleColor(imageElementConfig);
        setupOverlayTitleSize(imageElementConfig);
        setupOverlayTitleTextStyle(imageElementConfig);
        setupOverlayTitleMaxNumOfLines(imageElementConfig);
        setupOverlaySubtitleText(imageElementConfig);
        setupOverlaySubtitleSize(imageElementConfig);
        setupOverlaySubtitleColor(imageElementConfig);
        setupOverlaySubtitleTextStyle(imageElementConfig);
        setupOverlayColorAndOpacity(imageElementConfig);
    }

    public void setupImage(ImageElementConfig imageElementConfig) {
        setupImageUrl(imageElementConfig);
        setupImageHeight(imageElementConfig);
        setupImageWidth(imageElementConfig);
        setupImageMaxWidth(imageElementConfig);
        setupImageCornerRadius(imageElementConfig);
        setImageMargin(imageElementConfig);
    }

    public void setupImageUrl(ImageElementConfig imageElementConfig) {
        String src = imageElementConfig.getUrl();

        // A null or empty URL disables the image and logs the only warning this presenter issues.
        // The size, radius and margin steps in setupImage still run afterwards.
        if (src == null || src.isEmpty()) {
            imageElementView.disableImage();
            showWarningLog("Block-Card: Image src configuration is empty or missing!");
            return;
        }

        imageElementView.enableImage();
        imageElementView.setImageSrc(src);
    }

    public void setupImageHeight(ImageElementConfig imageElementConfig) {
        Integer height = imageElementConfig.getHeight();

        // Zero or negative height counts as missing, so a height of 0 or -20 yields 100; width
        // below follows the same rule.
        if ( height == null || height <= 0) {
            imageElementView.setImageHeight(IMAGE_HEIGHT_DEFAULT_DP);
            return;
        }

        imageElementView.setImageHeight(height);
    }

    public void setupImageWidth(ImageElementConfig imageElementConfig) {
        Integer width = imageElementConfig.getWidth();

        if ( width == null || width <= 0) {
            imageElementView.setImageWidth(IMAGE_WIDTH_DEFAULT_DP);
            return;
        }

        imageElementView.setImageWidth(width);
    }

    public void setupImageMaxWidth(ImageElementConfig imageElementConfig) {
        Integer maxWidth = imageElementConfig.getMaxWidth();

        // There is no default here: without a positive max width the view setter is skipped
        // entirely.
        if ( maxWidth == null || maxWidth <= 0) {
            return;
        }

        imageElementView.setImageMaxWidth(maxWidth);
    }

    public void setupImageCornerRadius(ImageElementConfig imageElementConfig) {
        Integer imageCornerRadius = imageElementConfig.getCornerRadius();

        // Like max width, a missing or non-positive radius skips the view call rather than sending
        // a default.
        if (imageCornerRadius == null || imageCornerRadius <= 0) {
            return;
        }

        imageElementView.setImageCornerRadius(imageCornerRadius);
    }

    public void setupOverlayTitleText(ImageElementConfig imageElementConfig) {
        String titleText = imageElementConfig.getTitle();

        // Without title text the overlay title is disabled, but the color, size, style and
        // max-lines steps that follow still push their values to the view.
        if (titleText == null || titleText.isEmpty()) {
            imageElementView.disableOverlayTitle();
            return;
        }

        imageElementView.enableOverlayTitle();
        imageElementView.setOverlayTitle(titleText);
    }

    public void setupOverlayTitleColor(ImageElementConfig imageElementConfig) {
        String titleColor = imageElementConfig.getTitleColor();

        // A missing color uses opaque white from Color.parseColor. A given string goes through
        // colorOrDefault with white as fallback.
        if (titleColor == null || titleColor.isEmpty()) {
            imageElementView.setOverlayTitleFontColor(Color.parseColor(IMAGE_TITLE_COLOR_DEFAULT));
            return;
        }

        imageElementView.setOverlayTitleFontColor(themeHelper.colorOrDefault(titleColor, Color.parseColor(IMAGE_TITLE_COLOR_DEFAULT)));
    }

    public void setupOverlayTitleSize(ImageElementConfig imageElementConfig) {
        Integer titleFontSize = imageElementConfig.getTitleSize();

        if ( titleFontSize == null || titleFontSize <= 0) {
            imageElementView.setOverlayTitleFontSize(IMAGE_TITLE_DEFAULT_FONT_SIZE_SP);
            return;
        }

        imageElementView.setOverlayTitleFontSize(titleFontSize);
    }

    public void setupOverlayTitleTextStyle(ImageElementConfig imageElementConfig) {
        String titleStyle = imageElementConfig.getTitleStyle();

        // Only a null or empty style takes the BOLD default; any other string, recognised or not,
        // is handed to TextElementStyleType.fromString.
        if (titleStyle == null || titleStyle.isEmpty()) {
            imageElementView.setOverlayTitleFontStyle(IMAGE_TITLE_DEFAULT_FONT_STYLE);
            return;
        }

        imageElementView.setOverlayTitleFontStyle(TextElementStyleType.fromString(titleStyle));
    }

    public void setupOverlayTitleMaxNumOfLines(ImageElementConfig imageElementConfig) {
        Integer titleTextMaxLines = imageElementConfig.getTitleMaxLines();

        // Non-positive max lines, including an explicit 0, map to the default of 0, so any config
        // value below 1 reaches the view as 0.
        if (titleTextMaxLines == null || titleTextMaxLines <= 0) {
            imageElementView.setOverlayTitleMaxNumOfLines(IMAGE_TITLE_TEXT_MAX_LINES_DEFAULT);
            return;
        }

        imageElementView.setOverlayTitleMaxNumOfLines(titleTextMaxLines);
    }

    public void setupOverlaySubtitleText(ImageElementConfig imageElementConfig) {
        String subtitleText = imageElementConfig.getSubtitle();

        // A missing subtitle is disabled, yet the subtitle size, color and style steps in setup
        // still run.
        if (subtitleText == null || subtitleText.isEmpty()) {
            imageElementView.disableOverlaySubtitle();
            return;
        }

        imageElementView.enableOverlaySubtitle();
        imageElementView.setOverlaySubtitle(subtitleText);
    }

    public void setupOverlaySubtitleColor(ImageElementConfig imageElementConfig) {
        String subtitleColor = imageElementConfig.getSubtitleColor();

        // Uses the same fallback scheme as the title color, with white as default.
        if (subtitleColor == null || subtitleColor.isEmpty()) {
            imageElementView.setOverlaySubtitleFontColor(Color.parseColor(IMAGE_SUBTITLE_COLOR_DEFAULT));
            return;
        }

        imageElementView.setOverlaySubtitleFontColor(themeHelper.colorOrDefault(subtitleColor, Color.parseColor(IMAGE_SUBTITLE_COLOR_DEFAULT)));
    }

    public void setupOverlaySubtitleSize(ImageElementConfig imageElementConfig) {
        Integer subtitleFontSize = imageElementConfig.getSubtitleSize();

        // Zero or negative size falls back to 14.
        if (subtitleFontSize == null || subtitleFontSize <= 0) {
            imageElementView.setOverlaySubtitleFontSize(IMAGE_SUBTITLE_DEFAULT_FONT_SIZE_SP);
            return;
        }

        imageElementView.setOverlaySubtitleFontSize(subtitleFontSize);
    }

    public void setImageMargin(ImageElementConfig imageElementConfig) {
        CardElementMargin margin = imageElementConfig.getCardElementMargin();

        // Fills only the null sides of the margin object the config returns, so with just top set
        // to 20 the result is 0, 20, 0, 8. A missing margin object is replaced by a new one with
        // all four defaults.
        if (margin != null) {
            if (margin.getLeftMargin() == null ) {
                margin.setLeftMargin(IMAGE_DEFAULT_LEFT_MARGIN_DP);
            }

            if (margin.getTopMargin() == null) {
                margin.setTopMargin(IMAGE_DEFAULT_TOP_MARGIN_DP);
            }

            if (margin.getRightMargin() == null) {
                margin.setRightMargin(IMAGE_DEFAULT_RIGHT_MARGIN_DP);
            }

            if (margin.getBottomMargin() == null) {
                margin.setBottomMargin(IMAGE_DEFAULT_BOTTOM_MARGIN_DP);
            }

        } else {
            margin = new CardElementMargin();
            margin.setLeftMargin(IMAGE_DEFAULT_LEFT_MARGIN_DP);
            margin.setTopMargin(IMAGE_DEFAULT_TOP_MARGIN_DP);
            margin.setRightMargin(IMAGE_DEFAULT_RIGHT_MARGIN_DP);
            margin.setBottomMargin(IMAGE_DEFAULT_BOTTOM_MARGIN_DP);
        }

        imageElementView.setMargin(margin);
    }

    public void setupOverlaySubtitleTextStyle(ImageElementConfig imageElementConfig) {
        String subtitleStyle = imageElementConfig.getSubtitleStyle();

        // Only a null or empty style gets the NORMAL default; other strings go to fromString.
        if (subtitleStyle == null || subtitleStyle.isEmpty()) {
            imageElementView.setOverlaySubtitleFontStyle(IMAGE_SUBTITLE_DEFAULT_FONT_STYLE);
            return;
        }

        imageElementView.setOverlaySubtitleFontStyle(TextElementStyleType.fromString(subtitleStyle));
    }

    public void setupOverlayColorAndOpacity(ImageElementConfig imageElementConfig) {
        String overlayColor = imageElementConfig.getOverlayColor();

        // The overlay color is either default black or the config color through colorOrDefault;
        // either way its alpha is then replaced according to the opacity setting.
        if (overlayColor == null || overlayColor.isEmpty()) {
            imageElementView.setOverlayColorAndOpacity(getOverlayOpacity(imageElementConfig, Color.parseColor(IMAGE_OVERLAY_COLOR_DEFAULT)));
            return;
        }

        imageElementView.setOverlayColorAndOpacity(getOverlayOpacity(imageElementConfig, themeHelper.colorOrDefault(overlayColor, Color.parseColor(IMAGE_OVERLAY_COLOR_DEFAULT))));
    }

    /**
     * Returns backgroundColor with its alpha replaced by ColorUtils.setAlphaComponent and its RGB
     * kept. With no opacity set and default black, 0.5 gives alpha 127 and the result 0x7F000000.
     * Unlike other fields, 0 is not treated as missing, so opacity 0 gives a fully transparent
     * overlay.
     */
    public int getOverlayOpacity(ImageElementConfig imageElementConfig, int backgroundColor) {
        Float opacityConfig = imageElementConfig.getOverlayOpacity();
        float packageOpacityInPercent;

        if (opacityConfig == null) {
            packageOpacityInPercent = IMAGE_OVERLAY_OPACITY_DEFAULT;

        } else {
            packageOpacityInPercent = opacityConfig;
        }

        return ColorUtils.setAlphaComponent(backgroundColor,
                convertFloatOpacityValueToAlphaIntValue(packageOpacityInPercent));
    }

    /**
     * Scales by 255 and truncates toward zero: 1.0 gives 255 and 0.25 gives 63. Opacity is
     * expected between 0 and 1, because setAlphaComponent throws IllegalArgumentException for an
     * alpha outside 0 to 255, such as the 510 that 2.0 would produce.
     */
    public int convertFloatOpacityValueToAlphaIntValue(Float opacity) {
        return (int) (opacity * 255);
    }

    /**
     * Forwards to ErrorReporter.logWarning; in this class only setupImageUrl calls it.
     */
    public void showWarningLog(String logData) {
        ErrorReporter.logWarning(logData);
    }

    /**
     * Swaps the helper used for the three color lookups; it only takes effect if set before setup.
     */
    public void setThemeHelper(ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }
}
