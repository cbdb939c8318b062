package com.prirero.android.utils;

import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.domain.data.model.User;

import java.util.HashMap;
import java.util.Map;

/**
 * The values that a template is rendered with, by name (see core.execute).
 */
public class RenderValues extends HashMap<String, Object> {

    public RenderValues() {
        super();
    }

    public RenderValues(Map<String, ?> values) {
        super(values);
    }

    /** The app's own values that templates may name: the active event's ids and its user. */
    public static final RenderValues APP = new RenderValues();

    public static void applyEvent(PrireRoEvent event) {
        APP.put("eid", event.getEid());
        APP.put("pid", event.getPid());
    }

    public static void applyUser(PrireRoEvent event, User user) {
        APP.put("user", user);
    }

    /** Sets one of the app's values (such as the device's "ip_address"). */
    public static void putValue(String key, Object value) {
        APP.put(key, value);
    }
}
