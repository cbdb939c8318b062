package o

import android.net.Uri

object UriComparator {
    /**
     * Two URIs name the same media when they are equal once their schemes are lower-cased.
     */
    @JvmStatic
    fun isSameUri(first: Uri, second: Uri): Boolean = first.normalizeScheme() == second.normalizeScheme()
}
