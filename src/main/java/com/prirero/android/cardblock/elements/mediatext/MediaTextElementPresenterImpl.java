/*
 * Turns one MediaTextElementConfig into calls on a MediaTextView. setup handles four separate
 * parts in turn: image, title, subtitle and side title. A part whose main string is null or empty
 * gets only its disable call; otherwise it gets enable and then its values, each passed through a
 * small helper that supplies a default. The margin comes last. The view is fixed at construction,
 * and colours are resolved through the shared ThemeHelper instance.
 */
package com.prirero.android.cardblock.elements.mediatext;

import android.graphics.Color;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.cardblock.elements.CardElementShape;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.helpers.ThemeHelper;

/**
 * Fills the media-text view from a MediaTextElementConfig: a part without its text (or picture) is
 * left out, and a missing or non-positive value gets a default.
 */
public class MediaTextElementPresenterImpl {
    /**
     * Used for both image width and image height.
     */
    public static final int IMAGE_SIZE_DEFAULT_DP = 48;
    public static final int TITLE_FONT_SIZE_DEFAULT_SP = 16;
    public static final String TITLE_COLOR_DEFAULT = "#000000";
    public static final int SUBTITLE_FONT_SIZE_DEFAULT_SP = 14;
    public static final String SUBTITLE_COLOR_DEFAULT = "#808080";
    public static final int SIDE_TITLE_FONT_SIZE_DEFAULT_SP = 14;
    public static final String SIDE_TITLE_COLOR_DEFAULT = "#808080";
    public static final int MARGIN_DEFAULT_DP = 8;

    private final MediaTextElementContract.MediaTextView mediaTextView;
    /**
     * Taken from ThemeHelper's shared instance once, when the presenter is created.
     */
    private final ThemeHelper themeHelper = ThemeHelper.getInstance();

    public MediaTextElementPresenterImpl(MediaTextElementContract.MediaTextView mediaTextView) {
        this.mediaTextView = mediaTextView;
    }

    public void setup(MediaTextElementConfig config) {
        // A null config stops setup with a RuntimeException before any call reaches the view.
        if (config == null) throw new RuntimeException("Block-Card: Media text configuration is NULL!");

        if (isEmpty(config.getImageUrl())) {
            mediaTextView.disableImage();
        } else {
            mediaTextView.enableImage();
            mediaTextView.setImageSrc(config.getImageUrl());
            // Shape and position go through fromString even when their strings are null, so what
            // null maps to is decided there.
            mediaTextView.setImageShape(CardElementShape.fromString(config.getImageShape()));
            mediaTextView.setImagePosition(CardElementPosition.fromString(config.getImagePosition()));
            mediaTextView.setImageWidth(positiveOr(config.getImageWidth(), IMAGE_SIZE_DEFAULT_DP));
            mediaTextView.setImageHeight(positiveOr(config.getImageHeight(), IMAGE_SIZE_DEFAULT_DP));
            // Corner radius defaults to 0, so a missing or negative radius gives no rounding.
            mediaTextView.setImageCornerRadius(positiveOr(config.getImageCornerRadius(), 0));
        }

        if (isEmpty(config.getTitle())) {
            mediaTextView.disableTitle();
        } else {
            mediaTextView.enableTitle();
            mediaTextView.setTitle(config.getTitle());
            mediaTextView.setTitleColor(color(config.getTitleColor(), TITLE_COLOR_DEFAULT));
            mediaTextView.setTitleFontSize(positiveOr(config.getTitleSize(), TITLE_FONT_SIZE_DEFAULT_SP));
            // Only the title defaults to BOLD; the subtitle and side title default to NORMAL.
            mediaTextView.setTitleFontStyle(style(config.getTitleStyle(), TextElementStyleType.BOLD));
            // Max lines defaults to 0; for example, a title_max_lines of -3 and a missing one both
            // give 0.
            mediaTextView.setTitleMaxNumOfLines(positiveOr(config.getTitleMaxLines(), 0));
        }

        if (isEmpty(config.getSubtitle())) {
            mediaTextView.disableSubtitle();
        } else {
            mediaTextView.enableSubtitle();
            mediaTextView.setSubTitle(config.getSubtitle());
            mediaTextView.setSubTitleColor(color(config.getSubtitleColor(), SUBTITLE_COLOR_DEFAULT));
            mediaTextView.setSubTitleFontSize(positiveOr(config.getSubtitleSize(), SUBTITLE_FONT_SIZE_DEFAULT_SP));
            mediaTextView.setSubTitleFontStyle(style(config.getSubtitleStyle(), TextElementStyleType.NORMAL));
            mediaTextView.setSubTitleMaxNumOfLines(positiveOr(config.getSubtitleMaxLines(), 0));
        }

        if (isEmpty(config.getSideTitle())) {
            mediaTextView.disableSideTitle();
        } else {
            mediaTextView.enableSideTitle();
            mediaTextView.setSideTitle(config.getSideTitle());
            mediaTextView.setSideTitleColor(color(config.getSideTitleColor(), SIDE_TITLE_COLOR_DEFAULT));
            mediaTextView.setSideTitleFontSize(positiveOr(config.getSideTitleSize(), SIDE_TITLE_FONT_SIZE_DEFAULT_SP));
            mediaTextView.setSideTitleFontStyle(style(config.getSideTitleStyle(), TextElementStyleType.NORMAL));
            // Unlike the image position, a null side-title position is replaced by RIGHT here; an
            // empty string still goes to fromString.
            mediaTextView.setSideTitlePosition(config.getSideTitlePosition() == null
                    ? CardElementPosition.RIGHT : CardElementPosition.fromString(config.getSideTitlePosition()));
            // The action is only checked inside the side-title branch, so an action with no side
            // title text is never passed on.
            if (config.getSideTitleAction() == null) {
                mediaTextView.disableSideTitleAction();
            } else {
                mediaTextView.enableSideTitleAction();
                mediaTextView.setSideTitleAction(config.getSideTitleAction());
            }
        }

        // The config's own margin object is filled in place. For example, {left: 4} becomes left 4
        // with top, right and bottom 8, and the config keeps that change.
        CardElementMargin margin = config.getCardElementMargin() == null ? new CardElementMargin() : config.getCardElementMargin();
        if (margin.getLeftMargin() == null) margin.setLeftMargin(MARGIN_DEFAULT_DP);
        if (margin.getTopMargin() == null) margin.setTopMargin(MARGIN_DEFAULT_DP);
        if (margin.getRightMargin() == null) margin.setRightMargin(MARGIN_DEFAULT_DP);
        if (margin.getBottomMargin() == null) margin.setBottomMargin(MARGIN_DEFAULT_DP);
        mediaTextView.setMargin(margin);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * For example, null, 0 and -5 each give the default, while 12 gives 12.
     */
    private static int positiveOr(Integer value, int defaultValue) {
        return value == null || value <= 0 ? defaultValue : value;
    }

    /**
     * Color.parseColor turns the default string into an int on every call, and
     * ThemeHelper.colorOrDefault chooses between the config string and that fallback.
     */
    private int color(String color, String defaultColor) {
        return themeHelper.colorOrDefault(color, Color.parseColor(defaultColor));
    }

    /**
     * Only null or empty falls back to the default; any other text goes to
     * TextElementStyleType.fromString as it is.
     */
    private static TextElementStyleType style(String style, TextElementStyleType defaultStyle) {
        return isEmpty(style) ? defaultStyle : TextElementStyleType.fromString(style);
    }
}
