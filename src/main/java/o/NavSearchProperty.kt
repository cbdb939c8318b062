package o

/** The property of a NavSearchEvent: whether search is active. */
class NavSearchProperty {
    var active: Boolean = false
}
