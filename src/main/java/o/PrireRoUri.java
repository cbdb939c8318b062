/*
 * Holds a parsed command address, built either from a URI string or from a map with method and
 * params entries, and turns it into a PrireRoFunction. Parsing never throws: any failure is logged
 * and yields an Empty instance. Empty's toFunction returns an EmptyFunction bound to it instead of
 * calling PrireRoFunction.create.
 */
package o;

import android.net.Uri;

import com.prirero.android.functions.EmptyFunction;
import com.prirero.android.functions.PrireRoFunction;
import com.prirero.android.helpers.CouchTyper;

import java.util.Map;

public class PrireRoUri {
    private static String TAG = "PrireRoUri";
    public String authority;
    public boolean beforeStart;
    public String queryParams;
    public String scheme;

    public Map<String, Object> params;
    public Uri rootUri;

    static final class Empty extends PrireRoUri {
        private Empty() {
        }

        /**
         * Package-visible constructor used by the parse methods; the byte argument is ignored.
         */
        Empty(byte b) {
            this();
        }

        @Override
        public final PrireRoFunction toFunction() {
            // Empty maps to an EmptyFunction bound to this instance rather than going through
            // PrireRoFunction.create.
            return new EmptyFunction() {
                {
                    setUri(Empty.this);
                }
            };
        }
    }

    public static PrireRoUri parse(String str, boolean z) {
        PrireRoUri parseUri = parseUri(str);
        // beforeStart is set after parsing, so an Empty result also carries the flag.
        parseUri.beforeStart = z;
        return parseUri;
    }

    public static PrireRoUri parseUri(String str) {
        try {
            Uri parse = Uri.parse(str);
            int indexOf = str.indexOf("?");
            PrireRoUri prireRoUri = new PrireRoUri();
            prireRoUri.rootUri = parse;
            prireRoUri.scheme = parse.getScheme();
            prireRoUri.authority = parse.getAuthority();
            String substring = indexOf > 0 ? str.substring(indexOf + 1) : null;
            prireRoUri.queryParams = substring != null ? substring.trim() : null;
            return prireRoUri;
        } catch (Exception e) {
            Logger.write(TAG, "Caught exception while trying to parse uri", e);
            return new Empty((byte) 0);
        }
    }

    public static PrireRoUri fromMap(Map map) {
        try {
            PrireRoUri prireRoUri = new PrireRoUri();
            // The map form always uses the prirero scheme and fills params instead of queryParams.
            // rootUri stays null.
            prireRoUri.scheme = "prirero";
            // authority holds the method name and params the converted params entry; any exception
            // while converting falls to the catch and yields Empty.
            prireRoUri.authority = CouchTyper.asString(map.get("method"));
            prireRoUri.params = CouchTyper.asMap(map.get("params"));
            return prireRoUri;
        } catch (Exception e) {
            Logger.write(TAG, "Caught exception while trying to parse uri", e);
            return new Empty((byte) 0);
        }
    }

    public PrireRoFunction toFunction() {
        return PrireRoFunction.create(this);
    }

    @Override
    public String toString() {
        return "PrireRoUri{mAuthority='" + this.authority + '\'' + ", mBeforeStart=" + this.beforeStart + ", mQueryParams='" + this.queryParams + '\'' + ", mParams=" + this.params + ", mRootUri=" + this.rootUri + ", mScheme='" + this.scheme + '\'' + '}';
    }
}
