package o;

/** An item that a Combiner joins. */
public interface CombinableItem {
}
