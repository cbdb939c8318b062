/*
 * Pairs an SQL string with its argument list. The outer class cannot be created and only scopes
 * Params.
 */
package o;

import java.util.List;

/** An SQL statement and its arguments (BindingTransform). */
public final class StatementSpec {
    private StatementSpec() {
    }

    public static final class Params {
        public final String sql;
        public final List<Object> args;

        /**
         * Stores the given list reference as it is.
         */
        public Params(String sql, List<Object> args) {
            this.sql = sql;
            this.args = args;
        }
    }
}
