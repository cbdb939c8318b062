/*
 * A single abstract method, so a lambda can turn one JSONObject into another.
 */
package o;

import org.json.JSONObject;

public interface JsonTransformer {
    JSONObject transform(JSONObject json);
}
