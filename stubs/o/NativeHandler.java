package o;

/**
 * Stand-in: one of the two handlers that o/NullsSetter chooses between by the root's type.
 */
public interface NativeHandler {
    void write(JsonRootName root, boolean z);
}
