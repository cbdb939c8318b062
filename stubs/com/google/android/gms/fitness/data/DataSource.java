/*
 * Stand-in: a plain replacement for the Google Fit client (com.google.android.gms.fitness), which no
 * registry serves. Only the members that o/StepManager and PrireRoActivity call. There is no fitness
 * service or step sensor here: subscriptions are kept in memory and the history holds no points.
 */
package com.google.android.gms.fitness.data;

/** Where data points come from: a data type, a kind (raw or derived), a stream and an app. */
public final class DataSource {
    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final DataType dataType;
    private final int type;
    private final String streamName;
    private final String appPackageName;

    private DataSource(Builder builder) {
        dataType = builder.dataType;
        type = builder.type;
        streamName = builder.streamName;
        appPackageName = builder.appPackageName;
    }

    public DataType getDataType() {
        return dataType;
    }

    public int getType() {
        return type;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public static final class Builder {
        private DataType dataType;
        private int type = TYPE_RAW;
        private String streamName = "";
        private String appPackageName;

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setStreamName(String streamName) {
            this.streamName = streamName;
            return this;
        }

        public Builder setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public DataSource build() {
            if (dataType == null) {
                throw new IllegalStateException("Must set data type");
            }
            return new DataSource(this);
        }
    }
}
