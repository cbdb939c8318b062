/*
 * Declares one method returning an Integer and String pair; the Throwable-bounded type parameter
 * appears in no member.
 */
package o;

import android.util.Pair;

public interface KeyEncryptionScheme<T extends Throwable> {
   Pair<Integer, String> getKeyInfo();
}
