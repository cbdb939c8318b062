package o;

import internal.PreviewOptions;

/**
 * Stand-in for the PDF library's internals (not served): the render options of a page view, the
 * common options plus whether search results are highlighted (under the name the code reads).
 */
public class StreamWriteFeature extends PreviewOptions {
    public boolean MediaBrowserCompat$SearchResultReceiver = true;
}
