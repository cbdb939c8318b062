package o;

/** The emitter that an EmitterSource subscribes. */
public interface EventEmitter {
}
