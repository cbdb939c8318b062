package o;

/**
 * One place of a contextual toolbar's layout: a single item, or a group item whose submenu holds
 * the child items, by their ids.
 */
public final class ToolbarItemGroup {
    public final int id;
    public final int[] childIds;

    public ToolbarItemGroup(int id) {
        this(id, null);
    }

    public ToolbarItemGroup(int id, int[] childIds) {
        this.id = id;
        this.childIds = childIds;
    }
}
