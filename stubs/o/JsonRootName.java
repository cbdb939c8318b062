package o;

/**
 * Stand-in: the root that o/NullsSetter dispatches on: its config's type, JAVA or NATIVE.
 */
public class JsonRootName {
    public Config config;

    public enum Type {
        JAVA,
        NATIVE
    }

    public static class Config {
        private final Type type;

        public Config(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }
    }
}
