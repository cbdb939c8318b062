/*
 * Stand-in: a plain replacement for the Google Fit client (com.google.android.gms.fitness), which no
 * registry serves. Only the members that o/StepManager and PrireRoActivity call. There is no fitness
 * service or step sensor here: subscriptions are kept in memory and the history holds no points.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Starts recording a data type for the app. */
public final class RecordingClient {
    private final Set<DataType> subscriptions = Collections.synchronizedSet(new LinkedHashSet<>());

    RecordingClient() {
    }

    public Task<Void> subscribe(DataType dataType) {
        subscriptions.add(dataType);
        return Tasks.forResult(null);
    }
}
