/*
 * Picks one of two writers by the type in root's config and reports whether either writer handled
 * the write.
 */
package o;

public final class NullsSetter implements Handler {
    private final JavaHandler nullsSetter;
    private final NativeHandler valueSetter;

    public NullsSetter(JavaHandler javaHandler, NativeHandler nativeHandler) {
        this.nullsSetter = javaHandler;
        this.valueSetter = nativeHandler;
    }

    @Override // o.Handler
    public final boolean write(JsonRootName root, boolean z) {
        // Dispatch to the Java or native implementation
        switch (root.config.getType()) {
            case JAVA:
                this.nullsSetter.write(root, z);
                return true;
            case NATIVE:
                this.valueSetter.write(root, z);
                return true;
            // Any other type writes nothing and returns false, so the caller can tell the root
            // went unhandled.
            default:
                return false;
        }
    }
}
