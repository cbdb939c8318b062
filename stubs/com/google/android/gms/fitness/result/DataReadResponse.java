/*
 * Stand-in: a plain replacement for the Google Fit client (com.google.android.gms.fitness), which no
 * registry serves. Only the members that o/StepManager and PrireRoActivity call. There is no fitness
 * service or step sensor here: subscriptions are kept in memory and the history holds no points.
 */
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;
import java.util.List;

/** What a history read returns: buckets when the request bucketed, else plain data sets. */
public final class DataReadResponse {
    private final List<Bucket> buckets;
    private final List<DataSet> dataSets;

    public DataReadResponse(List<Bucket> buckets, List<DataSet> dataSets) {
        this.buckets = buckets;
        this.dataSets = dataSets;
    }

    public List<Bucket> getBuckets() {
        return buckets;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
