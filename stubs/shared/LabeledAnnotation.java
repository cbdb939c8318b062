package shared;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: an annotation
 * with a label of its own, shown where it has no contents.
 */
public interface LabeledAnnotation {
    String getLabel();
}
