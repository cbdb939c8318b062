/*
 * Merges any number of CombinableItem values into a single CombinableItem.
 */
package o;

public interface Combiner
{
    CombinableItem combine(CombinableItem... items);
}
