/*
 * Feeds Translator a small nested map through setCache and checks lookups under changing default
 * locales. The tree helper builds menu, then the key, then language to text, so a path such as
 * menu.title walks two levels and then picks a language. Before each test the app context store is
 * initialised. After each test the active event is cleared and the US locale restored, since both
 * are process-wide and would otherwise change later tests.
 */
package o;

import static org.junit.Assert.assertEquals;

import com.prirero.android.domain.data.model.PrireRoEvent;
import core.ActiveEventHolder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import app.AppContextStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The translation rules the screens rest on: key paths, the event's languages, the bundled fallback. */
@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
    private static Map<String, Object> tree(String key, String lang1, String text1, String lang2, String text2) {
        Map<String, Object> byLanguage = new HashMap<>();
        byLanguage.put(lang1, text1);
        byLanguage.put(lang2, text2);
        Map<String, Object> leaf = new HashMap<>();
        leaf.put(key, byLanguage);
        Map<String, Object> root = new HashMap<>();
        root.put("menu", leaf);
        return root;
    }

    @Before
    public void start() {
        // as MainApplication.onCreate does
        AppContextStore.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void reset() {
        ActiveEventHolder.getInstance().setActiveEvent(null);
        Locale.setDefault(Locale.US);
    }

    @Test
    public void followsTheKeyPathInTheEventsLanguageThatMatchesTheDevicesElseEnglish() {
        // With a German device locale and event languages en and de, the German text is chosen.
        // Switching to Japanese, which is not in the event's list, falls back to English. A path
        // missing from the cache comes back as the key itself.
        Locale.setDefault(Locale.GERMANY);
        PrireRoEvent event = new PrireRoEvent(null, null, null, null, null, null, false, false, false, Arrays.asList("en", "de"),
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, true, false, null);
        ActiveEventHolder.getInstance().setActiveEvent(event);
        Translator translator = new Translator();
        translator.setCache(tree("title", "en", "Home", "de", "Start"));

        assertEquals("Start", translator.translate("menu.title"));
        assertEquals("menu.other", translator.translate("menu.other"));
        Locale.setDefault(Locale.JAPAN);
        assertEquals("Home", translator.translate("menu.title"));
    }

    @Test
    public void fallsBackToTheBundledTranslationsAndFormatsArguments() {
        // No event is set active here, yet the French text still wins and the argument 2 fills its
        // %s. general.loading_data is absent from the cache, so its French text must come from the
        // bundled translations.
        Locale.setDefault(Locale.FRANCE);
        Translator translator = new Translator();
        translator.setCache(tree("title", "en", "Home %s", "fr", "Accueil %s"));

        assertEquals("Accueil 2", translator.translate("menu.title", 2));
        assertEquals("Chargement des données…", translator.translate("general.loading_data"));
    }
}
