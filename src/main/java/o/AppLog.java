/*
 * Gives the app two separate logging paths. The warn, error and wtf methods call android.util.Log
 * directly, gated by LOG_LEVEL. The tagged logX methods go through Timber and produce output only
 * while defaultHandler is planted. Planting follows the enabled flag: applyEnabled plants or
 * uproots the handler, and refreshEnabled reloads the flag from default shared preferences.
 * Because the flag starts false, no Timber output appears until refreshEnabled reads a true
 * preference.
 */
package o;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewConfiguration;

import app.AppContextStore;
import timber.log.Timber;

/**
 * Class that wraps Log.[x] statements. The level-specific methods are no-ops; only the wtf
 * methods write to the log. The tagged log methods (logDebug and the like) go to Timber, whose
 * debug tree is planted while the log is enabled.
 */
public final class AppLog {
    // keys of the string decoder
    private static long cipherSeed;
    private static int cipherOffset;
    private static char cipherMask;

    // control-flow counters
    private static int flowCounter;
    private static int flowState;

    /**
     * Mirrors whether defaultHandler should be in Timber's forest; it starts false and changes
     * only through applyEnabled.
     */
    private static boolean enabled;
    /**
     * The same instance is reused for every plant and uproot, so the forest contains-check in
     * applyEnabled can find it.
     */
    private static Timber.DebugTree defaultHandler;

    static {
        // The order matters here: the keys are set before any decode, and the handler exists
        // before applyEnabled looks for it. With enabled still false, applyEnabled finds the
        // handler absent and returns without planting.
        flowState = 1;
        resetCipherKeys();
        defaultHandler = new Timber.DebugTree();
        applyEnabled(Boolean.valueOf(enabled));
        int next = flowCounter + 85;
        flowState = next % 128;
        int parity = next % 2;
    }

    /**
     * Returns the flag as last stored by applyEnabled; the counter updates do not change the
     * result.
     */
    public static boolean isEnabled() {
        int next = flowCounter + 81;
        flowState = next % 128;
        boolean result;
        if ((next % 2 == 0 ? 1 : 0) != 0) {
            result = enabled;
            int length = ((Object[]) null).length;
        } else {
            result = enabled;
        }
        int after = flowState + 49;
        flowCounter = after % 128;
        int parity = after % 2;
        return result;
    }

