/*
 * Builds a navigation analytics event whose constructor fills a NavProperty with a label from the
 * private decode routine and a connection mode from ConnectionState, then attaches it to the
 * event. decode rebuilds text from the static key and table fields set in the static initializer.
 */
package o;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import com.prirero.android.utils.analytics.properties.NavProperty;

import core.ConnectionState;

public final class NavEvent extends EmptyEvent {
    private static int counter = 1;
    private static int offset;
    private static int stateA;
    private static short[] shortTable;
    private static byte[] byteTable;
    private static int keyA;
    private static int keyB;

    static {
        keyA = -1007449657;
        keyB = 112;
        stateA = 0;
        offset = -1344648004;
        byteTable = new byte[]{92, 90, -93, -83, 77, -79, 87, 0};
    }

    public NavEvent() {
        super("nav_evt");
        NavProperty navProperty = new NavProperty();
        int green = Color.green(0);
        int metaState = KeyEvent.normalizeMetaState(0);
        float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        byte mask = (byte) (-92 - View.resolveSize(0, 0));
        // Each argument is a fixed constant adjusted by a platform call on zero input; intern
        // returns the pooled copy of the resulting label.
        navProperty.label = NavEvent.decode(1007449767 - green, -104 - metaState, (short) (fraction > 0.0f ? 1 : (fraction == 0.0f ? 0 : -1)), mask, 1344648004 + TextUtils.indexOf("", "")).intern();
        // The current connection state is mapped to the property's enum form.
        navProperty.connectionMode = NavProperty.ConnectionModeType.fromValue(ConnectionState.getCurrent());
        super.setProperty(navProperty);
    }

    // Builds a string from the encoded lookup tables.
    private static String decode(int first, int length, short delta, byte mask, int index) {
        StringBuilder builder = new StringBuilder();
        int count = length + keyB;
        // A count of -1 means the length is stored in the table at offset + index.
        boolean lengthFromTable = count == -1;
        if (lengthFromTable) {
            if (byteTable != null) {
                int next = stateA + 45;
                counter = next % 128;
                count = (byte) (next % 2 != 0 ? byteTable[offset + index] + keyB : byteTable[offset + index] << keyB);
            } else {
                count = (short) (shortTable[offset + index] + keyB);
            }
        }
        // A count of zero or less yields an empty string.
        if (count > 0) {
            // Entries are read backwards from offset + index + count - 2 down to offset + index,
            // one per character after the first, so a count of 3 reads two entries; a table-held
            // length shifts this window up by one.
            int position = index + count - 2 + offset + (lengthFromTable ? 1 : 0);
            char current = (char) (first + keyA);
            builder.append(current);
            for (int i = 1; i < count; i++) {
                short value;
                if (byteTable != null) {
                    value = (byte) (byteTable[position] + delta);
                } else {
                    value = (short) (shortTable[position] + delta);
                }
                position--;
                // Each character is the previous one plus the masked entry, and char arithmetic
                // wraps at 65536.
                current += value ^ mask;
                builder.append(current);
                counter = (stateA + 107) % 128;
            }
        }
        return builder.toString();
    }
}
