/*
 * Resolves dot-separated keys in nested translation maps to a string, and picks a language code
 * when the walk ends on a map. Lookups go to translations(), which is the cache when it is
 * non-empty and TranslationData's tables otherwise. Several methods retry in TranslationData, in
 * English or with the default picker when a lookup returns the key unchanged. Language choice
 * combines the system ISO 639 language, a script suffix for Chinese and the default locale's
 * country, and it is reordered against the active event's languages when one exists.
 */
package o

import android.text.TextUtils
import android.util.Pair
import com.prirero.android.helpers.CouchTyper
import common.SystemInfo as SystemLocale
import core.ActiveEventHolder
import java.util.Locale

class Translator {

    /**
     * While this map is empty, translations() falls back to TranslationData, so assigning an empty
     * map turns the cache off.
     */
    var cache = emptyMap<String, Any>()

    /**
     * Looks up s in the current tables, then retries in TranslationData with the system-language
     * pick if the key came back unchanged. Null gives an empty string, and with args a key that
     * has no match becomes the format string itself.
     */
    fun translate(s: String?, vararg args: Any?): String {
        if (null == s) return ""
        val map = translations()
        var r = lookup(s, map, null, false)
        if (r == s) {
            r = lookup(s, TranslationData.translations(), null, true)
        }
        if (args.isNotEmpty()) {
            // No Locale is passed, so formatting uses the default locale.
            r = java.lang.String.format(r, *args)
        }
        return r
    }

    /**
     * An empty s gives "", and an empty map or a missing part gives s back. A String child found
     * on the way is returned at once, even if parts remain. A map reached at the last part is read
     * as language code to text, resolved by explicitLang or, when that is null, by
     * pickTranslation. Example: "a.b" over {a:{b:{en:"Hi"}}} ends on {en:"Hi"} and yields "Hi"
     * when "en" is picked.
     */
    fun lookup(
        s: String,
        translationMap: Map<String, Any>,
        explicitLang: String? = null,
        ignorePlural: Boolean = false
    ): String {
        if (TextUtils.isEmpty(s)) return ""
        if (translationMap.isEmpty()) return s
        val crumbs = s.split("\\.".toRegex()).toTypedArray()
        var node = translationMap
        var translationNode: Pair<Map<String, Any>?, String?>? = null
        // walk the dot-separated key down the tree until a language map or a plain string is reached
        var remaining = crumbs.size
        // remaining counts down, so crumbs[size - remaining] visits the parts from first to last.
        while (remaining > 0) {
            val crumb = crumbs[crumbs.size - remaining]
            if (!node.containsKey(crumb)) break
            val child = node[crumb]
            if (child is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                node = child as Map<String, Any>
                // Only a map at the last part is the language map; a map earlier in the key just
                // descends.
                if (remaining == 1) {
                    translationNode = Pair<Map<String, Any>?, String?>(node, null)
                    break
                }
                remaining--
            } else {
                // Any other non-map value ends the walk with nothing found, so s is returned.
                if (child is String) {
                    translationNode = Pair<Map<String, Any>?, String?>(null, child)
                }
                break
            }
        }
        if (translationNode == null) return s
        return if (null == translationNode.second) {
            val first = translationNode.first!!
            val resolved = if (explicitLang == null) {
                pickTranslation(first, ignorePlural)
            } else {
                resolveKey(explicitLang, first)
            }
            // With no matching language, the key itself is the result.
            resolved ?: s
        } else {
            translationNode.second!!
        }
    }

    /**
     * Uses the system-language pick when the active event gives no preferred languages or when
     * ignorePlural is set; otherwise the first preferred language present in the map wins.
     */
    private fun pickTranslation(languageCodesWithTranslation: Map<String, Any>, ignorePlural: Boolean): String? {
        return if (preferredLanguages().isEmpty() || ignorePlural) {
            pickWithSystemLanguage(languageCodesWithTranslation)
        } else {
            pickFromDeviceLanguages(languageCodesWithTranslation)
        }
    }

    fun translateSimple(s: String?) = translate(s)

    /** The key's translation in the current tables; the key itself when they lack it. */
    fun find(rawKey: String): String = lookup(rawKey, translations(), null, false)

