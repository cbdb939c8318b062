/*
 * Holds one filter category read from JSON through Jackson field annotations: a mode string, a
 * field name, a label and a list of FilterOption entries, each with a label, a value, colours and
 * a selected flag. getMode turns the stored string into a FilterCategoryMode on every call. copy
 * builds a deep copy, so option selections can be changed on the copy without touching the
 * original. Both classes are Serializable with fixed version ids.
 */
package com.prirero.android.fragments.agenda;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterCategory implements Serializable {
  private static final long serialVersionUID = 5962064800859471066L;

  @JsonProperty("mode") private String mode;
  @JsonProperty("field") private String field;
  @JsonProperty("label") private String label;
  @JsonProperty("options") private List<FilterOption> options;

  /**
   * Converts on each call rather than caching the result; a category with no mode yields null, not
   * UNDEFINED.
   */
  public FilterCategoryMode getMode() {
    return FilterCategoryMode.fromString(mode);
  }

  public String getField() {
    return field;
  }

  public String getLabel() {
    return label;
  }

  public List<FilterOption> getOptions() {
    return options;
  }

  /**
   * Options are copied one by one into a new ArrayList, so calling setSelected on a copied option
   * leaves this category's option unchanged.
   */
  public FilterCategory copy() {
    FilterCategory newFilterCategory = new FilterCategory();
    newFilterCategory.mode = this.mode;
    newFilterCategory.field = this.field;
    newFilterCategory.label = this.label;
    ArrayList<FilterOption> newFilterOptions = new ArrayList<>();
    for (FilterOption filterOption: this.options) {
      newFilterOptions.add(filterOption.copy());
    }
    newFilterCategory.options = newFilterOptions;
    return newFilterCategory;
  }

  public enum FilterCategoryMode {
    Tags("tags"),
    List("list"),
    UNDEFINED("");

    private final String mode;

    FilterCategoryMode(String mode) {
      this.mode = mode;
    }

    public final String getMode() {
      return mode;
    }

    /**
     * Matching ignores case, so "TAGS" returns Tags; an unmatched string such as "grid" falls
     * through to UNDEFINED, while null returns null.
     */
    public static FilterCategoryMode fromString(String mode) {
      if (mode == null) return null;
      for (FilterCategoryMode filterCategoryMode : FilterCategoryMode.values()) {
        if (filterCategoryMode.getMode().equalsIgnoreCase(mode)) {
          return filterCategoryMode;
        }
      }
      return UNDEFINED;
    }
  }

  public static class FilterOption implements Serializable {
    private static final long serialVersionUID = 9155107207237185633L;

    @JsonProperty("label") private String label;
    @JsonProperty("value") private String value;
    @JsonProperty("background_color") private String backgroundColor;
    @JsonProperty("font_color") private String fontColor;
    /**
     * Starts false unless set; copy carries the current value over to the new option.
     */
    private boolean selected = false;

    public String getBackgroundColor() {
      return backgroundColor;
    }

    public String getFontColor() {
      return fontColor;
    }

    public FilterOption copy() {
      FilterOption newFilterOption = new FilterOption();
      newFilterOption.label = this.label;
      newFilterOption.value = this.value;
      newFilterOption.backgroundColor = this.backgroundColor;
      newFilterOption.fontColor = this.fontColor;
      newFilterOption.selected = this.selected;
      return newFilterOption;
    }

    public String getLabel() {
      return label;
    }

    public String getValue() {
      return value;
    }

    public boolean isSelected() {
      return selected;
    }

    public void setSelected(boolean selected) {
      this.selected = selected;
    }
  }
}
