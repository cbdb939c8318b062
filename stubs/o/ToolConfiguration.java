package o;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: the base type of
 * an annotation tool's configuration, which the configuration provider hands out by class.
 */
public interface ToolConfiguration {
}
