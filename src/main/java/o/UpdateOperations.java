/*
 * Mutable collection of UpdateOperation entries with add, clear and a range lookup that takes two
 * ints.
 */
package o;

public interface UpdateOperations {
    /**
     * Every method throws UnsupportedOperationException, so EMPTY serves as a non-null value on
     * which any call fails.
     */
    public static final UpdateOperations EMPTY = new UpdateOperations() {
        @Override // o.UpdateOperations
        public final UpdateRange getRange(int i, int i2) {
            throw new UnsupportedOperationException();
        }

        @Override // o.UpdateOperations
        public final void clear() {
            throw new UnsupportedOperationException();
        }

        @Override // o.UpdateOperations
        public final void add(UpdateOperation operation) {
            throw new UnsupportedOperationException();
        }
    };

    void add(UpdateOperation operation);

    void clear();

    UpdateRange getRange(int i, int i2);
}
