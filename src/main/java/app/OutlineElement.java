/*
 * Holds one outline entry and its child entries, forming a tree through children. Equality and
 * hashing use only title, color, style and action, so entries that differ only in subtitle,
 * children or expansion compare equal. Builder holds the default values: color 0xff000000, style
 * 0, not expanded, no action, no subtitle and no children.
 */
package app;

import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.framework.MiscUtils;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class OutlineElement {

    public final String title;
    public final int color;
    public final int style;
    public final List<OutlineElement> children;
    public String subtitle;
    public final boolean expanded;
    /**
     * Action is mutable and feeds equals and hashCode, so changing it while the element sits in a
     * hash-based set or map leaves it filed under its old hash.
     */
    public Action action;
    /** Left out of the outline view's collapsing (com.pspdfkit.framework.OutlineTreeAdapter): its children stay shown; none is. */
    public boolean excluded;

    // The trailing byte is an ignored marker that only selects this public overload.
    public OutlineElement(String title, int color, int style, boolean expanded, Action action, String subtitle, List<OutlineElement> children, byte marker) {
        this(title, color, style, expanded, action, subtitle, children);
    }

    /**
     * Stores the children list reference as passed, so later changes to that list show through
     * this element.
     */
    private OutlineElement(String title, int color, int style, boolean expanded, Action action, String subtitle, List<OutlineElement> children) {
        this.title = title;
        this.color = color;
        this.style = style;
        this.children = children;
        this.action = action;
        this.subtitle = subtitle;
        this.expanded = expanded;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OutlineElement)) return false;

        OutlineElement that = (OutlineElement) o;

        if (color != that.color) return false;
        if (style != that.style) return false;
        if (!Objects.equals(action, that.action)) return false;
        return Objects.equals(title, that.title);

    }

    public int hashCode() {
        // Needs a non-null title; each later step multiplies by 31 and adds the next field that
        // equals compares, so equal elements hash alike.
        int result = title.hashCode();
        result = 31 * result + color;
        result = 31 * result + style;
        result = 31 * result + (action != null ? action.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "OutlineElement{" +
                "action=" + action +
                ", title='" + title + '\'' +
                ", color=" + color +
                ", style=" + style +
                '}';
    }

    public static final class Builder {
        public String title;
        public int color = 0xff000000;
        public int style = 0;
        public boolean expanded = false;
        public Action action = null;
        public String subtitle = null;
        /**
         * This shared empty list cannot be added to, so callers must assign a new list rather than
         * add children to it.
         */
        public List<OutlineElement> children = Collections.emptyList();

        public Builder(String title) {
            // Checks the title before storing it, since it is the only field without a default.
            MiscUtils.checkNotNull(title, "title");
            this.title = title;
        }
    }
}
