package o;

/**
 * A functional interface for emitting events into an {@link EventEmitter}.
 */
public interface EmitterSource {

    /**
     * Subscribe the given emitter to the source
     */
    void subscribe(EventEmitter emitter) throws Exception;

}
