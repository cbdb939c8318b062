package o;

import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: the outline
 * adapter's (com.pspdfkit.framework.OutlineTreeAdapter) built rows and the descendants each collapsed row hides.
 */
public final class BuildResult {
    public final List<?> nodes;
    public final HashMap<?, ?> childrenByNode;

    public BuildResult(List<?> nodes, HashMap<?, ?> childrenByNode) {
        this.nodes = nodes;
        this.childrenByNode = childrenByNode;
    }
}
