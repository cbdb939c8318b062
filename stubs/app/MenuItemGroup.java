package app;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's
 * app.GroupingMenuArranger uses: one entry of a toolbar's grouping preset, a single item's id, or a
 * group's id with the ids of the items it holds.
 */
public final class MenuItemGroup {
    public final int id;
    public final int[] childIds;

    public MenuItemGroup(int id, int... childIds) {
        this.id = id;
        this.childIds = childIds.length == 0 ? null : childIds;
    }
}
