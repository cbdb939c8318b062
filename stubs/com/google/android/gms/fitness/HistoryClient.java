/*
 * Stand-in: a plain replacement for the Google Fit client (com.google.android.gms.fitness), which no
 * registry serves. Only the members that o/StepManager and PrireRoActivity call. There is no fitness
 * service or step sensor here: subscriptions are kept in memory and the history holds no points.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

/** Reads the recorded history: one empty bucket per time bucket of the request, as nothing is recorded here. */
public final class HistoryClient {
    HistoryClient() {
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        List<Bucket> buckets = new ArrayList<>();
        long width = request.getBucketMillis();
        if (width > 0) {
            for (long start = request.getStartMillis(); start < request.getEndMillis(); start += width) {
                buckets.add(new Bucket(start, Math.min(start + width, request.getEndMillis())));
            }
        }
        return Tasks.forResult(new DataReadResponse(buckets, new ArrayList<>()));
    }
}
