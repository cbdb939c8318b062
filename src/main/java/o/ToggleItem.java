package o;

/** An item of a list of switches (see ToggleHandler). */
public interface ToggleItem {
}
