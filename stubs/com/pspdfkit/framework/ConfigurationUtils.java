package com.pspdfkit.framework;

import com.pspdfkit.configuration.PdfConfiguration;

import o.PageRenderOptions;

/**
 * Stand-in for the PDF library's internals (not served): the options a document's pages are
 * rendered with, from the viewer's configuration (white paper, colours inverted as it asks).
 */
public final class ConfigurationUtils {
    private ConfigurationUtils() {
    }

    public static PageRenderOptions getPageRenderConfig(PdfConfiguration configuration, ha document) {
        PageRenderOptions renderConfig = new PageRenderOptions();
        renderConfig.invertColors = configuration.isInvertColors();
        return renderConfig;
    }
}