    /**
     * Reads a boolean from default shared preferences, using the context held by AppContextStore.
     * The key comes from decodeString, and a missing entry reads as false. The value then goes to
     * applyEnabled, which plants or uproots the Timber handler to match.
     */
    public static void refreshEnabled() {
        int next = flowCounter + 81;
        flowState = next % 128;
        int parity = next % 2;
        applyEnabled(Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(AppContextStore.getInstance().getContext())
                .getBoolean(decodeString(new char[]{},
                new char[]{},
                (char) (ViewConfiguration.getKeyRepeatDelay() >> 16), 681427016 - TextUtils.getCapsMode("", 0, 0),
                new char[]{}).intern(), false)));
        int after = flowCounter + 117;
        flowState = after % 128;
        if ((after % 2 != 0 ? 1 : 0) != 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    // stores the flag and adds or removes the default handler to match it
    private static void applyEnabled(Boolean value) {
        enabled = value;
        // Checking the forest first means the handler is planted at most once and is uprooted only
        // when present.
        boolean installed = Timber.forest().contains(defaultHandler);
        if (!value) {
            if (!installed) {
                return;
            }
            int next = flowCounter + 99;
            flowState = next % 128;
            int parity = next % 2;
            Timber.uproot(defaultHandler);
            return;
        }
        int next = flowState + 41;
        flowCounter = next % 128;
        int parity = next % 2;
        if ((!installed ? 0 : 1) == 0) {
            int added = flowCounter + 1;
            flowState = added % 128;
            int addedParity = added % 2;
            Timber.plant(defaultHandler);
            int after = flowState + 61;
            flowCounter = after % 128;
            if ((after % 2 != 0 ? 50 : 44) != 50) {
                return;
            }
            ((AppLog) null).hashCode();
        }
    }

    /**
     * Every tagged method holds the class lock, so a Timber.tag call and the log call after it run
     * together, one thread at a time.
     */
    public static void logDebug(String tag, String message) {
        synchronized (AppLog.class) {
            Timber.tag(tag).d(message);
        }
    }

    public static void logVerbose(String tag, String message) {
        synchronized (AppLog.class) {
            Timber.tag(tag).v(message);
        }
    }

    /**
     * Writes at Timber's debug priority, with the exception attached.
     */
    public static void logVerbose(String tag, String message, Exception exception) {
        synchronized (AppLog.class) {
            Timber.tag(tag).d(exception, message);
        }
    }

    public static void logInfo(String tag, String message) {
        synchronized (AppLog.class) {
            Timber.tag(tag).i(message);
        }
    }

    /**
     * Writes at error priority, with the exception attached.
     */
    public static void logInfo(String tag, String message, Exception exception) {
        synchronized (AppLog.class) {
            Timber.tag(tag).e(exception, message);
        }
    }

    /**
     * Writes at error priority, with the throwable attached.
     */
    public static void logDebug(String tag, String message, Throwable th) {
        synchronized (AppLog.class) {
            Timber.tag(tag).e(th, message);
        }
    }

    public static void logWarn(String tag, String message) {
        synchronized (AppLog.class) {
            Timber.tag(tag).w(message);
        }
    }

    /**
     * Writes at info priority, with the exception attached.
     */
    public static void logWarn(String tag, String message, Exception exception) {
        synchronized (AppLog.class) {
            Timber.tag(tag).i(exception, message);
        }
    }

    /**
     * Writes at info priority, with the throwable attached.
     */
    public static void logVerbose(String tag, String message, Throwable th) {
        synchronized (AppLog.class) {
            Timber.tag(tag).i(th, message);
        }
    }

    // decodes an obfuscated string constant
    private static String decodeString(char[] state, char[] key, char keyMask, int stateOffset, char[] input) {
        int next = flowCounter + 39;
        flowState = next % 128;
        int parity = next % 2;
        // Works on clones, so the caller's key and state arrays are left unchanged.
        char[] keyCopy = key.clone();
        char[] stateCopy = state.clone();
        int index = 0;
        keyCopy[0] = (char) (keyMask ^ keyCopy[0]);
        stateCopy[2] += (char) stateOffset;
        int length = input.length;
        char[] output = new char[length];
        while ((index < length ? 94 : 66) == 94) {
            int round = flowState + 47;
            flowCounter = round % 128;
            if ((round % 2 != 0 ? 21 : 42) != 42) {
                JsonGenerator$Feature.RemoteActionCompatParcelizer(keyCopy, stateCopy, index);
                output[index] = (char) (int) ((input[index] ^ keyCopy[index * 4 << 5] | cipherSeed | cipherOffset)
                        % cipherMask);
                index += 114;
                continue;
            }
            JsonGenerator$Feature.RemoteActionCompatParcelizer(keyCopy, stateCopy, index);
            // Each output char is the input char XORed with one key char, chosen cyclically by
            // (index + 3) % 4, and with the three key fields. For example, index 0 uses
            // keyCopy[3].
            output[index] = (char) (int) (input[index] ^ keyCopy[(index + 3) % 4] ^ cipherSeed ^ cipherOffset
                    ^ cipherMask);
            index++;
        }
        return new String(output);
    }

    /**
     * Sets the three fields that decodeString reads; the static block calls this before anything
     * can decode.
     */
    static void resetCipherKeys() {
        cipherSeed = 0L;
        cipherOffset = 0;
        cipherMask = '\u204e';
    }

    /**
     * Holds VERBOSE (2) in debug builds and WARN (5) otherwise. Both values are at most WARN (5)
     * and below ERROR (6), so the gates in warn, error and wtf always pass. The static block runs
     * before this initializer, but it never reads the field.
     */
    private static int LOG_LEVEL = BuildFlags.debug ? Log.VERBOSE : Log.WARN;


    /**
     * This method and the others through reset have empty bodies, so calls to them print nothing.
     */
    public static void trace() {
    }

    public static void verbose() {
    }

    public static void info(String message) {
    }

    public static void debug(String message) {
    }

    public static void warning() {
    }

    public static void fatal() {
    }

    public static void notice() {
    }

    public static void clear() {
    }

    public static void dump() {
    }

    public static void reset() {
    }

    public static void wtf(String tag, String message) {
        if (LOG_LEVEL <= Log.ERROR) {
            Log.wtf(tag, message);
        }
    }

    public static void wtf(String tag, String message, Throwable throwable) {
        if (LOG_LEVEL <= Log.ERROR) {
            Log.wtf(tag, message, throwable);
        }
    }

    /**
     * Uses the fixed tag "AppLog".
     */
    public static void warn(String message) {
        warn("AppLog", message);
    }

    public static void warn(String tag, String message) {
        if (LOG_LEVEL <= Log.WARN) {
            Log.w(tag, message);
        }
    }

    public static void error(String message) {
        error("AppLog", message, null);
    }

    public static void error(Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so Log.e always gets a string.
        error("AppLog", String.valueOf(throwable.getMessage()), throwable);
    }

    public static void error(String tag, String message) {
        error(tag, message, null);
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (LOG_LEVEL <= Log.ERROR) {
            Log.e(tag, message, throwable);
        }
    }

    /**
     * Takes its arguments in the reverse order of error, and logs under the tag "AppLog".
     */
    public static void logThrowable(Throwable throwable, String message) {
        error("AppLog", message, throwable);
    }

    /**
     * A message alone is logged at warn level, while the Throwable overloads below go to error.
     */
    public static void log(String message) {
        warn("AppLog", message);
    }

    public static void log(Throwable throwable) {
        error(throwable);
    }

    public static void log(Throwable throwable, String message) {
        logThrowable(throwable, message);
    }
}
