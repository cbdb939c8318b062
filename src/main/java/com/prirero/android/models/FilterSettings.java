/*
 * Describes one list filter, filled by Jackson only through the annotated package-private setters
 * because field detection is off. The `mode` setter turns one string into the reset and collapsed
 * flags. getRenderedFilterChoiceValuesForRow renders the `key` template against a row's values and
 * splits the result into the row's choice values.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import core.TemplateRenderer;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
public class FilterSettings implements Serializable {
    private static final long serialVersionUID = 1084344038526930886L;
    private static String resetModeValue = "reset";
    private static String collapsedFilterModeValue = "sublist";
    private static String listFilterModeValue = "list";

    /**
     * Both flags are derived only by setResetModePersistent and are never set directly from JSON.
     */
    boolean reset;
    private boolean collapsed;
    List<String> predefinedValues;
    String titleTemplate;
    String templateForComparison;

    public String getTitleTemplate() {
        return titleTemplate;
    }

    @JsonProperty("title")
    void setTitleTemplate(String titleTemplate) {
        this.titleTemplate = titleTemplate;
    }

    /**
     * Returns an immutable empty list when `values` was absent, so callers never get null.
     */
    public List<String> getPredefinedValues() {
        return predefinedValues == null ? Collections.<String>emptyList() : predefinedValues;
    }

    @JsonProperty("values")
    void setPredefinedValues(List<String> predefinedValues) {
        this.predefinedValues = predefinedValues;
    }

    @JsonIgnore
    public ArrayList<String> getRenderedFilterChoiceValuesForRow(RenderValues renderValues) {
        ArrayList<String> choiceList;
        // Renders the comparison template with the row's values; for example a rendered "a||b"
        // splits into "a", "", "b", and the empty entry is then removed, leaving "a" and "b".
        String filterVal = TemplateRenderer.render(getTemplateForComparison(), renderValues);
        if( filterVal.contains("|") ){
            choiceList = new ArrayList<>(Arrays.asList(filterVal.split("\\|")));
        } else {
            choiceList = new ArrayList<>(1);
            choiceList.add(filterVal);
        }

        // Clean up empty values from the possible values
        choiceList.removeAll(Collections.singletonList(""));
        return choiceList;
    }

    public String getTemplateForComparison() {
        return templateForComparison;
    }

    @JsonProperty("key")
    void setTemplateForComparison(String templateForComparison) {
        this.templateForComparison = templateForComparison;
    }

    @JsonProperty("mode")
    void setResetModePersistent(String mode) {

        reset = resetModeValue.equals(mode);
        collapsed = collapsedFilterModeValue.equals(mode);
    }

    @JsonIgnore
    public boolean isReset() {
        return reset;
    }

    public boolean isCollapsed() {
        return collapsed;
    }
}
