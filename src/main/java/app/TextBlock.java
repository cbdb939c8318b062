/*
 * Holds a run of text on one PDF page with its character range and text rectangles, and gives
 * blocks a reading order. readBlock checks the page index, asks the PdfDocument for the range's
 * rectangles and text, and builds the block; compareBlock sorts by page, then by start offset or
 * rectangle layout, and compareTo delegates to it.
 */
package app;

import android.graphics.RectF;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.datastructures.Range;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.MiscUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class TextBlock implements Comparable {
   public final int pageIndex;
   public final Range range;
   public final List<RectF> pageRects;
   private String text;
   private Annotation extra;

   /**
    * An empty rectangle list is rejected because compareBlock unions the rectangles; the stored
    * list is an unmodifiable view, so later changes made through the caller's list still show.
    */
   public TextBlock(String text, int pageIndex, Range range, List<RectF> pageRects, Annotation extra) {
      if(pageRects.size() == 0) {
         throw new IllegalArgumentException("Provided pageRects list is empty. Cant't create a TextBlock without at least one rect.");
      } else {
         this.text = text;
         this.pageIndex = pageIndex;
         this.range = range;
         this.pageRects = Collections.unmodifiableList(pageRects);
         this.extra = extra;
      }
   }

   public static TextBlock readBlock(PdfDocument document, int pageIndex, Range range) {
      MiscUtils.checkNotNull(document, "document");
      MiscUtils.checkNotNull(range, "range");
      TextBlock block;
      // A pageIndex of 5 on a 5-page document throws, since indices run 0 to 4.
      if(pageIndex >= document.getPageCount()) {
         Locale locale = Locale.getDefault();
         Object[] args = new Object[]{Integer.valueOf(pageIndex), Integer.valueOf(document.getPageCount())};
         throw new IllegalArgumentException(String.format(locale, "pageIndex %d exceeds document page count of %d.", args));
      } else {
         List<RectF> pageRects = document.getPageTextRects(pageIndex, range.getStartPosition(), range.getLength(), true);
         String text = document.getPageText(pageIndex, range.getStartPosition(), range.getLength());
         // Blocks read this way carry no annotation, so two of them on one page compare by start
         // offset.
         block = new TextBlock(text, pageIndex, range, pageRects, (Annotation)null);
         return block;
      }
   }

   // Orders by page, then by text position, or by layout position when extra data is present.
   public final int compareBlock(TextBlock other) {
      int otherPage = other.pageIndex;
      int thisPage = this.pageIndex;
      int result;
      if(otherPage == thisPage) {
         if(this.extra == null && other.extra == null) {
            // Start offsets 10 and 4 give 6, placing this block after the other.
            result = this.range.getStartPosition() - other.range.getStartPosition();
         } else {
            RectF thisBounds = MiscUtils.unionOfRects(this.pageRects);
            RectF otherBounds = MiscUtils.unionOfRects(other.pageRects);
            // Reached when either block has an annotation: if neither bounding rectangle's bottom
            // exceeds the other's top, the left edges decide; otherwise the tops do, other minus
            // this, so the larger top sorts first.
            if(!(otherBounds.bottom > thisBounds.top) && !(thisBounds.bottom > otherBounds.top)) {
               // The float difference is truncated, so edges less than one unit apart give 0.
               result = (int)(thisBounds.left - otherBounds.left);
            } else {
               result = (int)(otherBounds.top - thisBounds.top);
            }
         }
      } else {
         result = thisPage - otherPage;
      }

      return result;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("TextBlock{text='");
      builder.append(this.text);
      builder.append('\'');
      builder.append(", pageIndex=");
      builder.append(this.pageIndex);
      builder.append(", range=");
      builder.append(this.range);
      builder.append(", pageRects=");
      builder.append(this.pageRects);
      builder.append('}');
      return builder.toString();
   }

   @Override
   public final int compareTo(Object other) {
      return this.compareBlock((TextBlock)other);
   }
}
