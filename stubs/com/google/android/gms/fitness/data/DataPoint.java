/*
 * Stand-in: a plain replacement for the Google Fit client (com.google.android.gms.fitness), which no
 * registry serves. Only the members that o/StepManager and PrireRoActivity call. There is no fitness
 * service or step sensor here: subscriptions are kept in memory and the history holds no points.
 */
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;

/** One reading of a data source: a value per field of its data type. */
public final class DataPoint {
    private final DataSource originalDataSource;
    private final Map<Field, Value> values = new HashMap<>();

    public DataPoint(DataSource originalDataSource) {
        this.originalDataSource = originalDataSource;
    }

    public DataSource getOriginalDataSource() {
        return originalDataSource;
    }

    public DataType getDataType() {
        return originalDataSource.getDataType();
    }

    public Value getValue(Field field) {
        Value value = values.get(field);
        return value != null ? value : new Value(0);
    }

    public DataPoint setValue(Field field, float value) {
        values.put(field, new Value(value));
        return this;
    }
}
