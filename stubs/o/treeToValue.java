package o;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: a shape tool's
 * annotation configuration, with its builder.
 */
public interface treeToValue extends ToolConfiguration {
    interface RemoteActionCompatParcelizer {
        treeToValue build();
    }
}
