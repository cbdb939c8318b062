/*
 * Reads a license string for the application and returns it as an OptionalValue that is empty when
 * no string is produced or the string is blank. loadLicense fetches the application info through
 * the context's PackageManager. It decodes a string only when that info carries meta-data, using
 * decode and the static character table. call() simply runs loadLicense, so the lookup can be
 * handed to anything that accepts a Callable. The static counters are shared by every instance and
 * are rewritten modulo 128 at several steps.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.view.ViewConfiguration;

import com.pspdfkit.utils.PdfLog;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Callable;

import kotlin.text.StringsKt;

import common.OptionalValue;

final class LicenseKeyLoader<V> implements Callable {

    private static int stateB = 1;

    private static int flowCounter = 0;

    /**
     * decode indexes this table with each encoded value plus the table offset, then subtracts
     * charOffset from the char it finds.
     */
    private static char[] charTable = {};
    private static int charOffset = 92;
    /**
     * These two flags choose which of decode's three input arrays is read.
     */
    private static boolean useByteSource = true;
    private static boolean useCharSource = true;

    /**
     * Supplies the PackageManager and the package name for the lookup.
     */
    final Context context;

    // Decodes a string by mapping the encoded values, last to first, through the character table.
    private static String decode(byte[] encodedBytes, int tableOffset, int[] encodedInts, char[] encodedChars) {
        char[] table = charTable;
        int offset = charOffset;
        // With useByteSource set, only encodedBytes is read. loadLicense passes null for the other
        // two arrays, which relies on this flag being true.
        if (useByteSource) {
            int length = encodedBytes.length;
            char[] decoded = new char[length];
            for (int i = 0; i < length; i++) {
                int state = flowCounter + 115;
                stateB = state % 128;
                int parity = state % 2;
                // Output runs back to front. For a length of 3, decoded[0] comes from
                // table[encodedBytes[2] + tableOffset] - 92, and decoded[2] comes from
                // table[encodedBytes[0] + tableOffset] - 92.
                decoded[i] = (char) (table[(encodedBytes[(length - 1) - i] + tableOffset)] - offset);
            }
            return new String(decoded);
        } else if (!useCharSource) {
            int length = encodedInts.length;
            char[] decoded = new char[length];
            int i = 0;
            while (i < length) {
                int state = stateB + 113;
                flowCounter = state % 128;
                if (state % 2 != 0) {
                    decoded[i] = (char) (table[(encodedInts[(length * 0) >> i] / tableOffset)] * offset);
                    i += 75;
                } else {
                    decoded[i] = (char) (table[(encodedInts[(length - 1) - i] - tableOffset)] - offset);
                    i++;
                }
            }
            String result = new String(decoded);
            int state = stateB + 65;
            flowCounter = state % 128;
            int parity = state % 2;
            return result;
        } else {
            int state = flowCounter + 15;
            stateB = state % 128;
            int length = encodedChars.length;
            char[] decoded = new char[length];
            for (int i = 0; i < length; i++) {
                decoded[i] = (char) (table[(encodedChars[(length - 1) - i] - tableOffset)] - offset);
            }
            return new String(decoded);
        }
    }

    LicenseKeyLoader(Context context) {
        this.context = context;
    }

    public final OptionalValue<String> loadLicense() {
        String str = null;
        OptionalValue<String> result;
        int state = stateB + 63;
        flowCounter = state % 128;
        int parity = state % 2;
        boolean oddState = parity != 0;
        boolean blank = true;
        PackageItemInfo applicationInfo = null;
        try {
            // A missing package is logged and leaves applicationInfo null, so the method returns
            // an empty result instead of throwing.
            PackageManager packageManager = this.context.getPackageManager();
            if (oddState) {
                applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), 25470);
            } else {
                // 128 is PackageManager.GET_META_DATA, which makes the returned info carry the
                // manifest meta-data bundle.
                applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), 128);
            }
        } catch (PackageManager.NameNotFoundException e) {
            PdfLog.e("PSPDFKit.LicenseUtils", e, "Error trying to extract PSPDFKit license from AndroidManifest.xml");
        }
        // The key is only decoded when the application declares manifest meta-data.
        if (applicationInfo != null && applicationInfo.metaData != null) {
            byte[] encoded = new byte[576];
            try {
                System.arraycopy("".getBytes("ISO-8859-1"), 0, encoded, 0, 576);
            } catch (UnsupportedEncodingException e) {
                // ISO-8859-1 must be supported on every Java platform, so this catch is not
                // expected to run. If it did, sneakyThrow would rethrow the exception unchanged
                // and unchecked.
                throw sneakyThrow(e);
            }
            // The table offset is 127 minus ViewConfiguration's maximum fling velocity shifted
            // right by 16 bits. intern() returns the pooled instance of the decoded text.
            str = decode(encoded, 127 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), null, null).intern();
        }
        if (str != null) {
            int checkState = flowCounter + 57;
            stateB = checkState % 128;
            int checkParity = checkState % 2;
            // Kotlin's isBlank is true for empty and whitespace-only strings, so both of those end
            // as an empty OptionalValue, just like a null string.
            if (!StringsKt.isBlank(str)) {
                blank = false;
            }
        }
        if (blank) {
            int emptyState = stateB + 19;
            flowCounter = emptyState % 128;
            int emptyParity = emptyState % 2;
            result = OptionalValue.empty();
        } else {
            result = OptionalValue.of(str);
        }
        return result;
    }

    @Override
    public final Object call() {
        int state = stateB + 69;
        flowCounter = state % 128;
        int parity = state % 2;
        // The raw Callable return type means the OptionalValue goes back to the caller as a plain
        // Object.
        OptionalValue<String> license = loadLicense();
        int exitState = stateB + 119;
        flowCounter = exitState % 128;
        if (exitState % 2 != 0) {
            // Dereferences null and therefore throws a NullPointerException.
            ((LicenseKeyLoader<?>) null).hashCode();
            return license;
        }
        return license;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased at runtime, so the original exception propagates as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(e) to satisfy flow
        // analysis.
        throw (T) thrown;
    }
}
