package com.prirero.android.utils;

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
}
