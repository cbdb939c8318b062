package common;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: an annotation that
 * a tap on the page plays or runs (links, screen and rich media annotations).
 */
public interface TouchableAnnotation {
}
