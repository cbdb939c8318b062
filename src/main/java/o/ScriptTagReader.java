/*
 * Parses FLV script-data tags from a ParsableBuffer with ExoPlayer's ParsableByteArray and keeps
 * the results in public fields. Those fields start unset or empty and change only when an
 * onMetaData tag supplies usable values. consume() decodes the tag name and its top-level ECMA
 * array through the mutually recursive readEcmaArray and readData. It then copies out the duration
 * and the key-frame lists.
 */
package o;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads FLV script tags (o.PacketExtractor): an AMF0 "onMetaData" array gives the duration and the
 * key frames' times and tag positions. No script tag is a sample.
 */
final class ScriptTagReader {
    public long durationUs = C.TIME_UNSET;
    public long[] keyframeTimesUs = new long[0];
    public long[] keyframePositions = new long[0];

    boolean consume(ParsableBuffer buffer, long timeUs) {
        ParsableByteArray data = new ParsableByteArray(buffer.data, buffer.limit);
        data.setPosition(buffer.position);
        // AMF0 type 2 is a string and type 8 an ECMA array. When any test fails, && stops reading
        // at that point, so only the bytes already read are consumed.
        if (data.readUnsignedByte() == 2 && "onMetaData".equals(readString(data)) && data.readUnsignedByte() == 8) {
            Map<String, Object> metadata = readEcmaArray(data);
            Object duration = metadata.get("duration");
            // A missing, non-numeric or non-positive duration keeps the previous value. For
            // example, 12.5 s becomes 12,500,000 µs.
            if (duration instanceof Double && (Double) duration > 0.0) {
                durationUs = (long) ((Double) duration * C.MICROS_PER_SECOND);
            }
            Object keyFrames = metadata.get("keyframes");
            if (keyFrames instanceof Map) {
                Object positions = ((Map<?, ?>) keyFrames).get("filepositions");
                Object times = ((Map<?, ?>) keyFrames).get("times");
                if (positions instanceof List && times instanceof List) {
                    readKeyFrames((List<?>) positions, (List<?>) times);
                }
            }
        }
        // The buffer's position is written back whether or not the tag matched. The method returns
        // false because a script tag yields no sample.
        buffer.position = data.getPosition();
        return false;
    }

    private void readKeyFrames(List<?> positions, List<?> times) {
        // The times list sets the length. A positions list that is shorter yields null for the
        // missing entries, and that null fails the check below.
        int count = times.size();
        keyframeTimesUs = new long[count];
        keyframePositions = new long[count];
        for (int i = 0; i < count; i++) {
            Object position = i < positions.size() ? positions.get(i) : null;
            Object time = times.get(i);
            // One entry that is not a Double empties both arrays, so they never hold a partial
            // table.
            if (!(time instanceof Double) || !(position instanceof Double)) {
                keyframeTimesUs = new long[0];
                keyframePositions = new long[0];
                return;
            }
            keyframeTimesUs[i] = (long) ((Double) time * C.MICROS_PER_SECOND);
            // longValue() drops any fractional part of the byte position.
            keyframePositions[i] = ((Double) position).longValue();
        }
    }

    private static String readString(ParsableByteArray data) {
        // A 16-bit length comes first, then that many bytes, decoded with the platform default
        // charset.
        int size = data.readUnsignedShort();
        int position = data.getPosition();
        data.skipBytes(size);
        return new String(data.getData(), position, size);
    }

    private static Map<String, Object> readEcmaArray(ParsableByteArray data) {
        // A 32-bit pair count comes first. A value of an unhandled type returns null and is left
        // out, though its key has already been read.
        int count = data.readUnsignedIntToInt();
        HashMap<String, Object> map = new HashMap<>(count);
        for (int i = 0; i < count; i++) {
            String key = readString(data);
            Object value = readData(data, data.readUnsignedByte());
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    private static Object readData(ParsableByteArray data, int type) {
        switch (type) {
            case 0:
                return Double.longBitsToDouble(data.readLong());
            case 1:
                return data.readUnsignedByte() == 1;
            case 2:
                return readString(data);
            case 3: {
                HashMap<String, Object> object = new HashMap<>();
                while (true) {
                    String key = readString(data);
                    int valueType = data.readUnsignedByte();
                    // An AMF0 object ends with an empty name followed by type 9, so the name is
                    // read before the type is checked.
                    if (valueType == 9) {
                        return object;
                    }
                    Object value = readData(data, valueType);
                    if (value != null) {
                        object.put(key, value);
                    }
                }
            }
            case 8:
                return readEcmaArray(data);
            case 10: {
                // A strict array has a 32-bit count followed by values without keys.
                int count = data.readUnsignedIntToInt();
                ArrayList<Object> list = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    Object value = readData(data, data.readUnsignedByte());
                    if (value != null) {
                        list.add(value);
                    }
                }
                return list;
            }
            case 11: {
                // A date is a double of milliseconds followed by a 2-byte time-zone field, which
                // is skipped.
                Date date = new Date((long) Double.longBitsToDouble(data.readLong()));
                data.skipBytes(2);
                return date;
            }
            // For any other type byte, nothing more is read and null is returned.
            default:
                return null;
        }
    }
}
