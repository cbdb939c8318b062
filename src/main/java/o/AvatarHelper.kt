/*
 * Builds round text avatars for questions, with initials drawn on a palette colour. When the
 * question has a participant, the initials come from that participant's name; otherwise a Greek
 * letter plus a digit is taken from the id hash. The colour is picked by hashing the pid, or the
 * id when pid is null. Because selection uses hashCode modulo the array size, equal inputs always
 * get the same avatar.
 */
package o

import android.graphics.Color
import com.amulyakhare.textdrawable.TextDrawable
import com.prirero.android.ui.virtualsessions.model.Question
import java.util.Locale
import kotlin.math.abs

object AvatarHelper {

    fun avatarFor(question: Question) : TextDrawable {

        // The hash fallback keeps anonymous questions distinct from one another while staying
        // stable for the same id.
        val initials : String = question.participant?.let { initials(it) }
            ?: letterFor(question.id.hashCode())

        val color = colorFor((question.pid?: question.id).hashCode())

        return textDrawable(initials, color)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun textDrawable(initials: String, color: Int): TextDrawable = TextDrawable.builder().beginConfig()
        .toUpperCase()
        .endConfig()
        .buildRound(initials, color)

    /**
     * abs keeps the index non-negative for negative hashes; for example, hash -53 becomes 53 % 50
     * = 3, the fourth palette entry.
     */
    fun colorFor(hash: Int) = Color.parseColor( colors[ abs(hash) % colors.size ] )

    /**
     * The letter and digit both come from the same hash; for example, 27 gives 27 % 25 = 2, "γ",
     * and 27 % 10 = 7, so "γ7".
     */
    fun letterFor(hash: Int) = "${letters[ abs(hash) % letters.size ]}${abs(hash) % 10}"

    /**
     * Takes the first letter of the first and last space-separated words, so "ada lovelace king"
     * gives "AK" and "ada" gives "A". Empty text gives "", and a trailing space such as "ada "
     * gives "A" because the last word is empty.
     */
    fun initials(text: String) = text.split(" ").let { words ->
        "${words.firstOrNull()?.firstOrNull()?:""}${if (words.size>1) words.lastOrNull()?.firstOrNull()?:"" else ""}"
    }.toUpperCase(Locale.ROOT)

    private val letters = arrayOf(
        "α", "β", "γ", "δ", "ε", "ζ", "η", "θ", "ι",
        "κ", "λ", "μ", "ν", "ξ", "ο", "π", "ρ", "ς", "σ",
        "τ", "υ", "φ", "χ", "ψ", "ω"
    )

    private val colors = arrayOf(
        "#6F1E00", "#705000", "#886F65", "#74564A", "#3B2823", "#B04021", "#CC3E20", "#80762C", "#457A3B", "#305C28",
        "#36685D", "#10828F", "#C4281B", "#C73461", "#B22F5B", "#7D1F4E", "#B52C61", "#9E50B6", "#8232A4", "#612794",
        "#431E87", "#9B2EF5", "#A60064", "#700041", "#775BBC", "#6041B1", "#7355F6", "#5823E1", "#5E6CBB", "#3466F6",
        "#2F65B9", "#1E499C", "#1A2679", "#001082", "#001082", "#00185A", "#DA1F77", "#965635", "#6162A9", "#7CA00D",
        "#529AA3", "#296FB4", "#264C41", "#596D79", "#495A63", "#757575", "#616161", "#212121", "#E46C51", "#D08015"
    )
}
