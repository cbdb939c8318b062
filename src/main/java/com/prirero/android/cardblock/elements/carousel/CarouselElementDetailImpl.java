/*
 * Jackson maps the detail JSON object onto the private fields through their @JsonProperty names
 * and skips unknown keys. The getters expose those fields through the CarouselDetail interface,
 * and the nested Action does the same for the tap's path and params. isSet lets a caller decide
 * whether the detail shows at all before reading the rest.
 */
package com.prirero.android.cardblock.elements.carousel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

/** A carousel's detail, parsed from JSON: a label and the script that a tap on it runs. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarouselElementDetailImpl implements CarouselElementContract.CarouselDetail {

    @JsonProperty("label")
    private String label;

    @JsonProperty("label_color")
    private String labelColor;

    /**
     * A primitive int, so a missing label_size reads back as 0, and an absent size cannot be told
     * apart from an explicit 0.
     */
    @JsonProperty("label_size")
    private int labelSize;

    @JsonProperty("label_style")
    private String labelStyle;

    @JsonProperty("action")
    private Action detailAction;

    /** A detail with neither a label nor an action shows nothing. */
    public boolean isSet() {
        // For example, label "" with an action object counts as set, while label "" with no action
        // does not.
        return (label != null && !label.isEmpty()) || detailAction != null;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getLabelColor() {
        return labelColor;
    }

    @Override
    public int getLabelSize() {
        return labelSize;
    }

    @Override
    public TextElementStyleType getLabelStyle() {
        // A null or empty style gives null, leaving the choice of style to the caller; any other
        // string goes to TextElementStyleType.fromString.
        return labelStyle == null || labelStyle.isEmpty() ? null : TextElementStyleType.fromString(labelStyle);
    }

    @Override
    public CarouselElementContract.CarouselDetailAction getDetailAction() {
        return detailAction;
    }

    /** The detail's script: its path and params. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Action implements CarouselElementContract.CarouselDetailAction {
        @JsonProperty("path")
        private String actionPath;

        /**
         * Kept as a raw JsonNode, so params of any JSON shape (object, array or single value) are
         * held as a tree.
         */
        @JsonProperty("params")
        private JsonNode actionParams;

        @Override
        public String getActionPath() {
            return actionPath;
        }

        @Override
        public Object getActionParams() {
            return actionParams;
        }
    }
}
