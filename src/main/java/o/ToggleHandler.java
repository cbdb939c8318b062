package o;

/** Keeps which items of a list of switches are checked. */
public interface ToggleHandler {
    void setItemChecked(ToggleItem item, boolean checked);
}
