package com.pspdfkit.framework;

import o.ToolConfiguration;

/**
 * Stand-in for the PDF library's internals (not served): the base of a built annotation
 * configuration, over the values its builder collected.
 */
public class ActionProperties implements ToolConfiguration {
    protected final PropertyBundle properties;

    public ActionProperties(PropertyBundle properties) {
        this.properties = properties;
    }
}
