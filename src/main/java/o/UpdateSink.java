package o;

import org.json.JSONArray;

/** Where o.NotificationQueue hands each decide answer's updates (Mixpanel's event bindings). */
public interface UpdateSink {
    void accept(JSONArray updates);
}
