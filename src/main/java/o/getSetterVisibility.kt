package o

/** What o.fromInitial's read(index) hands out for an index; its callers name no member of it. */
interface getSetterVisibility<T>
