/*
 * Value pairing a sorted array of integer encoding codes with a maximum channel count, plus two
 * shared presets. The constructor's copy-and-sort lets equals and hashCode, which compare arrays
 * element by element, treat the same codes given in any order as equal.
 */
package app;

import java.util.Arrays;

public final class AudioCapabilities {
    /**
     * Set in the static block below; like the extended preset it allows 8 channels, but it lists a
     * single code.
     */
    public static final AudioCapabilities DEFAULT_CAPABILITIES;

    public static final AudioCapabilities EXTENDED_CAPABILITIES = new AudioCapabilities(new int[]{2, 5, 6}, 8);
    public final int maxChannelCount;
    public final int[] supportedEncodings;

    static {
        int[] encodings = {2};
        DEFAULT_CAPABILITIES = new AudioCapabilities(encodings, 8);
    }

    public AudioCapabilities(int[] supportedEncodings, int maxChannelCount) {
        if (supportedEncodings != null) {
            // Copying before sorting leaves the caller's array in its own order; a null argument
            // becomes an empty array instead.
            int[] copyOf = Arrays.copyOf(supportedEncodings, supportedEncodings.length);
            this.supportedEncodings = copyOf;
            Arrays.sort(copyOf);
        } else {
            this.supportedEncodings = new int[0];
        }
        this.maxChannelCount = maxChannelCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioCapabilities)) {
            return false;
        }
        AudioCapabilities audioCapabilities = (AudioCapabilities) obj;
        if (!Arrays.equals(this.supportedEncodings, audioCapabilities.supportedEncodings) || this.maxChannelCount != audioCapabilities.maxChannelCount) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.maxChannelCount + (Arrays.hashCode(this.supportedEncodings) * 31);
    }

    @Override
    public final String toString() {
        int i = this.maxChannelCount;
        String arrays = Arrays.toString(this.supportedEncodings);
        // Capacity is the array text plus 67: 56 fixed characters and up to 11 for the int, as in
        // "-2147483648".
        StringBuilder sb = new StringBuilder(String.valueOf(arrays).length() + 67);
        sb.append("AudioCapabilities[maxChannelCount=");
        sb.append(i);
        sb.append(", supportedEncodings=");
        sb.append(arrays);
        sb.append("]");
        return sb.toString();
    }
}
