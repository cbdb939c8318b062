package app

import java.util.UUID

/**
 * An app lock reset code: made when the lock's recovery mails go out (applock.AppLockPresenter
 * mails its content), kept as text under "resetAppCode" in the app lock's preferences, and read
 * back (app.ResetCodeStore) when a reset link arrives: the link's code must be this one, for this
 * app's brand.
 */
class ResetCode(val ownerId: String, val resetCode: String) {

    /** A new code for this app. */
    constructor() : this(MainApplication.instance.branding(), UUID.randomUUID().toString())

    /** The code as toString() stored it. */
    constructor(stored: String) : this(stored.substringBefore(SEPARATOR), stored.substringAfter(SEPARATOR))

    val content: String
        get() = resetCode

    override fun toString(): String = ownerId + SEPARATOR + resetCode

    private companion object {
        const val SEPARATOR = ":"
    }
}
