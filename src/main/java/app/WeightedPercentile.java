package app;

import java.util.ArrayList;
import java.util.List;

/**
 * The weighted samples that a bandwidth estimate is taken from.
 */
public class WeightedPercentile {
    public final List<Object> samples = new ArrayList<>();
    public int currentSortOrder = -1;
    public int nextSampleIndex;
    public int totalWeight;
}
