package o;

/**
 * Stand-in for the database library's internals (not served under this name): the query callbacks
 * that o.SharingRecorder queues when its statement runs: each tells the callback the statement's SQL
 * and its bound values.
 */
public final class StatementCallbacks {
    private StatementCallbacks() {
    }

    public static final class UpdateDeleteCallback implements Runnable {
        private final SharingRecorder statement;

        public UpdateDeleteCallback(SharingRecorder statement) {
            this.statement = statement;
        }

        @Override
        public void run() {
            statement.queryCallback.onQuery(statement.sql, statement.bindArgs);
        }
    }

    public static final class InsertCallback implements Runnable {
        private final SharingRecorder statement;

        public InsertCallback(SharingRecorder statement) {
            this.statement = statement;
        }

        @Override
        public void run() {
            statement.queryCallback.onQuery(statement.sql, statement.bindArgs);
        }
    }
}
