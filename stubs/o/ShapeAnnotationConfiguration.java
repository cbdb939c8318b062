package o;

/**
 * Stand-in for the PDF library's public API (not served): a shape tool's
 * annotation configuration, with its builder.
 */
public interface ShapeAnnotationConfiguration extends ToolConfiguration {
    interface Builder {
        ShapeAnnotationConfiguration build();
    }
}
