package common;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: an item of a
 * popup toolbar, its id and the string resource of its title; enabled unless set otherwise.
 */
public class PopupToolbarMenuItem {
    private final int id;
    private final int title;
    private boolean enabled = true;

    public PopupToolbarMenuItem(int id, int title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
