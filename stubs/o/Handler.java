package o;

/**
 * Stand-in: the handler type that o/NullsSetter implements (write the root, answer whether it was handled).
 */
public interface Handler {
    boolean write(JsonRootName root, boolean z);
}
