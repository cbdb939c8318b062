/*
 * Builds a codecs string such as "hev1.08.35" from two bytes read after skipping two, returning
 * null for a profile it does not map.
 */
package app;

public final class CodecConfig {
    public final java.lang.String codecs;

    private CodecConfig(java.lang.String codecs) {
        this.codecs = codecs;
    }

    // Reads the profile and level bits and builds the codecs string from them.
    public static CodecConfig parse(ByteReader reader) {
        reader.setPosition(reader.position + 2);
        byte[] data = reader.data;
        int position = reader.position;
        reader.position = position + 1;
        int profileByte = data[position] & 255;
        int profile = profileByte >> 1;
        byte[] data2 = reader.data;
        int position2 = reader.position;
        reader.position = position2 + 1;
        // Level takes the top five bits of the second byte as bits 0-4 and the first byte's low
        // bit as bit 5, so it ranges 0-63. Example: bytes 0x11 and 0x18 give profile 8 and level 3
        // | 32 = 35.
        int level = ((data2[position2] & 255) >> 3) & 31 | ((profileByte & 1) << 5);
        String prefix = profile != 4 ? profile != 5 ? profile != 7 ? profile != 8 ? profile != 9 ? null : "avc3" : "hev1" : "dvhe" : "dvhe" : "dvhe";
        if (prefix == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(prefix.length() + 24 + (level < 10 ? ".0" : ".").length());
        sb.append(prefix);
        sb.append(".0");
        sb.append(profile);
        // The profile always gets a leading 0 and the level gets one only below 10, so profile 5
        // with level 6 gives "dvhe.05.06".
        sb.append(level < 10 ? ".0" : ".");
        sb.append(level);
        return new CodecConfig(sb.toString());
    }
}
