package o;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: an annotation
 * configuration held by ActionPropertiesHolder.
 */
public interface readValues extends ToolConfiguration {
}
