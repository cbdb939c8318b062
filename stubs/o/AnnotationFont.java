package o;

/**
 * Stand-in for the PDF library's annotation font, as o/FontProvider names it (no member is used).
 */
public class AnnotationFont {
}
