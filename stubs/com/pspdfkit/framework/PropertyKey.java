package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the keys of an annotation configuration's
 * values ({@link PropertyBundle}), those the tree names.
 */
public enum PropertyKey {
    /** The annotation properties the configuration supports (a set of AnnotationProperty). */
    SUPPORTED_PROPERTIES,
    /** The annotation tool the configuration is for. */
    ANNOTATION_TOOL,
    /** The stamps the stamp picker offers (a list of StampPickerItem). */
    AVAILABLE_STAMP_PICKER_ITEMS,
    /** Values by their names (a map), looked up by name. */
    NAME_LOOKUP
}
