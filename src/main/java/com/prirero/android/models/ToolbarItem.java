/*
 * Holds one toolbar item as Jackson reads it from JSON, with unknown keys ignored both for the
 * item and for each segmented control element. The "type" string picks one of four enum constants,
 * and the item's own "on" events and its "elements" (each with its own title and "on" events) sit
 * side by side. Both lists start empty, so an item whose JSON lacks one of these keys gives an
 * empty list rather than null.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One item of a nav doc's toolbar: a button, an image button, a space of a given width, or a
 * segmented control whose elements each carry their own events.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ToolbarItem implements Serializable {

    public enum ToolbarItemType {
        @JsonProperty("button") Button,
        @JsonProperty("image_button") ImageButton,
        @JsonProperty("space") Space,
        @JsonProperty("segmented_control") SegmentedControl
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SegmentedControlElement implements Serializable {
        @JsonProperty("title")
        String title;

        /**
         * Starts as an empty list, so an element without "on" has no events.
         */
        @JsonProperty("on")
        List<NavEvent> events = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public List<NavEvent> getEvents() {
            return events;
        }
    }

    @JsonProperty("type")
    ToolbarItemType itemType;

    @JsonProperty("title")
    String title;

    @JsonProperty("image")
    String image;

    @JsonProperty("on")
    List<NavEvent> events = new ArrayList<>();

    /**
     * Stays 0 when the JSON has no "width" key.
     */
    @JsonProperty("width")
    int width;

    @JsonProperty("elements")
    List<SegmentedControlElement> elements = new ArrayList<>();

    public ToolbarItemType getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public List<NavEvent> getEvents() {
        return events;
    }

    public int getWidth() {
        return width;
    }

    public List<SegmentedControlElement> getElements() {
        return elements;
    }
}
