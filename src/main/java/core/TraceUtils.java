/*
 * Wrapper around android.os.Trace that issues section calls only on API 18 and above, and at class
 * load tries to resolve hidden Trace members by reflection.
 */
package core;

import android.os.Build;
import android.os.Trace;

import java.lang.reflect.Method;

@Deprecated
public final class TraceUtils {
    private static long traceAppTag;
    private static Method isTagEnabledMethod;
    private static Method asyncTraceBeginMethod;

    private static Method asyncTraceEndMethod;
    private static Method traceCounterMethod;

    // Hidden Trace API looked up by reflection; failures are ignored
    static {
        // JELLY_BEAN_MR2 is API 18 and Q is API 29, so the lookup runs only on API 18 through 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                // getLong(null) reads a static field; if any lookup throws, earlier fields keep
                // their values and later ones stay null or zero.
                traceAppTag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", long.class);
                asyncTraceBeginMethod = Trace.class.getMethod("asyncTraceBegin", long.class, String.class, int.class);
                asyncTraceEndMethod = Trace.class.getMethod("asyncTraceEnd", long.class, String.class, int.class);
                traceCounterMethod = Trace.class.getMethod("traceCounter", long.class, String.class, int.class);
            } catch (Exception e) {
            }
        }
    }

    public static void beginSection(String str) {
        // Trace.beginSection exists from API 18, so older devices skip it; each call should be
        // paired with endSection on the same thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(str);
        }
    }

    public static void endSection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }
}
