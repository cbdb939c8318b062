package o;

/** One element of an ElementGroup. */
public interface GroupElement {
}