    /**
     * Tries the current tables with the current language, then TranslationData with it, then
     * TranslationData in English, then the current tables with the default picker, and stops at
     * the first result that differs from the key.
     */
    fun translateForLocale(rawTranslationKey: String) : String {
        // currentLanguage gives e.g. "en-US", lowercased here to "en-us"; resolveKey compares
        // ignoring case anyway.
        val explicitLang = currentLanguage().lowercase(Locale.getDefault())
        val translationsMap = translations()

        var resolved = lookup(rawTranslationKey, translationsMap, explicitLang, false)
        if (resolved == rawTranslationKey) {
            resolved = lookup(rawTranslationKey, TranslationData.translations(), explicitLang, false)
        }

        if (resolved == rawTranslationKey) {
            resolved = lookup(rawTranslationKey, TranslationData.translations(),
                Locale.ENGLISH.language, false)
        }

        if (resolved == rawTranslationKey) {
            resolved = lookup(rawTranslationKey, translations(), null, false)
        }

        return resolved
    }

    /**
     * Tries the given map with the current language, then with English, then the whole
     * translateForLocale chain.
     */
    fun translateWith(rawTranslationKey: String, translationMap: Map<String, Any>) : String {
        val explicitLang = currentLanguage().lowercase(Locale.getDefault())
        var resolved = lookup(rawTranslationKey, translationMap, explicitLang, false)
        if (resolved == rawTranslationKey) {
            resolved = lookup(rawTranslationKey, translationMap,
                Locale.ENGLISH.language, false)
        }
        if (resolved == rawTranslationKey) {
            resolved = translateForLocale(rawTranslationKey)
        }

        return resolved
    }

    /**
     * Searches only the given tree with the system-language pick, and has no fallback to other
     * tables.
     */
    fun translateStrict(rawTranslationKey: String, translationTree: Map<String, Any>) : String {
        return lookup(rawTranslationKey, translationTree, null, true)
    }

    @Suppress("UNCHECKED_CAST")
    @Deprecated(message = "Use find", replaceWith = ReplaceWith("find"))
    fun findInSection(rawKey: String, s: String): String {
        // Precondition: section s must exist in the current tables as a map, or the cast throws.
        return lookup(rawKey, translations()[s] as Map<String, Any>, null, false)
    }

    /**
     * Unlike translateStrict, this uses the active event's preferred languages when there are any.
     */
    fun pickFor(languageCodesWithTranslation: Map<String, Any>) : String? = pickTranslation(languageCodesWithTranslation, false)

    /**
     * Tries s, then s without its last three chars when s is longer than six, then its first two
     * chars, each matched ignoring case. Example: "zh-hant-hk" tries "zh-hant-hk", "zh-hant" and
     * then "zh". The value found goes through CouchTyper.toStringOr with a null default.
     */
    private fun resolveKey(s: String?, m: Map<String, Any>): String? {
        if (null == s) return null

        //find in language specific map
        var k = matchKey(s, m)
        if (null == k) {
            if (s.length > 6) {
                //cuts one of 2 parts of one of 3 char lang codes
                //maps zh-Hans-CN -> zh-Hans and zh-Hant-HK-> zh-Hant
                k = matchKey(s.substring(0, s.length - 3), m)
            }
            if (null == k) {
                //cuts additional characters - en-US -> en
                k = matchKey(s.substring(0, 2), m)
            }
        }
        return CouchTyper.toStringOr(m[k], null)
    }

    /**
     * Returns the map's own spelling of the first key that equals s ignoring case, so the result
     * can index m directly.
     */
    private fun matchKey(s: String, m: Map<String, Any>): String? {
        var match: String? = null
        for (k in m.keys) {
            if (k.equals(s, ignoreCase = true)) {
                match = k.toString()
                break
            }
        }
        return match
    }


    /**
     * preferredLanguages() is called again on each pass, so the active event is read every time.
     */
    private fun pickFromDeviceLanguages(m: Map<String, Any>): String? {
        // the most preferred language comes first
        for (i in preferredLanguages().indices) {
            val lang = preferredLanguages()[i]
            for (k in m.keys) {
                if (k.equals(lang, ignoreCase = true)) {
                    return resolveKey(lang, m)
                }
            }
        }

        return null
    }

