/*
 * A lazily created registry that holds a set of ReadFeature entries. getInstance uses
 * double-checked locking on the volatile field, so it builds only one instance. getFeatures wraps
 * the set in an unmodifiable view while synchronized on it, so callers cannot add entries but do
 * see later changes.
 */
package app;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FeatureRegistry {
    private static volatile FeatureRegistry instance;
    private final Set<ReadFeature> features = new HashSet<>();

    FeatureRegistry() {
    }

    public static FeatureRegistry getInstance() {
        if (instance == null) {
            synchronized (FeatureRegistry.class) {
                if (instance == null) {
                    instance = new FeatureRegistry();
                }
            }
        }
        return instance;
    }

    final Set<ReadFeature> getFeatures() {
        Set<ReadFeature> unmodifiableSet;
        synchronized (this.features) {
            unmodifiableSet = Collections.unmodifiableSet(this.features);
        }
        return unmodifiableSet;
    }
}
