package support;

import o.ToolConfiguration;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: the stamp
 * picker's annotation configuration, with its builder.
 */
public interface StampPickerConfiguration extends ToolConfiguration {
    interface Builder {
        StampPickerConfiguration build();
    }
}
