package o;

/**
 * The values of ResourceLimits, as its builder sets them. Its setters take no values (see
 * ResourceLimits.DEFAULT), so each sets its limit to the store's default: 10 MiB stored, batches
 * of 200, a 10 s lock timeout, entries kept 7 days and 80 KiB a row.
 */
final class ResourceLimitsImpl extends ResourceLimits {
    private final int priority;
    private final int maxCount;
    private final int minCount;
    private final long maxAgeMillis;
    private final long timeoutMillis;

    private ResourceLimitsImpl(int priority, int maxCount, int minCount, long maxAgeMillis, long timeoutMillis) {
        this.priority = priority;
        this.maxCount = maxCount;
        this.minCount = minCount;
        this.maxAgeMillis = maxAgeMillis;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    int getPriority() {
        return priority;
    }

    @Override
    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public int getMinCount() {
        return minCount;
    }

    @Override
    public long getMaxAgeMillis() {
        return maxAgeMillis;
    }

    @Override
    long getTimeoutMillis() {
        return timeoutMillis;
    }

    static final class Builder extends ResourceLimits.Builder {
        private int priority;
        private int maxCount;
        private int minCount;
        private long maxAgeMillis;
        private long timeoutMillis;

        @Override
        Builder setPriority() {
            priority = 200;
            return this;
        }

        @Override
        Builder setMaxCount() {
            maxCount = 10 * 1024 * 1024;
            return this;
        }

        @Override
        ResourceLimits build() {
            return new ResourceLimitsImpl(priority, maxCount, minCount, maxAgeMillis, timeoutMillis);
        }

        @Override
        Builder setTimeoutMillis() {
            timeoutMillis = 10_000L;
            return this;
        }

        @Override
        Builder setMinCount() {
            minCount = 80 * 1024;
            return this;
        }

        @Override
        Builder setMaxAgeMillis() {
            maxAgeMillis = 7L * 24 * 60 * 60 * 1000;
            return this;
        }
    }
}
