/*
 * Builds prefixed resource-style keys from file paths, and reads public static int fields by name
 * through reflection. Each nonzero field value is kept in a shared two-level concurrent map.
 */
package o;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConstantLookup {
      /**
       * Keyed first by class, then by field name, and shared by every caller; nothing here ever
       * removes entries.
       */
      private static Map<Class<?>, Map<String, Integer>> constantCache = new ConcurrentHashMap<>();

    // Joins the path segments with underscores into a lowercase resource-style name.
    private static String sanitizePath(String path) {
            File file = new File(path);
            List<String> parts = new ArrayList<>();
            // Walks from the last segment up to the root, so parts holds the names leaf first.
            do {
                parts.add(file.getName());
                file = file.getParentFile();
            } while (file != null);
            StringBuffer buffer = new StringBuffer();
            // Iterates backwards to restore root-to-leaf order.
            for (int i = parts.size() - 1; i >= 0; i--) {
                if (buffer.length() > 0)
                    buffer.append("_");
                buffer.append(parts.get(i));
            }
            // A fixed locale keeps lowercasing independent of the default locale. Example: a/B-c+d
            // gives a_b_cplusd.
            return buffer.toString().replace('-', '_').replace("+", "plus").toLowerCase(Locale.US);
        }

    public static String cacheKey(String path) {
            return (new StringBuilder()).append("joda_").append(sanitizePath(path)).toString();
        }

    /**
     * Returns 0 when the field is missing, not static, not readable as an int, or fails to read,
     * so 0 also means not found.
     */
    public static int lookupConstant(Class<?> type, String name) {
            Map<String, Integer> constants;
            if (!constantCache.containsKey(type)) {
                constants = new ConcurrentHashMap<>();
                constantCache.put(type, constants);
            } else {
                constants = constantCache.get(type);
            }
            if (constants.containsKey(name)) {
                return constants.get(name).intValue();
            }
            try {
                int value = type.getField(name).getInt(null);
                // Zero results are not cached, so zero or missing fields go through reflection
                // again on every call.
                if (value != 0)
                    constants.put(name, value);
                return value;
            } catch (Exception e) {
                return 0;
            }
        }

}
