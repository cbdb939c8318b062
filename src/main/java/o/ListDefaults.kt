package o

/** The list screens' defaults, as o.FilterListHolder loads them with itself; its callers name no member. */
object ListDefaults
