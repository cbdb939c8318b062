package o;

import java.util.Set;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: a part that says
 * which pages it covers (null, o.DrawableProvider.TYPES: all pages).
 */
public interface TypeProvider {
    Set<Integer> getTypes();
}
