package app;

/** An annotation that a page touch may involve (PageTouchHandler). */
public interface PdfAnnotation {
}
