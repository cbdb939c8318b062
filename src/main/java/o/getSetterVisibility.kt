package o

/** What o.fromInitial's read(index) hands out for an index; the first commit names no member of it. */
interface getSetterVisibility<T>
