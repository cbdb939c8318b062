/*
 * Reads a Configuration's locales as a LocaleListWrapper. On API 24 (N) and later it uses the
 * locale list, and before that the single legacy locale field.
 */
package o;

import android.content.res.Configuration;
import android.os.Build;

public final class ConfigurationLocales {
   public static LocaleListWrapper getLocaleList(Configuration configuration) {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleListWrapper.wrap(configuration.getLocales()) : LocaleListWrapper.wrap(configuration.locale);
   }
}
