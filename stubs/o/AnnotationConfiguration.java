package o;

/**
 * Stand-in for the PDF library's public API (not served): an annotation
 * configuration held by ActionPropertiesHolder.
 */
public interface AnnotationConfiguration extends ToolConfiguration {
}
