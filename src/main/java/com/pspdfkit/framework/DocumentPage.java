/*
 * Wraps one native page of a document, loaded by index in the constructor, and offers rendering
 * and text queries on it. Every text method goes through requireTextParser, which asks the native
 * page for its parser on each call and throws PSPDFKitException if there is none. getText caches
 * the full page text until clearCache runs, so callers must clear the cache after the page content
 * changes. buildSearchResults turns text rects found inside given boxes into TextBlocks tagged
 * with this page's document index.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.document.PdfBox;
import com.pspdfkit.exceptions.PSPDFKitException;
import com.pspdfkit.framework.jni.NativeDocument;
import com.pspdfkit.framework.jni.NativePage;
import com.pspdfkit.framework.jni.NativePageRenderingConfig;
import com.pspdfkit.framework.jni.NativeRectDescriptor;
import com.pspdfkit.framework.jni.NativeTextParser;
import com.pspdfkit.framework.jni.NativeTextRange;
import com.pspdfkit.utils.PdfLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.TextBlock;

public class DocumentPage {
    /**
     * Null means the text has not been read yet or was cleared, and getText reparses it then.
     */
    private String cachedText;
    private final int documentIndex;
    private NativePage nativePage;
    private final int pageIndex;

    /**
     * i is the page index and i2 the document index that later goes into each TextBlock.
     */
    protected DocumentPage(NativeDocument nativeDocument, int i, int i2) {
        this.cachedText = null;
        this.pageIndex = i;
        this.documentIndex = i2;
        PdfLog.d("PSPDFKit.Document", "Loading page %d.", Integer.valueOf(this.pageIndex));
        // Fetched once here, and every render and text call below uses this same native page.
        this.nativePage = nativeDocument.getPage(this.pageIndex);
    }

    private NativeTextParser requireTextParser() {
        NativeTextParser textParser = this.nativePage.getTextParser();
        if (textParser != null) {
            return textParser;
        }
        // Throwing here means no text method has to handle a missing parser.
        throw new PSPDFKitException("Could not load text parser.");
    }

    public boolean renderPage(Bitmap bitmap, NativePageRenderingConfig nativePageRenderingConfig, int i) {
        // Passes origin 0,0 and the bitmap's full size, so the whole bitmap is drawn;
        // renderPageRegion lets the caller choose these four values.
        return this.nativePage.renderPage(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), nativePageRenderingConfig, i);
    }

    public String getText() {
        if (this.cachedText == null) {
            this.cachedText = requireTextParser().text();
        }
        return this.cachedText;
    }

    public int countCharacters() {
        // Not cached, so each call asks the parser again.
        return requireTextParser().count();
    }

    public boolean renderPageRegion(Bitmap bitmap, int i, int i2, int i3, int i4, NativePageRenderingConfig nativePageRenderingConfig, int i5) {
        return this.nativePage.renderPage(bitmap, i, i2, i3, i4, nativePageRenderingConfig, i5);
    }

    public boolean renderPageWithCache(Bitmap bitmap, PageCacheManager pageCacheManager, String str, NativePageRenderingConfig nativePageRenderingConfig, int i) {
        return this.nativePage.renderPageWithCache(bitmap, pageCacheManager.getNativeCache(), str, nativePageRenderingConfig, i);
    }

    public NativeTextRange getTextRects(int i, int i2) {
        return requireTextParser().textRectsForRange(i, i2);
    }

    public RectF getBox(PdfBox pdfBox) {
        return this.nativePage.getBox(RectConverter.convert(pdfBox));
    }

    public String getTextForRange(int i, int i2) {
        return requireTextParser().textForRange(i, i2);
    }

    public String getTextForRect2(RectF rectF) {
        return requireTextParser().getTextForRect(rectF);
    }

    public String getTextForRanges2(List<TextBlock> list) {
        ArrayList<Range> arrayList = new ArrayList<>(list.size());
        for (TextBlock textBlock : list) {
            arrayList.add(textBlock.range);
        }
        return requireTextParser().getTextForRanges(arrayList);
    }

    public List<RectF> getTextRectsInRect(RectF rectF, boolean z, boolean z2) {
        // The second argument is fixed to true, and the flags go in swapped order, z2 before z.
        return RectConverter.convert(requireTextParser().textRectsBoundedByRect(rectF, true, z2, z));
    }

    public List<TextBlock> buildSearchResults(List<RectF> list, boolean z) {
        // The empty list from Collections.emptyList cannot be changed, so callers must not add to
        // the result.
        if (list.isEmpty()) {
            return Collections.emptyList();
        }
        List<TextBlock> arrayList = new ArrayList<>(list.size());
        for (RectF boundingBox : list) {
            // Each rect found in a box becomes its own block, so boxes with 3 and 2 hits give 5
            // blocks; the parser is fetched again for each box.
            for (NativeRectDescriptor nativeRectDescriptor : requireTextParser().textRectsBoundedByRect(boundingBox, true, false, z)) {
                String text = getTextForRange(nativeRectDescriptor.getRange().getStartPosition(), nativeRectDescriptor.getRange().getLength());
                int documentIndex = this.documentIndex;
                Range range = nativeRectDescriptor.getRange();
                // A singleton list gives each block exactly one rect, which also passes the
                // non-empty check below.
                List pageRects = Collections.singletonList(nativeRectDescriptor.getRect());
                MiscUtils.checkNotNull(range, "range");
                MiscUtils.checkNotNull((Object) pageRects, "pageRects");
                MiscUtils.checkNotNull(text, "text");
                MiscUtils.checkNotEmpty(pageRects, "pageRects may not be empty");
                arrayList.add(new TextBlock(text, documentIndex, range, pageRects, null));
            }
        }
        return arrayList;
    }

    public NativeTextRange getWordAt(float f, float f2, float f3) {
        List wordsAt = requireTextParser().wordsAt(new PointF(f, f2), f3);
        // Only the first word is used, and null means no word was found at the point.
        return wordsAt.isEmpty() ? null : (NativeTextRange) wordsAt.get(0);
    }

    public int getCharIndexAt(float f, float f2) {
        // Uses a fixed 8.0f as the second argument, where getWordAt and getTextRectAt take that
        // value from the caller.
        return requireTextParser().charIndexAt(new PointF(f, f2), 8.0f);
    }

    public RectF getTextRectAt(PointF pointF, float f) {
        NativeRectDescriptor textRectAt = requireTextParser().textRectAt(pointF, f);
        return textRectAt == null ? null : textRectAt.getRect();
    }

    public void clearCache() {
        // The next getText call reads the text from the parser again.
        this.cachedText = null;
    }
}
