package o

/** What o.PasswordRecoveryContract's read(index) hands out for an index; its callers name no member of it. */
interface getSetterVisibility<T>
