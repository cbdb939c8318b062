package o;

import java.util.List;

/**
 * Receives a list of timed items.
 */
public interface ItemsListener {

    /**
     * @param newItems the new set of items
     */
    void onItems(List<TimedItem> newItems);
}
