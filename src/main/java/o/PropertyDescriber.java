package o;

/**
 * Single-method callback that receives a PropertyDescription.
 */
public interface PropertyDescriber {
    void describe(PropertyDescription metadata);
}
