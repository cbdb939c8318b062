/*
 * Wraps either a framework LocaleList or a single Locale in a LocaleListCompat, through static
 * factories, because the constructor is private.
 */
package o;

import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

import java.util.Locale;

/** A configuration's locales, on any API level (ConfigurationLocales). */
public final class LocaleListWrapper {
    public final LocaleListCompat locales;

    private LocaleListWrapper(LocaleListCompat locales) {
        this.locales = locales;
    }

    public static LocaleListWrapper wrap(LocaleList list) {
        return new LocaleListWrapper(LocaleListCompat.wrap(list));
    }

    /**
     * A one-entry list, for a configuration that holds one locale.
     */
    public static LocaleListWrapper wrap(Locale locale) {
        return new LocaleListWrapper(LocaleListCompat.create(locale));
    }
}
