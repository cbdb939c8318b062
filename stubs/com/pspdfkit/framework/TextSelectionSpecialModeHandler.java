package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): what the text selection mode allows, as
 * the selection's popup presenter asks it for its toolbar items.
 */
public interface TextSelectionSpecialModeHandler {
    boolean isTextExtractionEnabledByDocumentPermissions();

    boolean isTextSpeakEnabledByDocumentPermissions();

    boolean isTextHighlightingEnabledByConfiguration();

    boolean isRedactionEnabledByConfiguration();

    boolean isTextSharingEnabledByConfiguration();

    boolean isLinkCreationEnabledByConfiguration();
}
