package internal;

/**
 * Stand-in for the PDF library's public API (not served): an annotation inspector's controller,
 * which shows or hides its inspector.
 */
public interface AnnotationInspectorController {
    void toggleInspector(boolean animate);
}
