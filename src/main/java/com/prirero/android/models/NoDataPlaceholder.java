/*
 * Holds the text and actions for an empty-data placeholder, read by Jackson directly into the
 * annotated fields. Each text getter renders its template again on every call, against a new empty
 * RenderValues, so the templates cannot refer to row data.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.ArrayList;

import core.TemplateRenderer;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
                setterVisibility = JsonAutoDetect.Visibility.NONE,
                isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class NoDataPlaceholder implements Serializable {

    private static final long serialVersionUID = -1132188588867630959L;

    @JsonProperty("title_text")
    String mTitleTemplate;

    @JsonProperty("subtitle_text")
    String mDescriptionTemplate;

    @JsonProperty("button_text")
    String mButtonCaptionTemplate;

    @JsonProperty("on")
    ArrayList<NavEvent> mNavEventSpecs;

    public String getTitle() {
        return TemplateRenderer.render(mTitleTemplate, new RenderValues());
    }

    public String getDescription() {
        return TemplateRenderer.render(mDescriptionTemplate, new RenderValues());
    }

    public String getButtonCaption() {
        return TemplateRenderer.render(mButtonCaptionTemplate, new RenderValues());
    }

    public ArrayList<NavEvent> getNavEventSpecs() {
        // Stores a new empty list in place of a missing `on`, so later calls return the same list
        // and changes made by callers are kept.
        if(mNavEventSpecs == null){
            mNavEventSpecs = new ArrayList<>();
        }
        return mNavEventSpecs;
    }
}
