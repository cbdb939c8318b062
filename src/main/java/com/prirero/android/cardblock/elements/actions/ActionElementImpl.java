/*
 * A Jackson-mapped description of one card action: a script path with JSON params, an optional
 * label with colour, size and style, and an optional icon URL. The getters fill in defaults for
 * any label settings that are missing: gray for the colour, 14 for the size and bold for the
 * style. The action type is worked out from which of the icon and label are non-empty.
 */
package com.prirero.android.cardblock.elements.actions;

import android.graphics.Color;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.helpers.ThemeHelper;

/**
 * Unknown JSON keys are skipped instead of failing deserialisation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionElementImpl implements ActionsElementContract.ActionElement {

    public static final String ACTION_LABEL_DEFAULT_GRAY_COLOR = "#808080";
    public static final TextElementStyleType ACTION_LABEL_DEFAULT_FONT_STYLE = TextElementStyleType.BOLD;
    public static final int ACTION_LABEL_DEFAULT_FONT_SIZE = 14;
    // ----- Card Action -------//
    @JsonProperty("path")
    private String actionPath;
    @JsonProperty("params")
    private JsonNode actionParam;

    // ----- Label Settings ------//
    @JsonProperty("label")
    private String actionLabel;
    @JsonProperty("label_color")
    private String actionLabelColor;
    @JsonProperty("label_size")
    private int actionLabelSize;
    @JsonProperty("label_style")
    private String actionLabelStyle;

    // ----- Icon ------//
    @JsonProperty("icon_url")
    private String actionIconUrl;

    /**
     * Taken from the singleton when the object is created; setThemeHelper replaces it, for example
     * with a stub.
     */
    private ThemeHelper themeHelper = ThemeHelper.getInstance();
    /**
     * Recomputed on every getActionType call, so it only holds the last result.
     */
    private ActionElementType actionElementType;

    @Override
    public ActionElementType getActionType() {
        // An empty string counts the same as absent. For example, icon "a.png" with label "" gives
        // ICON, both set gives ICON_WITH_LABEL, and both null or empty gives UNKNOWN.
        if ((actionIconUrl != null && !actionIconUrl.isEmpty()) && (actionLabel == null || actionLabel.isEmpty()))
            actionElementType = ActionElementType.ICON;
        else if ((actionLabel != null && !actionLabel.isEmpty()) && (actionIconUrl == null || actionIconUrl.isEmpty()))
            actionElementType = ActionElementType.LABEL;
        else if ((actionIconUrl != null && !actionIconUrl.isEmpty()) && (actionLabel != null && !actionLabel.isEmpty()))
            actionElementType = ActionElementType.ICON_WITH_LABEL;
        else
            actionElementType = ActionElementType.UNKNOWN;

        return actionElementType;
    }

    @Override
    public String getActionLabelText() {
        return actionLabel;
    }

    @Override
    public String getActionIconUrl() {
        return actionIconUrl;
    }

    @Override
    public String getActionPath() {
        return actionPath;
    }

    @Override
    public JsonNode getActionParams() {
        return actionParam;
    }

    @Override
    public int getActionLabelColor() {
        // A missing or empty colour returns gray without calling ThemeHelper; any other value goes
        // through colorOrDefault with gray as the fallback.
        if (actionLabelColor == null || actionLabelColor.isEmpty()) {
            return android.graphics.Color.parseColor(ACTION_LABEL_DEFAULT_GRAY_COLOR);
        } else {
            return themeHelper.colorOrDefault(actionLabelColor, Color.parseColor(ACTION_LABEL_DEFAULT_GRAY_COLOR));
        }
    }

    @Override
    public int getActionLabelFontSize() {
        // Values below 1 give 14, including the int default 0 when label_size is absent from the
        // JSON. For example, -3 gives 14 and 18 stays 18.
        return actionLabelSize < 1 ? ACTION_LABEL_DEFAULT_FONT_SIZE : actionLabelSize;
    }

    @Override
    public TextElementStyleType getActionLabelFontStyle() {
        // Null or empty gives bold; any other string is resolved by
        // TextElementStyleType.fromString.
        if (actionLabelStyle == null || actionLabelStyle.isEmpty())
            return ACTION_LABEL_DEFAULT_FONT_STYLE;
        else
            return TextElementStyleType.fromString(actionLabelStyle);
    }

    public void setActionLabelStyle(String actionLabelStyle) {
        this.actionLabelStyle = actionLabelStyle;
    }

    public void setActionLabelSize(int actionLabelSize) {
        this.actionLabelSize = actionLabelSize;
    }

    public void setActionLabelColor(String actionLabelColor) {
        this.actionLabelColor = actionLabelColor;
    }

    public void setActionIconUrl(String actionIconUrl) {
        this.actionIconUrl = actionIconUrl;
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    public void setThemeHelper(ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }
}
