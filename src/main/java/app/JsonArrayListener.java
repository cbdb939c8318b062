/*
 * Callbacks for a JSON array that is empty, loaded or updated.
 */
package app;

import org.json.JSONArray;

public interface JsonArrayListener {
    void onEmpty();

    void onArrayLoaded(JSONArray array);

    void onArrayUpdated(JSONArray array);
}
