package app

/** The in-memory copy of a value that is loaded in the background. */
class BrandingCache<T> {
    @Volatile
    var value: T? = null

    fun update(newValue: T) {
        value = newValue
    }
}
