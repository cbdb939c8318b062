package o;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ViewConfiguration;

public class AppLog {
    // keys of the string decoder
    private static long cipherSeed;
    private static int cipherOffset;
    private static char cipherMask;

    // control-flow counters
    private static int flowCounter;
    private static int flowState;

    private static boolean enabled;
    private static LogRegistry.DefaultHandler defaultHandler;

    static {
        flowState = 1;
        resetCipherKeys();
        defaultHandler = new LogRegistry.DefaultHandler();
        applyEnabled(Boolean.valueOf(enabled));
        int next = flowCounter + 85;
        flowState = next % 128;
        int parity = next % 2;
    }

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

    public static void refreshEnabled() {
        int next = flowCounter + 81;
        flowState = next % 128;
        int parity = next % 2;
        applyEnabled(Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(ContextHolder.context.getApplicationContext())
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
        boolean installed = LogRegistry.handlers().contains(defaultHandler);
        if (!value) {
            if (!installed) {
                return;
            }
            int next = flowCounter + 99;
            flowState = next % 128;
            int parity = next % 2;
            LogRegistry.removeHandler(defaultHandler);
            return;
        }
        int next = flowState + 41;
        flowCounter = next % 128;
        int parity = next % 2;
        if ((!installed ? 0 : 1) == 0) {
            int added = flowCounter + 1;
            flowState = added % 128;
            int addedParity = added % 2;
            LogRegistry.addHandler(defaultHandler);
            int after = flowState + 61;
            flowCounter = after % 128;
            if ((after % 2 != 0 ? 50 : 44) != 50) {
                return;
            }
            ((AppLog) null).hashCode();
        }
    }

    public static void logDebug(String tag, String message) {
        synchronized (AppLog.class) {
            LogRegistry.tagged(tag).debug(message);
        }
    }

    public static void logVerbose(String tag, String message) {
        synchronized (AppLog.class) {
            LogRegistry.tagged(tag).verbose(message);
        }
    }

    public static void logVerbose(String tag, String message, Exception exception) {
        synchronized (AppLog.class) {
            LogRegistry.tagged(tag).debug(exception, message);
        }
    }

    public static void logInfo(String tag, String message) {
        synchronized (AppLog.class) {
            LogRegistry.tagged(tag).info(message);
        }
    }

    public static void logInfo(String tag, String message, Exception exception) {
        synchronized (AppLog.class) {
            LogRegistry.tagged(tag).error(exception, message);
        }
    }

    public static void logDebug(String tag, String message, Throwable th) {
        synchronized (AppLog.class) {
            LogRegistry.tagged(tag).error(th, message);
        }
    }

    public static void logWarn(String tag, String message) {
        synchronized (AppLog.class) {
            LogRegistry.tagged(tag).warn(message);
        }
    }

    public static void logWarn(String tag, String message, Exception exception) {
        synchronized (AppLog.class) {
            LogRegistry.tagged(tag).info(exception, message);
        }
    }

    public static void logVerbose(String tag, String message, Throwable th) {
        synchronized (AppLog.class) {
            LogRegistry.tagged(tag).info(th, message);
        }
    }

    // decodes an obfuscated string constant
    private static String decodeString(char[] state, char[] key, char keyMask, int stateOffset, char[] input) {
        int next = flowCounter + 39;
        flowState = next % 128;
        int parity = next % 2;
        char[] keyCopy = (char[]) key.clone();
        char[] stateCopy = (char[]) state.clone();
        int index = 0;
        keyCopy[0] = (char) (keyMask ^ keyCopy[0]);
        stateCopy[2] += (char) stateOffset;
        int length = input.length;
        char[] output = new char[length];
        while ((index < length ? 94 : 66) == 94) {
            int round = flowState + 47;
            flowCounter = round % 128;
            if ((round % 2 != 0 ? 21 : 42) != 42) {
                CharCipher.step(keyCopy, stateCopy, index);
                output[index] = (char) (int) ((input[index] ^ keyCopy[index * 4 << 5] | cipherSeed | cipherOffset)
                        % cipherMask);
                index += 114;
                continue;
            }
            CharCipher.step(keyCopy, stateCopy, index);
            output[index] = (char) (int) (input[index] ^ keyCopy[(index + 3) % 4] ^ cipherSeed ^ cipherOffset
                    ^ cipherMask);
            index++;
        }
        return new String(output);
    }

    static void resetCipherKeys() {
        cipherSeed = 0L;
        cipherOffset = 0;
        cipherMask = '\u204e';
    }
}
