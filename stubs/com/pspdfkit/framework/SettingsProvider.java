package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.annotations.configuration.AnnotationProperty;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

/**
 * Stand-in for the PDF library's internals (not served): the builder of an annotation tool's
 * configuration, for one tool. The library fills in its default values in prepare(); the stand-in
 * holds no table of defaults, so only what the builder's user set is there.
 */
public abstract class SettingsProvider<T> extends AnnotationBuilder<T> {
    protected final Context context;

    protected SettingsProvider(Context context, AnnotationTool annotationTool, AnnotationProperty... supportedProperties) {
        super(supportedProperties);
        this.context = context;
        getProperties().put(PropertyKey.ANNOTATION_TOOL, annotationTool);
    }

    /** Run before the values are read to build the configuration. */
    protected void prepare() {
    }

    /** The values the configuration is built from. */
    public PropertyBundle getSelectedProperties() {
        return getProperties();
    }

    /** The same values, as the configuration's settings (NameLookupLambda reads one by name). */
    public PropertyBundle getSettings() {
        return getProperties();
    }
}
