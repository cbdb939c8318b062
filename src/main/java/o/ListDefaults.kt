package o

/** The list screens' defaults, as o.FilterListHolder loads them with itself; the first commit names no member. */
object ListDefaults
