package o;

import java.util.Set;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: a part that says
 * which kinds of item it handles (o.DrawableProvider's, none named).
 */
public interface TypeProvider {
    Set<Integer> getTypes();
}
