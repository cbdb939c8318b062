package o;

public abstract class ParallelFlowable<T> {
    /**
     * Parallelism defaults to the number of available processors, and prefetch to
     * io.reactivex.Flowable.bufferSize().
     */
    public static <T> ParallelFlowable<T> from(StreamPublisher<? extends T> source) {
        return from(source, Runtime.getRuntime().availableProcessors(), io.reactivex.Flowable.bufferSize());
    }

    public static <T> ParallelFlowable<T> from(StreamPublisher<? extends T> source, int i) {
        return from(source, i, io.reactivex.Flowable.bufferSize());
    }

    public static <T> ParallelFlowable<T> from(StreamPublisher<? extends T> source, int i, int i2) {
        // Source, parallelism and prefetch are all checked before any instance is built.
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(source, "source");
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(i, "parallelism");
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(i2, "prefetch");
        ParallelFlowable parallelFlowable = new ParallelFromSource<>(source, i, i2);
        // When this static hook is set, the new instance is passed through
        // FlowHelpers.read and that result is returned.
        AssemblyHook assemblyHook = FlowHelpers.initViewTreeOwners;
        return assemblyHook != null ? (ParallelFlowable) FlowHelpers.read(assemblyHook, parallelFlowable) : parallelFlowable;
    }
}
