package internal;

import o.ToolConfiguration;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: how the text box
 * tool is configured: whether a new box grows to its text sideways or only downwards.
 */
public interface FreeTextToolConfiguration extends ToolConfiguration {
    boolean isHorizontalResizingEnabled();

    boolean isVerticalResizingEnabled();
}
