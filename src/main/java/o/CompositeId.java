/*
 * Builds an identifier that pairs a random UUID with the current device id and prints it as
 * "uuid;deviceId". The string constructor parses that form back into the two fields.
 */
package o;

import java.util.UUID;

public final class CompositeId {
    private static String separator = ";";
    public String deviceId;
    public String uuid;

    public CompositeId() {
        this.uuid = UUID.randomUUID().toString();
        this.deviceId = AppContextHolder.INSTANCE.getDeviceId();
    }

    /**
     * Splits on ";" and keeps the first two parts, so "abc;dev1" gives uuid "abc" and deviceId
     * "dev1". Input without a ";" fails when split[1] is read.
     */
    public CompositeId(String str) {
        if (str != null) {
            String[] split = str.split(";");
            this.uuid = split[0];
            this.deviceId = split[1];
            return;
        }
        throw new RuntimeException("String is NULL!");
    }

    @Override
    public final String toString() {
        return this.uuid + separator + this.deviceId;
    }
}
