package o;

public abstract class ParallelFlowable<T> {
    /**
     * Parallelism defaults to the number of available processors, and prefetch to
     * FlowableDefaults.bufferSize().
     */
    public static <T> ParallelFlowable<T> from(StreamPublisher<? extends T> source) {
        return from(source, Runtime.getRuntime().availableProcessors(), FlowableDefaults.bufferSize());
    }

    public static <T> ParallelFlowable<T> from(StreamPublisher<? extends T> source, int i) {
        return from(source, i, FlowableDefaults.bufferSize());
    }

    public static <T> ParallelFlowable<T> from(StreamPublisher<? extends T> source, int i, int i2) {
        // Source, parallelism and prefetch are all checked before any instance is built.
        ObjectChecks.requireNonNull(source, "source");
        ObjectChecks.requirePositive(i, "parallelism");
        ObjectChecks.requirePositive(i2, "prefetch");
        ParallelFlowable parallelFlowable = new ParallelFromSource<>();
        // When this static hook is set, the new instance is passed through
        // MediaMetadataCompat.read and that result is returned.
        PropertyNamingStrategy propertyNamingStrategy = MediaMetadataCompat.initViewTreeOwners;
        return propertyNamingStrategy != null ? (ParallelFlowable) MediaMetadataCompat.read(propertyNamingStrategy, parallelFlowable) : parallelFlowable;
    }
}
