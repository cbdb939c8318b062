package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A nav doc's event ("on"): when it happens, its target (a function URL template) runs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NavEvent implements Serializable {

    public enum NavEventType {
        Tap, LastPageTap, Success, Fail;

        /** "tap", "Tap" and "last_page_tap" name their types; other text names none. */
        @JsonCreator
        public static NavEventType fromString(String type) {
            for (NavEventType t : values()) {
                if (type != null && t.name().equalsIgnoreCase(type.replace("_", ""))) {
                    return t;
                }
            }
            return null;
        }
    }

    @JsonProperty("type")
    NavEventType type;

    @JsonProperty("target")
    String target;

    public NavEventType getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }
}
