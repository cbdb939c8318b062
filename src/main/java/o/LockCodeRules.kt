package o

/**
 * The rules a changed event lock code is checked against. DEFAULT: those of the active event's lock
 * properties (minimum length), as LockPasswordPresenter applies them.
 */
enum class LockCodeRules {
    DEFAULT
}
