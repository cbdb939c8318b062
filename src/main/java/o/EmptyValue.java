/*
 * Singleton with a private constructor. The only instance is created when Holder is first loaded,
 * and Holder.get() returns it.
 */
package o;

public final class EmptyValue {

    public static final class Holder {
        private static final EmptyValue INSTANCE = new EmptyValue();

        public static EmptyValue get() {
            return INSTANCE;
        }
    }

    private EmptyValue() {
    }
}
