package app;

/** AndroidX's Pair under the name the annotation classes give it (first, second). */
public class ValuePair<F, S> extends androidx.core.util.Pair<F, S> {
    public ValuePair(F first, S second) {
        super(first, second);
    }
}
