package o;

import java.text.Normalizer;

/** Text as a search compares it: accents and other combining marks taken off ("Café" → "Cafe"). */
public final class TextNormalizer {

    private TextNormalizer() {
    }

    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
    }
}
