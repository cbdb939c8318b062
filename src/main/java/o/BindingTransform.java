/*
 * Compiles the SQL from a StatementSpec.Params against the SQLiteDatabase given to apply, binds
 * each argument by its runtime type, and passes the compiled statement to the next Transform,
 * whose return value becomes the result of apply.
 */
package o;

public final class BindingTransform implements Transform {
    public final StatementSpec.Params spec;
    public final Transform next;

    public BindingTransform(StatementSpec.Params params, Transform transform) {
        this.spec = params;
        this.next = transform;
    }

    @Override
    public final Object apply(Object connection) {
        StatementSpec.Params params = this.spec;
        Transform transform = this.next;
        // The argument must be an SQLiteDatabase; any other object fails this cast with
        // ClassCastException before anything is bound.
        android.database.sqlite.SQLiteStatement statement = ((android.database.sqlite.SQLiteDatabase) connection).compileStatement(params.sql);
        int i = 0;
        // bind parameters are 1-based
        while (i < params.args.size()) {
            Object arg = params.args.get(i);
            // Example: args [null, 5L, "a"] become bindNull(1), bindLong(2, 5) and bindString(3,
            // "a").
            i++;
            if (arg == null) {
                statement.bindNull(i);
            } else {
                // Only Long, Double, String and byte[] values are bound; a value of any other type
                // matches no branch and its position gets no bind call.
                if (arg instanceof Long) {
                    statement.bindLong(i, ((Number) arg).longValue());
                } else {
                    if (arg instanceof Double) {
                        statement.bindDouble(i, ((Number) arg).doubleValue());
                    } else {
                        if (arg instanceof String) {
                            statement.bindString(i, (String) arg);
                        } else {
                            if (arg instanceof byte[]) {
                                statement.bindBlob(i, (byte[]) arg);
                            }
                        }
                    }
                }
            }
        }
        // The next Transform receives the statement with all bindings applied; nothing here
        // executes or closes it.
        return transform.apply(statement);
    }
}
