package com.pspdfkit.framework.jni;

import com.pspdfkit.utils.EdgeInsets;
import com.pspdfkit.utils.Size;

/**
 * Stand-in for the PDF engine's native layer (not served): a page to add to a document, empty,
 * tiled with a pattern or copied from another document, with at most one item on it. The stand-in
 * engine edits no documents, so it only holds the description.
 */
public final class NativeNewPageConfiguration {
    public final Size size;
    public final int rotation;
    public final Integer backgroundColor;
    public final EdgeInsets margins;
    public final NativeDataDescriptor pattern;
    public final NativeDocument sourceDocument;
    public final int sourcePageIndex;
    private NativeItemConfiguration item;

    private NativeNewPageConfiguration(Size size, int rotation, Integer backgroundColor, EdgeInsets margins,
                                       NativeDataDescriptor pattern, NativeDocument sourceDocument, int sourcePageIndex) {
        this.size = size;
        this.rotation = rotation;
        this.backgroundColor = backgroundColor;
        this.margins = margins;
        this.pattern = pattern;
        this.sourceDocument = sourceDocument;
        this.sourcePageIndex = sourcePageIndex;
    }

    public static NativeNewPageConfiguration createEmptyPage(Size size, int rotation, Integer backgroundColor, EdgeInsets margins) {
        return new NativeNewPageConfiguration(size, rotation, backgroundColor, margins, null, null, -1);
    }

    public static NativeNewPageConfiguration createTiledPatternPage(Size size, int rotation, Integer backgroundColor,
                                                                    EdgeInsets margins, NativeDataDescriptor pattern) {
        return new NativeNewPageConfiguration(size, rotation, backgroundColor, margins, pattern, null, -1);
    }

    public static NativeNewPageConfiguration createExternalDocumentPage(NativeDocument document, int pageIndex, int rotation, EdgeInsets margins) {
        return new NativeNewPageConfiguration(null, rotation, null, margins, null, document, pageIndex);
    }

    public void setItem(NativeItemConfiguration item) {
        this.item = item;
    }
}
