package app;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for an analytics library's internals (not served), under the tree's name: the set of
 * activities that app/ViewActionTracker applies its view actions to.
 */
public class ActivityTracker {
    protected final Set<Activity> activities = new HashSet<>();

    public void add(Object activity) {
        activities.add((Activity) activity);
    }

    public void remove(Object activity) {
        activities.remove((Activity) activity);
    }
}
