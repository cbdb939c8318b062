/*
 * Describes a page to insert and converts it into a NativeNewPageConfiguration. A Builder from
 * withPattern, empty or fromSourceDocument fixes the base page: a copy of a page from an existing
 * document, a tiled pattern, or an empty page of a given size. toNativeConfiguration chooses the
 * base from those fields, then attaches at most one extra item, checking the image first, then the
 * data item, then the custom item. Positions and z orders are converted between enum types by
 * ordinal.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Pair;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.processor.PdfProcessorException;
import com.pspdfkit.document.providers.ContentResolverDataProvider;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.ha;
import com.pspdfkit.framework.jni.NativeDataDescriptor;
import com.pspdfkit.framework.jni.NativeImage;
import com.pspdfkit.framework.jni.NativeImageFactory;
import com.pspdfkit.framework.jni.NativeItemConfiguration;
import com.pspdfkit.framework.jni.NativeItemRelativePosition;
import com.pspdfkit.framework.jni.NativeItemZPosition;
import com.pspdfkit.framework.jni.NativeNewPageConfiguration;
import com.pspdfkit.framework.ViewerUtils;
import com.pspdfkit.framework.NativeDataDescriptorFactory;
import com.pspdfkit.utils.EdgeInsets;
import com.pspdfkit.utils.Size;

import java.io.IOException;

public final class NewPageConfig {
    public static final Size A4 = new Size(595.0f, 842.0f);
    public static final Size A5 = new Size(420.0f, 595.0f);
    public static final Size LEGAL = new Size(612.0f, 1008.0f);
    public static final Size LETTER = new Size(612.0f, 792.0f);
    private Size pageSize;
    private EdgeInsets margins;
    private int rotation = 0;
    /**
     * Zero means no color is set; toNativeConfiguration then passes null instead of the value.
     */
    private int thumbnailBarBackgroundColor = 0;
    /**
     * Non-null only when built from a source document, and then it decides the base page ahead of
     * pattern and pageSize.
     */
    private ha document = null;
    private final int pageIndex;
    private final PagePattern pattern;
    private final PdfSource.Item dataItem;
    private final ApiService.PageImage image;
    private final PageItem.Custom customItem;

    static {
        new Size(2384.0f, 3370.0f);
        new Size(709.0f, 1001.0f);
        new Size(499.0f, 709.0f);
    }

    public static final class Builder {
        private final int sourcePageIndex;
        private final Size pageSize;
        private final PdfDocument sourceDocument;
        private final PagePattern pattern;
        private EdgeInsets margins = new EdgeInsets();
        public int thumbnailBarBackgroundColor = 0;
        public int rotation = 0;
        private PdfSource.Item dataItem = null;
        private ApiService.PageImage image = null;
        private PageItem.Custom customItem = null;

        public final NewPageConfig build() {
            return new NewPageConfig(this.pageSize, this.margins, this.rotation, this.thumbnailBarBackgroundColor, this.sourceDocument, this.sourcePageIndex, this.pattern, this.image, this.dataItem, this.customItem);
        }

        private Builder(PdfDocument sourceDocument, int i) {
            this.sourceDocument = sourceDocument;
            this.sourcePageIndex = i;
            // The page size is read from the source page, so the index must be valid for that
            // document.
            this.pageSize = sourceDocument.getPageSize(i);
            this.pattern = null;
        }

        private Builder(Size size, PagePattern pattern) {
            this.sourceDocument = null;
            // The index is unused here, since toNativeConfiguration only reads it when a source
            // document is set.
            this.sourcePageIndex = 0;
            this.pageSize = size;
            this.pattern = pattern;
        }
    }

    /**
     * A null sourceDocument leaves document null, which sends toNativeConfiguration to the pattern
     * or empty page branch.
     */
    private NewPageConfig(Size size, EdgeInsets edgeInsets, int i, int i2, PdfDocument sourceDocument, int i3, PagePattern pattern, ApiService.PageImage image, PdfSource.Item dataItem, PageItem.Custom customItem) {
        this.pageSize = size;
        this.margins = edgeInsets;
        this.rotation = i;
        this.thumbnailBarBackgroundColor = i2;
        // A non-null source document must be an ha, or the cast throws ClassCastException.
        this.document = (ha) sourceDocument;
        this.pageIndex = i3;
        this.pattern = pattern;
        this.dataItem = dataItem;
        this.image = image;
        this.customItem = customItem;
    }

    public static Builder withPattern(Size size, PagePattern pattern) {
        MiscUtils.checkNotNull(size, "pageSize");
        MiscUtils.checkNotNull(pattern, "pattern");
        return new Builder(size, pattern);
    }

    public static Builder fromSourceDocument(PdfDocument sourceDocument, int i) {
        MiscUtils.checkNotNull(sourceDocument, "sourceDocument");
        return new Builder(sourceDocument, i);
    }

    public static Builder empty(Size size) {
        MiscUtils.checkNotNull(size, "pageSize");
        // An empty page is a builder whose pattern is PagePattern.BLANK.
        return new Builder(size, PagePattern.BLANK);
    }

    public final NativeNewPageConfiguration toNativeConfiguration() {
        NativeNewPageConfiguration configuration;
        NativeItemRelativePosition nativeItemRelativePosition = null;
        if (this.document != null) {
            configuration = NativeNewPageConfiguration.createExternalDocumentPage(this.document.d(), this.pageIndex, this.rotation, this.margins);
        } else {
            PagePattern pattern = this.pattern;
            // No pattern, or a pattern without a data provider, gives an empty page; otherwise the
            // provider's data is tiled over a page of pageSize.
            if (pattern == null || pattern.dataProvider == null) {
                Size size = this.pageSize;
                int i = this.rotation;
                int i2 = this.thumbnailBarBackgroundColor;
                configuration = NativeNewPageConfiguration.createEmptyPage(size, i, i2 == 0 ? null : Integer.valueOf(i2), this.margins);
            } else {
                Size size2 = this.pageSize;
                int i3 = this.rotation;
                int i4 = this.thumbnailBarBackgroundColor;
                Integer valueOf = i4 != 0 ? Integer.valueOf(i4) : null;
                EdgeInsets edgeInsets = this.margins;
                configuration = NativeNewPageConfiguration.createTiledPatternPage(size2, i3, valueOf, edgeInsets, NativeDataDescriptorFactory.createNativeDataDescriptor(this.pattern.dataProvider));
            }
        }
        // Only one item is attached: an image wins over a data item, which wins over a custom
        // item.
        ApiService.PageImage image = this.image;
        if (image != null) {
            try {
                Matrix matrix = new Matrix();
                Bitmap bitmap = image.bitmap;
                // A bitmap is preferred over a file uri; with neither, imagePair stays null and
                // the IOException below is thrown.
                Pair<NativeImage, Size> imagePair = bitmap != null ? NativeImageFactory.fromBitmap(bitmap, 0) : image.fileUri != null ? NativeImageFactory.fromUri(image.context, image.fileUri) : null;
                if (imagePair != null) {
                    // With a position rect the matrix maps the image's own bounds onto a rect
                    // built with the given bottom and top swapped, and no relative position is
                    // set; otherwise the matrix stays identity and the position enum is mapped.
                    // Example: a 100 by 50 image with rect (10, 20, 110, 70) gives source (0, 0,
                    // 100, 50) and destination (10, 70, 110, 20).
                    if (image.positionRect != null) {
                        Size size3 = imagePair.second;
                        RectF rectF = new RectF(0.0f, 0.0f, size3.width, size3.height);
                        RectF rectF2 = image.positionRect;
                        matrix.setRectToRect(rectF, new RectF(rectF2.left, rectF2.bottom, rectF2.right, rectF2.top), Matrix.ScaleToFit.FILL);
                    } else {
                        // Ordinal mapping needs both enums to declare their constants in the same
                        // order; an ordinal past the end of the native array throws
                        // ArrayIndexOutOfBoundsException.
                        nativeItemRelativePosition = NativeItemRelativePosition.values()[image.position.ordinal()];
                    }
                    configuration.setItem(new NativeItemConfiguration(imagePair.first, null, null, nativeItemRelativePosition, NativeItemZPosition.values()[image.zOrder.ordinal()], matrix));
                    // Returning here skips the data item and custom item checks whenever an image
                    // is set.
                    return configuration;
                }
                throw new IOException("Couldn't open passed image.");
            } catch (IOException e) {
                // Any failure reading the image surfaces as a PdfProcessorException that carries
                // only the message.
                throw new PdfProcessorException(e.getMessage());
            }
        } else {
            PdfSource.Item dataItem = this.dataItem;
            if (dataItem != null) {
                // A data item without a position gets a null relative position, leaving placement
                // to its own matrix.
                if (dataItem.position != null) {
                    nativeItemRelativePosition = NativeItemRelativePosition.values()[this.dataItem.position.ordinal()];
                }
                NativeItemRelativePosition nativeItemRelativePosition2 = nativeItemRelativePosition;
                NativeDataDescriptor nativeDataDescriptor;
                // Without a uri the item's data provider is read directly, together with its
                // password.
                if (this.dataItem.uri == null) {
                    nativeDataDescriptor = NativeDataDescriptorFactory.createNativeDataDescriptor(this.dataItem.dataProvider, this.dataItem.password);
                } else {
                    String path = ViewerUtils.a(this.dataItem.context, this.dataItem.uri);
                    // A non-null result from ViewerUtils.a is used as a file path. Otherwise the uri is
                    // read through ContentResolverDataProvider.
                    if (path != null) {
                        nativeDataDescriptor = new NativeDataDescriptor(path, null, this.dataItem.password, null, null);
                    } else {
                        ContentResolverDataProvider contentResolverDataProvider = new ContentResolverDataProvider(this.dataItem.uri);
                        nativeDataDescriptor = NativeDataDescriptorFactory.createNativeDataDescriptor(contentResolverDataProvider, this.dataItem.password);
                    }
                }
                configuration.setItem(new NativeItemConfiguration(null, nativeDataDescriptor, this.dataItem.sourcePageIndex, nativeItemRelativePosition2, NativeItemZPosition.values()[this.dataItem.zPosition.ordinal()], this.dataItem.matrix));
            } else {
                PageItem.Custom customItem = this.customItem;
                if (customItem != null) {
                    // Reached only when neither an image nor a data item is set.
                    configuration.setItem(customItem.toNativeItem());
                }
            }
        }
        return configuration;
    }

    public final String toString() {
        // Only size, margins, rotation and color are included; the source document, pattern and
        // items are left out.
        StringBuilder builder = new StringBuilder("NewPage{pageSize=");
        builder.append(this.pageSize);
        builder.append(", margins=");
        builder.append(this.margins);
        builder.append(", rotation=");
        builder.append(this.rotation);
        builder.append(", thumbnailBarBackgroundColor=");
        builder.append(this.thumbnailBarBackgroundColor);
        builder.append('}');
        return builder.toString();
    }
}
