/*
 * Stand-in: a plain replacement for the Google Fit client (com.google.android.gms.fitness), which no
 * registry serves. Only the members that o/StepManager and PrireRoActivity call. There is no fitness
 * service or step sensor here: subscriptions are kept in memory and the history holds no points.
 */
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

/** The data points of one data source. */
public final class DataSet {
    private final List<DataPoint> dataPoints = new ArrayList<>();

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }
}