    /**
     * Picks the bare system language (e.g. "de") if m has it, else the full current code (e.g.
     * "de-AT") if m has it, else "en". resolveKey may then also try prefixes of the chosen code.
     */
    private fun pickWithSystemLanguage(m: Map<String, Any>): String? {
        val l = currentLanguage()
        val systemLanguage = SystemLocale.getSystemIso639Language()
        val fallback = if (matchKey(l, m) == null) Locale.US.language else l
        return resolveKey(if (matchKey(systemLanguage, m) == null) fallback else systemLanguage, m)
    }

    /**
     * Gives language-country, e.g. "en-US", or "zh-Hant-TW" for Chinese with country TW and no
     * script in the tag. With an empty country the result ends in "-".
     */
    private fun currentLanguage(): String {
        var systemLanguage = SystemLocale.getSystemIso639Language()
        if (systemLanguage.equals("zh", ignoreCase = true)) {
            val country = Locale.getDefault().country
            val languageTag = Locale.getDefault().toLanguageTag()
            // traditional script if the tag asks for it, or for Hong Kong, Taiwan and Macau unless simplified is asked for
            systemLanguage =
                if (!languageTag.lowercase(Locale.getDefault()).contains("Hant".lowercase(Locale.getDefault()))
                    && (languageTag.lowercase(Locale.getDefault()).contains("Hans".lowercase(Locale.getDefault()))
                            || (!"HK".equals(country, ignoreCase = true)
                            && !"TW".equals(country, ignoreCase = true)
                            && !"MO".equals(country, ignoreCase = true)))) {
                    "zh-Hans"
                } else {
                    "zh-Hant"
                }
        }
        return "$systemLanguage-${Locale.getDefault().country}"
    }

    /**
     * Returns the active event's lowercased languages with the best match for the current language
     * moved first. The order of tries is the exact code, then for Chinese the code without its
     * country, otherwise the two-letter language, otherwise English. No active event, or no match
     * among several languages, gives an empty list, and a single language is returned as it is.
     */
    private fun preferredLanguages(): List<String> {
        val preferredLanguages:MutableList<String>

        val event = ActiveEventHolder.getInstance().activeEvent ?: return emptyList()
        preferredLanguages = event.languages.map { it.lowercase(Locale.getDefault()) }.toMutableList()
        val currentLanguage = currentLanguage().lowercase(Locale.getDefault())
        if (preferredLanguages.size == 1) {
            return preferredLanguages
        }

        // Removing and then inserting at 0 moves the match to the front without adding a second
        // copy.
        if (preferredLanguages.contains(currentLanguage)) {
            preferredLanguages.remove(currentLanguage)
            preferredLanguages.add(0, currentLanguage)
            return preferredLanguages
        }

        if (currentLanguage.startsWith("zh")) {
            // E.g. "zh-hant-tw" is matched as "zh-hant"; both sides are lowercased, so the
            // contains check compares like with like.
            if (currentLanguage.length > 6 && preferredLanguages.contains(currentLanguage.substring(0, currentLanguage.length - 3))) {
                preferredLanguages.remove(currentLanguage.substring(0, currentLanguage.length - 3))
                preferredLanguages.add(0, currentLanguage.substring(0, currentLanguage.length - 3))
                return preferredLanguages
            }
        } else {
            if (preferredLanguages.contains(currentLanguage.substring(0, 2))) {
                preferredLanguages.remove(currentLanguage.substring(0, 2))
                preferredLanguages.add(0, currentLanguage.substring(0, 2))
                return preferredLanguages
            } else if (preferredLanguages.contains(Locale.ENGLISH.language)) {
                preferredLanguages.remove(Locale.ENGLISH.language)
                preferredLanguages.add(0, Locale.ENGLISH.language)
                return preferredLanguages
            }
        }
        return emptyList()
    }

    fun translations(): Map<String, Any> {
        return if (!cache.isEmpty()) {
            cache
        } else {
            TranslationData.translations()
        }
    }

    /**
     * A null args array means no format arguments; otherwise the array is spread into translate's
     * varargs.
     */
    companion object {
        /** translate(key) as the Java callers call it: the translator first, no format arguments. */
        @JvmStatic
        fun translate(translator: Translator, key: String?, args: Array<Any?>?, mask: Int, marker: Any?): String =
            translator.translate(key, *(args ?: emptyArray()))
    }
}
