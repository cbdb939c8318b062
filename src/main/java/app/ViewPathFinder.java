/*
 * Finds the views under a root that match a path of PathElements, one element per tree level, and
 * calls back for each full match. apply tests the first element against the root itself, then
 * traverse tests each later element against the children of the previous match, recursing down. A
 * shared Stack of per-depth counters lets an indexed element accept only its n-th match at that
 * depth. Both methods push a counter before matching and pop it afterwards, and they stop with a
 * Diagnostics call when all 256 slots are used.
 */
package app;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewPathFinder {

    private final Stack stack = new Stack();

    public interface Callback {
        void onMatch(View view);
    }

    /**
     * Criteria for one path step: a null viewClass, contentDescription or tag, or an id or index
     * of -1, leaves that criterion unchecked; prefixMode 1 also lets the step match descendants.
     */
    public static final class PathElement {
        public final int index;
        public final int prefixMode;
        public final int id;
        public final String viewClass;
        public final String contentDescription;
        public final String tag;

        public PathElement(int prefixMode, String viewClass, int index, int id, String contentDescription, String tag) {
            this.prefixMode = prefixMode;
            this.viewClass = viewClass;
            this.index = index;
            this.id = id;
            this.contentDescription = contentDescription;
            this.tag = tag;
        }

        @Override
        public final java.lang.String toString() {
            // Only set criteria are written, so a negative id or index and null strings are left
            // out of the JSON.
            try {
                JSONObject json = new JSONObject();
                if (this.prefixMode == 1) {
                    json.put("prefix", "shortest");
                }
                String viewClassName = this.viewClass;
                if (viewClassName != null) {
                    json.put("view_class", viewClassName);
                }
                int i = this.index;
                if (i >= 0) {
                    json.put("index", i);
                }
                int viewId = this.id;
                if (viewId >= 0) {
                    json.put("id", viewId);
                }
                String description = this.contentDescription;
                if (description != null) {
                    json.put("contentDescription", description);
                }
                String tagValue = this.tag;
                if (tagValue != null) {
                    json.put("tag", tagValue);
                }
                return json.toString();
            } catch (JSONException e) {
                throw new RuntimeException("Can't serialize PathElement to String", e);
            }
        }
    }

    public final void apply(View view, List<PathElement> list, Callback callback) {
        if (!list.isEmpty()) {
            if (stack.values.length == stack.size) {
                Diagnostics.onPathStackFullAtRoot();
                return;
            }
            PathElement pathElement = list.get(0);
            List<PathElement> subList = list.subList(1, list.size());
            int level = stack.size;
            stack.size = level + 1;
            stack.values[level] = 0;
            View match = findMatch(pathElement, view, level);
            // The root's counter is popped before traverse, which pushes its own counter at this
            // same depth for the children; a negative size would mean pushes and pops got out of
            // step.
            if (--stack.size < 0) {
                throw new ArrayIndexOutOfBoundsException(stack.size);
            }
            if (match != null) {
                traverse(match, subList, callback);
            }
        }
    }

    private void traverse(View view, List<PathElement> list, Callback callback) {
        // An empty remaining path means every element has matched, so this view is reported; a
        // non-group view with elements left ends the branch without a callback.
        if (list.isEmpty()) {
            callback.onMatch(view);
        } else if (view instanceof ViewGroup) {
            if (stack.values.length == stack.size) {
                Diagnostics.onPathStackFullInChildren();
                return;
            }
            ViewGroup viewGroup = (ViewGroup) view;
            PathElement pathElement = list.get(0);
            List<PathElement> subList = list.subList(1, list.size());
            int childCount = viewGroup.getChildCount();
            int level = stack.size;
            stack.size = level + 1;
            stack.values[level] = 0;
            for (int i = 0; i < childCount; i++) {
                View match = findMatch(pathElement, viewGroup.getChildAt(i), level);
                if (match != null) {
                    traverse(match, subList, callback);
                }
                // With an index, once the counter at this depth passes it the wanted match has
                // been seen, so later siblings are skipped. Example: index 1 returns the second
                // matching child, the counter reaches 2 and the loop ends.
                if (pathElement.index >= 0) {
                    if (stack.values[level] > pathElement.index) {
                        break;
                    }
                }
            }
            if (--stack.size < 0) {
                throw new ArrayIndexOutOfBoundsException(stack.size);
            }
        }
    }

    // Match counters, one per depth of the path being walked.
    static final class Stack {
        final int[] values = new int[256];
        int size = 0;

        public Stack() {
        }
    }

    // Counts matches at this depth so that an indexed element only accepts its n-th match.
    private View findMatch(PathElement pathElement, View view, int i) {
        boolean matches;
        boolean classMatches = true;
        // The count is read before incrementing, so index is zero-based: index 0 takes the first
        // match.
        int currentCount = this.stack.values[i];
        if (pathElement.viewClass != null) {
            String str = pathElement.viewClass;
            Class<?> cls = view.getClass();
            // The name is compared against the view's class and each superclass up to Object, so
            // naming a superclass also matches its subclasses.
            while (true) {
                if (str.equals(cls.getCanonicalName())) {
                    classMatches = true;
                    break;
                } else if (cls == Object.class) {
                    classMatches = false;
                    break;
                } else {
                    cls = cls.getSuperclass();
                }
            }
        }
        // A tag matches by its toString value; a view with a null tag never matches a required
        // tag.
        matches = classMatches
                && (-1 == pathElement.id || view.getId() == pathElement.id)
                && (pathElement.contentDescription == null || pathElement.contentDescription.equals(view.getContentDescription()))
                && (pathElement.tag == null || (view.getTag() != null && pathElement.tag.equals(view.getTag().toString())));
        if (matches) {
            this.stack.values[i]++;
            if (pathElement.index == -1 || pathElement.index == currentCount) {
                return view;
            }
        }
        // In prefix mode the search continues into descendants with the same depth counter, even
        // after a match whose index was not the wanted one.
        if (pathElement.prefixMode == 1 && (view instanceof ViewGroup)) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int child = 0; child < childCount; child++) {
                View match = findMatch(pathElement, viewGroup.getChildAt(child), i);
                if (match != null) {
                    return match;
                }
            }
        }
        return null;
    }
}
