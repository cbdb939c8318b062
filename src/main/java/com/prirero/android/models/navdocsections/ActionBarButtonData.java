/*
 * Holds one action bar button read from JSON: its type, a title template and the nav events to
 * fire. Only fields marked @JsonProperty are bound, because getter and setter detection is turned
 * off. Callers check isValid, then read the rendered title and the event list.
 */
package com.prirero.android.models.navdocsections;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.List;

import core.TemplateRenderer;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ActionBarButtonData implements Serializable {

    private static final long serialVersionUID = -1719121215824605273L;

    private static final String validButtonType = "button";

    @JsonProperty("type")
    String mType;

    @JsonProperty("title")
    String mTitleTemplate;

    @JsonProperty("on")
    List<NavEvent> mNavEventSpecs;

    public boolean isValid() {
        // Case-sensitive comparison against the constant, so a missing type, which is null, or
        // "Button" counts as invalid.
        return validButtonType.equals(mType);
    }

    public String getTitle() {
        // Renders the template again on each call, against a fresh empty RenderValues.
        return TemplateRenderer.render(mTitleTemplate, new RenderValues());
    }

    public List<NavEvent> getNavEventSpecs() {
        // Holds null when the JSON had no "on" entry.
        return mNavEventSpecs;
    }
}
